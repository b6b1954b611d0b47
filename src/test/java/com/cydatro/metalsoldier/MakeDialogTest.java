/*
 * Tests the pay dialog opened by Helper.pay. Before each test a MainActivity is built, a payment
 * for 金币 at 6 is made, and the looper is idled so FtPay's posted task has created the dialog.
 * touch sends a synthetic event at y 50 to the first child of the dialog's content frame; swipe is
 * a down, one move and an up. Payment results are read from the log tag Helper.
 */
package com.cydatro.metalsoldier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydatro.adapter.FtPay;
import com.cydatro.tool.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MakeDialogTest
{
  private MakeDialog dialog;
  
  @Before
  public void pay()
  {
    Robolectric.buildActivity(MainActivity.class).setup();
    assertEquals("1", Helper.pay("p1", "金币", 6));
    shadowOf(Looper.getMainLooper()).idle();
    dialog = ((FtPay)Helper.getInstance().ftPay).dialog;
  }
  
  private void touch(int action, float x)
  {
    // Events go straight to the dialog's root content view, so touch listeners on it receive them
    // without a window dispatch.
    View content = ((ViewGroup)dialog.findViewById(android.R.id.content)).getChildAt(0);
    long now = SystemClock.uptimeMillis();
    content.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 50, 0));
  }
  
  private void swipe(float from, float to)
  {
    touch(MotionEvent.ACTION_DOWN, from);
    touch(MotionEvent.ACTION_MOVE, to);
    touch(MotionEvent.ACTION_UP, to);
  }
  
  @Test
  public void payShowsFullScreenDialogWithGoods()
  {
    assertTrue(dialog.isShowing());
    assertEquals("金币", ((TextView)dialog.findViewById(R.id.textView3)).getText().toString());
    // The price is passed as a double, so 6 is shown as "6.0".
    assertEquals("支付6.0元", ((TextView)dialog.findViewById(R.id.textView4)).getText().toString());
    assertEquals("￥6.0", ((TextView)dialog.findViewById(R.id.textView5)).getText().toString());
    // The dialog counts as full screen when its window width equals the display width.
    assertEquals(dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth(),
      dialog.getWindow().getAttributes().width);
  }
  
  @Test
  public void moveReportsCancelledPayment()
  {
    touch(MotionEvent.ACTION_DOWN, 100);
    // A down event alone reports nothing.
    assertTrue(ShadowLog.getLogsForTag("Helper").isEmpty());
    touch(MotionEvent.ACTION_MOVE, 105);
    // The first move reports code -1 with pid p1 and an empty message, so any move counts as
    // cancelling the payment.
    assertEquals("notifyPay code=-1 pid=p1 msg=", ShadowLog.getLogsForTag("Helper").get(0).msg);
  }
  
  @Test
  public void leftSwipeOver25DismissesAndShorterDoesNot()
  {
    // A 20-pixel move keeps the dialog and 30 pixels dismisses it, so the threshold lies between
    // them.
    swipe(100, 80);
    assertTrue(dialog.isShowing());
    swipe(100, 70);
    assertFalse(dialog.isShowing());
  }
  
  @Test
  public void rightSwipeOver25Dismisses()
  {
    // A 30-pixel move to the right dismisses as well, so direction does not matter.
    swipe(100, 130);
    assertFalse(dialog.isShowing());
  }
}
