/*
 * Stand-in for the TapTap SDK, which no registry serves: only the call this app makes. It opens
 * the app's TapTap forum page with a VIEW intent that names the app id.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class TapTapSdk
{
  public static void openTapTapForum(Activity activity, String appId)
  {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.taptap.com/app/" + appId + "/topic")));
  }
}
