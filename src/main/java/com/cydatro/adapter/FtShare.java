/*
 * The constructor accepts an activity but stores nothing, so instances hold no state.
 */
package com.cydatro.adapter;

import android.app.Activity;

/**
 * Share piece that Manager gives Helper; nothing in this code calls it yet.
 */
public class FtShare
{
  public FtShare(Activity activity) {}
}
