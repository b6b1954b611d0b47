/*
 * Builds a WeChat SendAuth request for the user-info scope and sends it through an API object made
 * for Manager's app id.
 */
package com.cydatro.adapter;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class FtLogin
{
  /**
   * Asks WeChat to authorise the player.
   */
  public static void doLoginWX(Activity activity)
  {
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "login";
    // A new API object is made on every call with signature checking on; any answer arrives
    // elsewhere, not as a return value.
    WXAPIFactory.createWXAPI(activity, Manager.WX_APP_ID, true).sendReq(req);
  }
}
