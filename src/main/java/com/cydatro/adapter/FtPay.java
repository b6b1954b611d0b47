/*
 * Moves payments onto the main thread, where a MakeDialog for the goods is built and kept in the
 * public dialog field that tests read. pay may be called from any thread: it stores the pid, then
 * posts the dialog's creation, so dialog keeps its earlier value, possibly null, until the main
 * looper runs that task.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cydatro.metalsoldier.MakeDialog;
import com.cydatro.tool.Pay;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pay adapter: shows the pay dialog for a payment, and registers the app with WeChat once the
 * player has accepted the agreement (message 4 on handlerPay).
 */
public class FtPay
  implements Pay
{
  public Activity activity;
  public String pid;
  public MakeDialog dialog;
  /**
   * Bound to the main looper, so posted runnables and message 4 run on the UI thread whichever
   * thread sends them; other message codes are ignored.
   */
  public Handler handlerPay = new Handler(Looper.getMainLooper())
  {
    public void handleMessage(Message msg)
    {
      if (msg.what == 4) {
        WXAPIFactory.createWXAPI(FtPay.this.activity, Manager.WX_APP_ID, true).registerApp(Manager.WX_APP_ID);
      }
    }
  };
  
  public FtPay(Activity activity)
  {
    this.activity = activity;
  }
  
  public void pay(String pid, final String goodName, final double price)
  {
    // Only the latest pid is kept, so a second pay overwrites it.
    this.pid = pid;
    this.handlerPay.post(new Runnable()
    {
      public void run()
      {
        FtPay.this.dialog = new MakeDialog(FtPay.this.activity, goodName, price);
        FtPay.this.dialog.show();
      }
    });
  }
}
