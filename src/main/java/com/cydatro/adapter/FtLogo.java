/*
 * Lays a full-screen launch image over the activity's content and later removes it from another
 * thread. The static field links the two calls, so initLogo must run first; otherwise
 * deleteLaunchImage does nothing.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydatro.metalsoldier.R;

/**
 * Launch image shown over the activity until the game deletes it.
 */
public class FtLogo
{
  private static ImageView logo;
  
  public static void initLogo(Activity activity)
  {
    logo = new ImageView(activity);
    logo.setImageResource(R.drawable.logo);
    logo.setScaleType(ImageView.ScaleType.FIT_XY);
    // addContentView adds the image above whatever content is already set, and FIT_XY stretches it
    // to both dimensions.
    activity.addContentView(logo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }
  
  /**
   * Called from the game's thread, so the image is removed on the UI thread.
   */
  public static void deleteLaunchImage()
  {
    // Copying the field and clearing it before posting makes a repeat call return early instead of
    // queueing a second removal.
    final ImageView view = logo;
    if (view == null) {
      return;
    }
    logo = null;
    ((Activity)view.getContext()).runOnUiThread(new Runnable()
    {
      public void run()
      {
        ((ViewGroup)view.getParent()).removeView(view);
      }
    });
  }
}
