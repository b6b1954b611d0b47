/*
 * Adapts the shared Helper base to this build: the constructor registers share and image-picker
 * implementations and sets up the launch logo, and static methods answer feature queries with the
 * string flags "1" or "0", several keyed on getInstance().getSourceId(). Opening the TapTap forum
 * and starting WeChat login are not run by the caller; they are posted as message codes 0 and 1 to
 * one static Handler. Invites and mini-program jumps go through the WeChat open SDK created with
 * WX_APP_ID, and agreement() forwards a one-time message 4 to the FtPay handler.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cydatro.metalsoldier.R;
import com.cydatro.tool.Helper;
import com.cydatro.tool.Pay;
import com.cydatro.tool.Util;
import com.taptap.sdk.TapTapSdk;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class Manager
  extends Helper
{
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  /**
   * Created with the no-argument constructor, so it runs messages on the Looper of the thread that
   * first loads this class. Callers post codes here instead of calling the SDKs on their own
   * thread.
   */
  private static Handler managerHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      if (msg.what == 0) {
        TapTapSdk.openTapTapForum(Helper.getInstance().activity, "YOUR_TAPTAP_APP_ID");
      } else if (msg.what == 1)
      {
        // Login needs an Activity, so code 1 does nothing until the FtPay instance holds one.
        if (((FtPay)Manager.getInstance().ftPay).activity != null) {
          FtLogin.doLoginWX(((FtPay)Manager.getInstance().ftPay).activity);
        }
      }
    }
  };
  private static String[] shareTitle = { "红白机的游戏可以在手机上玩啦!", "日式RPG,废土之战。快快加入战队!", "年轻的猎人啊,你要金坦克还是银坦克?" };
  private static boolean isAgreement = false;
  
  /**
   * Runs the base setup with the activity and pay implementation before attaching the share and
   * image-picker handlers and initialising the logo.
   */
  public Manager(Activity activity, Pay payImp)
  {
    super(activity, payImp);
    
    setShare(new FtShare(activity));
    setImagePicker(new FtUploadImage());
    
    FtLogo.initLogo(activity);
  }
  
  public void resume() {}
  
  public void pause() {}
  
  public void finish() {}
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  public static String openFullAd()
  {
    // Gives "1" only for the source ids "109" and "144"; any other id, including an empty one,
    // gives "0".
    if ((getInstance().getSourceId().equals("109")) || (getInstance().getSourceId().equals("144"))) {
      return "1";
    }
    return "0";
  }
  
  public static String isOpenUnionAd()
  {
    if ((getInstance().getSourceId().equals("109")) || (getInstance().getSourceId().equals("144"))) {
      return "1";
    }
    return "0";
  }
  
  public static String openAd()
  {
    return "0";
  }
  
  public static String openShare()
  {
    return "1";
  }
  
  public static String isShowForum()
  {
    return "1";
  }
  
  public static String isOpenInvite()
  {
    return "1";
  }
  
  /**
   * Posting code 0 means the forum opens later on the handler's thread, so the "1" returned only
   * means the request was queued.
   */
  public static String showForum()
  {
    managerHandler.sendEmptyMessage(0);
    return "1";
  }
  
  public static String deleteLaunchImage()
  {
    FtLogo.deleteLaunchImage();
    return "1";
  }
  
  /**
   * Shares a mini-program card into a chat session. The path carries both the invite sid and the
   * channel, so sid "abc" with source "109" gives "page/index/index?sidId=abc&TDChannelId=109".
   */
  public static String openInvite(String sid)
  {
    int num = 0;
    IWXAPI api = WXAPIFactory.createWXAPI(getInstance().activity, WX_APP_ID);
    
    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
    miniProgramObj.webpageUrl = "http://cdn.example/share/hjjb/index.html";
    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID_1";
    miniProgramObj.path = ("page/index/index?sidId=" + sid + "&TDChannelId=" + getInstance().getSourceId());
    
    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
    

    // With num at 0, the first title and the share0 thumbnail are the ones chosen.
    msg.title = shareTitle[num];
    msg.description = "红白机的游戏可以在手机上玩啦!";
    

    Bitmap thumb;
    if (num == 0) {
      thumb = BitmapFactory.decodeResource(getInstance().activity.getResources(), R.drawable.share0);
    } else if (num == 1) {
      thumb = BitmapFactory.decodeResource(getInstance().activity.getResources(), R.drawable.share1);
    } else {
      thumb = BitmapFactory.decodeResource(getInstance().activity.getResources(), R.drawable.share2);
    }
    // The thumbnail is scaled to a fixed 400x300 before being turned into the byte array stored in
    // thumbData.
    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 400, 300, true);
    thumb.recycle();
    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
    
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "";
    req.scene = SendMessageToWX.Req.WXSceneSession;
    req.message = msg;
    // The return value of sendReq is not checked, so "1" comes back whether or not the request was
    // accepted.
    api.sendReq(req);
    
    return "1";
  }
  
  public static String navigateToMiniProgram(String type)
  {
    // Without the WeChat client installed, a short toast is shown and no request is built.
    if (!isWeixinAvilible(getInstance().activity))
    {
      Toast.makeText(getInstance().activity, "请您先安装微信客户端!", Toast.LENGTH_SHORT).show();
    }
    else
    {
      IWXAPI api = WXAPIFactory.createWXAPI(getInstance().activity, WX_APP_ID);
      
      WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
      req.path = "pages/index/index";
      req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
      // Picks the mini-program by type "0", "1" or "2"; any other value leaves userName unset
      // before the request is sent.
      if (type.equals("0")) {
        req.userName = "YOUR_MINI_PROGRAM_ID_0 ";
      } else if (type.equals("1")) {
        req.userName = "YOUR_MINI_PROGRAM_ID_1 ";
      } else if (type.equals("2")) {
        req.userName = "YOUR_MINI_PROGRAM_ID_2 ";
      }
      api.sendReq(req);
    }
    return null;
  }
  
  public static boolean isWeixinAvilible(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    // Scans every installed package for the exact name "com.tencent.mm"; a null list counts as not
    // installed.
    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
    if (pinfo != null) {
      for (int i = 0; i < pinfo.size(); i++)
      {
        String pn = pinfo.get(i).packageName;
        if (pn.equals("com.tencent.mm")) {
          return true;
        }
      }
    }
    return false;
  }
  
  public static String isLoginWX()
  {
    if (getInstance().getSourceId().equals("109")) {
      return "1";
    }
    return "0";
  }
  
  public static String loginWX()
  {
    managerHandler.sendEmptyMessage(1);
    return null;
  }
  
  public static String agreement()
  {
    // The static flag makes only the first call post message 4 to the FtPay handler; later calls
    // just return "0".
    if (!isAgreement)
    {
      isAgreement = true;
      ((FtPay)getInstance().ftPay).handlerPay.sendEmptyMessage(4);
    }
    return "0";
  }
}
