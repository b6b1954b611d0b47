/*
 * Shows a payment dialog for one good: it fills the good's name and price into an inflated layout
 * and stretches the window to the full display. The three-argument constructor first runs the
 * theme constructor, which inflates the view and looks up the TextViews; only then can their text
 * be set. A touch listener on the whole content view reports result -1 with the current FtPay pid
 * through Helper.notifyPay on movement and on release. A horizontal swipe longer than 25 pixels
 * also dismisses the FtPay dialog.
 */
package com.cydatro.metalsoldier;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydatro.adapter.FtPay;
import com.cydatro.adapter.Manager;
import com.cydatro.tool.Helper;

public class MakeDialog
  extends Dialog
{
  private View contentView;
  private RelativeLayout llTip;
  private RelativeLayout weixin;
  private RelativeLayout zhifubao;
  public static String type = "1";
  private ImageView weixinxuan;
  private ImageView zhifubaoxuan;
  private ImageView back;
  private boolean isPay = false;
  private TextView textView3;
  private TextView textView4;
  private TextView textView5;
  private String goodName;
  private double payPrice;
  
  /**
   * Delegates to the theme constructor first, so textView3 to textView5 exist before their text is
   * set here.
   */
  public MakeDialog(Context context, String goodName, double price)
  {
    this(context, R.style.MyAnimDialog);
    

    this.goodName = goodName;
    this.payPrice = price;
    
    this.textView3.setText(this.goodName);
    // The price is concatenated as a double, so a price of 6 is shown as "6.0".
    this.textView4.setText("支付" + this.payPrice + "元");
    this.textView5.setText("￥" + this.payPrice);
  }
  
  public MakeDialog(Context context, int themeResId)
  {
    super(context, themeResId);
    
    // The layout is inflated with no parent, and the views looked up below all come from this one
    // tree.
    this.contentView = getLayoutInflater().inflate(R.layout.dialog_make, null);
    this.llTip = ((RelativeLayout)this.contentView.findViewById(R.id.ll_tip));
    this.weixin = ((RelativeLayout)this.contentView.findViewById(R.id.weixin));
    this.zhifubao = ((RelativeLayout)this.contentView.findViewById(R.id.zhifubao));
    this.weixinxuan = ((ImageView)this.contentView.findViewById(R.id.weixinxuan));
    this.zhifubaoxuan = ((ImageView)this.contentView.findViewById(R.id.zhifubaoxuan));
    this.back = ((ImageView)this.contentView.findViewById(R.id.back));
    this.textView3 = ((TextView)this.contentView.findViewById(R.id.textView3));
    this.textView4 = ((TextView)this.contentView.findViewById(R.id.textView4));
    this.textView5 = ((TextView)this.contentView.findViewById(R.id.textView5));
    
    super.setContentView(this.contentView);
    // The listener is attached to the root view, so touches anywhere on the dialog content reach
    // it.
    setGestureListener();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    
    WindowManager m = getWindow().getWindowManager();
    Display d = m.getDefaultDisplay();
    // This first call writes back the unchanged attributes; the size, gravity and alpha set below
    // take effect only through the second setAttributes call.
    getWindow().setAttributes(p);
    
    // Full display height and width make the dialog window cover the whole screen, anchored
    // bottom-left.
    p.height = d.getHeight();
    p.width = d.getWidth();
    
    p.gravity = Gravity.BOTTOM | Gravity.LEFT;
    
    p.alpha = 1.0F;
    dialogWindow.setAttributes(p);
  }
  
  /**
   * Start (mPosX, mPosY) and latest (mCurPosX, mCurPosY) touch points of the current gesture,
   * compared on release.
   */
  private float mPosX = 0.0F;
  private float mPosY = 0.0F;
  private float mCurPosX = 0.0F;
  private float mCurPosY = 0.0F;
  private int goodPrice;
  
  private void setGestureListener()
  {
    this.contentView.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View v, MotionEvent event)
      {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN: 
          MakeDialog.this.mPosX = event.getX();
          MakeDialog.this.mPosY = event.getY();
          break;
        // Only MOVE events update the current point, so a swipe is measured from the DOWN point to
        // the last MOVE point.
        case MotionEvent.ACTION_MOVE: 
          MakeDialog.this.mCurPosX = event.getX();
          MakeDialog.this.mCurPosY = event.getY();
          Log.d("onTouchMove", "ACTION_MOVE");
          if (Manager.getInstance().ftPay != null)
          {
            Log.d("onTouchMove", "ACTION_MOVE11111");
            // Runs on every MOVE event, not once, so one drag can report -1 many times.
            Helper.notifyPay(-1, ((FtPay)Manager.getInstance().ftPay).pid, "");
          }
          break;
        case MotionEvent.ACTION_UP: 
          Log.d("onTouchMove", "ACTION_UP");
          if (Manager.getInstance().ftPay != null)
          {
            Log.d("onTouchMove", "ACTION_UP11111");
            Helper.notifyPay(-1, ((FtPay)Manager.getInstance().ftPay).pid, "");
          }
          // Only horizontal travel is tested. For example, down at x=100 and last move at x=130
          // gives +30, which is over 25 and counts as a right swipe; +20 does nothing beyond the
          // notify above.
          if (MakeDialog.this.mCurPosX - MakeDialog.this.mPosX > 0.0F) {
            if (Math.abs(MakeDialog.this.mCurPosX - MakeDialog.this.mPosX) > 25.0F)
            {
              Log.d("onTouchMove", "向右滑动");
              

              // Both the FtPay instance and its dialog are checked before dismissing, because
              // either may be null here.
              if ((Manager.getInstance().ftPay != null) && 
                (((FtPay)Manager.getInstance().ftPay).dialog != null))
              {
                Helper.notifyPay(-1, ((FtPay)Manager.getInstance().ftPay).pid, "");
                ((FtPay)Manager.getInstance().ftPay).dialog.dismiss();
              }
            }
          } else if ((MakeDialog.this.mCurPosX - MakeDialog.this.mPosX < 0.0F) && 
            (Math.abs(MakeDialog.this.mCurPosX - MakeDialog.this.mPosX) > 25.0F)) {
            // Mirror of the right-swipe case: for example, 100 to 60 gives -40, which is past 25,
            // so the FtPay dialog is dismissed.
            Log.d("onTouchMove", "向左滑动");
            if ((Manager.getInstance().ftPay != null) && 
              (((FtPay)Manager.getInstance().ftPay).dialog != null))
            {
              Helper.notifyPay(-1, ((FtPay)Manager.getInstance().ftPay).pid, "");
              ((FtPay)Manager.getInstance().ftPay).dialog.dismiss();
            }
          }
          break;
        }
        // Returning true consumes every event, including DOWN, so the view keeps receiving the
        // MOVE and UP events of the same gesture.
        return true;
      }
    });
  }
}
