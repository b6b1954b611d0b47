/*
 * Launcher activity whose only setup is building a Manager with an FtPay bound to itself; the
 * tests show Helper.getInstance() then holds this activity.
 */
package com.cydatro.metalsoldier;

import android.app.Activity;
import android.os.Bundle;

import com.cydatro.adapter.FtPay;
import com.cydatro.adapter.Manager;

public class MainActivity
  extends Activity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The Manager is not kept in a field; it stays reachable through the static instance its
    // construction sets.
    new Manager(this, new FtPay(this));
  }
}
