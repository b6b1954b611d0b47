/*
 * Robolectric tests that start MainActivity and check Manager's static entry points through
 * shadows: views in the content frame, started intents, toasts and the WeChat SDK's log lines.
 * Each test gets a fresh activity, and with it a fresh Manager as the shared instance. Work posted
 * to the main looper takes effect only after idle(), so several tests assert before and after it
 * to show the work was deferred. The SDK refuses requests here and logs why, and those log lines
 * serve as proof that a request was made.
 */
package com.cydatro.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydatro.metalsoldier.MainActivity;
import com.cydatro.tool.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest
{
  private MainActivity activity;
  
  @Before
  public void start()
  {
    // setup() runs create, start and resume, so onCreate has already built the Manager and added
    // the logo.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }
  
  private ViewGroup content()
  {
    return (ViewGroup)activity.findViewById(android.R.id.content);
  }
  
  private static void idle()
  {
    // Tasks posted to the main looper wait until this runs them.
    shadowOf(Looper.getMainLooper()).idle();
  }
  
  /** What the WeChat SDK answered: without the WeChat app it refuses after its signature check. */
  private static String wechatLog()
  {
    StringBuilder s = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
      s.append(item.msg).append('\n');
    }
    return s.toString();
  }
  
  @Test
  public void launcherShowsLogoAndHelperHoldsActivityAndPay()
  {
    assertSame(activity, Helper.getInstance().activity);
    assertSame(activity, ((FtPay)Helper.getInstance().ftPay).activity);
    assertTrue(content().getChildAt(0) instanceof ImageView);
  }
  
  @Test
  public void channelFlagsFollowSourceId()
  {
    // Flags are "1" or "0" strings, concatenated here; with no SOURCE_ID, each flag has its
    // default value.
    assertEquals("1111", Manager.openFullAd() + Manager.isOpenUnionAd() + Manager.isLoginWX() + Manager.openShare());
    assertEquals("011", Manager.openAd() + Manager.isShowForum() + Manager.isOpenInvite());
    // Edits the meta-data the shadow package manager hands out, so later getSourceId calls see the
    // change without a restart.
    Bundle metaData = shadowOf(activity.getPackageManager())
      .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    // Stored as an Integer, like a numeric manifest value, which is why getSourceId reads it with
    // get.
    metaData.putInt("SOURCE_ID", 144);
    // Source 144 keeps full and union ads but turns WeChat login off; source 7 turns all three
    // off.
    assertEquals("110", Manager.openFullAd() + Manager.isOpenUnionAd() + Manager.isLoginWX());
    metaData.putInt("SOURCE_ID", 7);
    assertEquals("000", Manager.openFullAd() + Manager.isOpenUnionAd() + Manager.isLoginWX());
    metaData.remove("SOURCE_ID");
    assertEquals("", Manager.getInstance().getSourceId());
  }
  
  @Test
  public void showForumOpensTheAppsForum()
  {
    // The return value comes at once; idle runs anything showForum posted before the started
    // intent is read.
    assertEquals("1", Manager.showForum());
    idle();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The forum intent's URI must carry the configured TapTap app id.
    assertTrue(intent.getDataString().contains("YOUR_TAPTAP_APP_ID"));
  }
  
  @Test
  public void deleteLaunchImageFromGameThreadRemovesItOnUiThread() throws Exception
  {
    // A separate thread stands in for the game's thread; join ensures deleteLaunchImage has
    // returned before the checks.
    Thread game = new Thread(new Runnable()
    {
      public void run()
      {
        Manager.deleteLaunchImage();
      }
    });
    game.start();
    game.join();
    // The logo is still present after the call returns, because removal was only posted.
    assertEquals(1, content().getChildCount());
    idle();
    // After idle the content frame is empty, so the logo was its only child.
    assertEquals(0, content().getChildCount());
  }
  
  @Test
  public void openInviteBuildsTheShareAndSendsIt()
  {
    assertEquals("1", Manager.openInvite("7"));
    // No idle is needed: the share request reaches the SDK on the calling thread.
    assertTrue(wechatLog().contains("sendReq failed for wechat app signature check failed"));
  }
  
  @Test
  public void navigateToMiniProgramNeedsWeChat()
  {
    // Without a com.tencent.mm package, the call returns null, shows the toast asking the player
    // to install WeChat, and never reaches the SDK.
    assertNull(Manager.navigateToMiniProgram("1"));
    assertEquals("请您先安装微信客户端!", ShadowToast.getTextOfLatestToast());
    assertEquals("", wechatLog());
    
    // A package named com.tencent.mm with an arbitrary signature passes the install check but
    // still fails the SDK's signature check.
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    wechat.signatures = new Signature[] { new Signature("0102") };
    shadowOf(activity.getPackageManager()).installPackage(wechat);
    ShadowToast.reset();
    assertNull(Manager.navigateToMiniProgram("2"));
    assertNull(ShadowToast.getLatestToast());
    // With WeChat present there is no toast, and the SDK is called, logging its refusal.
    assertTrue(wechatLog().contains("sendReq failed"));
  }
  
  @Test
  public void loginWXSendsAuthOnMainThread()
  {
    // loginWX returns null at once and logs nothing until idle, so the auth request is posted to
    // the main thread.
    assertNull(Manager.loginWX());
    assertEquals("", wechatLog());
    idle();
    assertTrue(wechatLog().contains("sendReq failed"));
  }
  
  @Test
  public void agreementRegistersWithWeChatOnce()
  {
    FtPay pay = (FtPay)Manager.getInstance().ftPay;
    // agreement answers "0" and queues message 4 on FtPay's handler; after idle the SDK logs its
    // registration attempt.
    assertEquals("0", Manager.agreement());
    assertTrue(pay.handlerPay.hasMessages(4));
    idle();
    assertTrue(wechatLog().contains("register app failed"));
    // A second call queues nothing, so registration happens only once per Manager.
    assertEquals("0", Manager.agreement());
    assertFalse(pay.handlerPay.hasMessages(4));
  }
}
