/*
 * Keeps one shared instance that the static entry points reach through getInstance, so one must be
 * constructed before pay is called, or pay throws a NullPointerException. Payments go unchanged to
 * the Pay given at construction. notifyPay only writes an info log under the tag Helper, which the
 * tests read back to see payment results. getSourceId reads the channel id from the app's own
 * manifest meta-data each time it is called.
 */
package com.cydatro.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.cydatro.adapter.FtShare;
import com.cydatro.adapter.FtUploadImage;

/**
 * Holds the game's activity and its pay, share and image-picker pieces. Its static entry points
 * return string flags to the game engine.
 */
public class Helper
{
  private static final String TAG = "Helper";
  private static Helper instance;
  public Activity activity;
  public Pay ftPay;
  private FtShare share;
  private FtUploadImage imagePicker;
  
  public Helper(Activity activity, Pay payImp)
  {
    this.activity = activity;
    this.ftPay = payImp;
    // Each construction replaces the shared instance, so the most recently built Helper is the one
    // the static methods use.
    instance = this;
  }
  
  public static Helper getInstance()
  {
    return instance;
  }
  
  public void setShare(FtShare share)
  {
    this.share = share;
  }
  
  public void setImagePicker(FtUploadImage imagePicker)
  {
    this.imagePicker = imagePicker;
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
  
  /**
   * The source (channel) id from the manifest's SOURCE_ID meta-data, or "" when it has none.
   */
  public String getSourceId()
  {
    try
    {
      Bundle metaData = this.activity.getPackageManager().getApplicationInfo(
        this.activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
      // A value that looks like a number arrives as an Integer, so it is read with get.
      Object id = metaData == null ? null : metaData.get("SOURCE_ID");
      // For example, SOURCE_ID 144 gives "144", and a missing key gives "".
      return id == null ? "" : id.toString();
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // The package name is the app's own, so this branch only guards the checked exception.
      return "";
    }
  }
  
  public static String pay(String pid, String goodName, double price)
  {
    getInstance().ftPay.pay(pid, goodName, price);
    // "1" only means the request was handed to the Pay; on FtPay the dialog opens later on the
    // main thread, and no payment outcome is known yet.
    return "1";
  }
  
  /**
   * Hands a payment's result to the game engine, which is not part of this code: it is logged.
   */
  public static void notifyPay(int code, String pid, String msg)
  {
    Log.i(TAG, "notifyPay code=" + code + " pid=" + pid + " msg=" + msg);
  }
}
