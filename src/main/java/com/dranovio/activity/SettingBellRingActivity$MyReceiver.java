package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SettingBellRingActivity$MyReceiver
  extends BroadcastReceiver
{
  final SettingBellRingActivity activity;
  
  public SettingBellRingActivity$MyReceiver(SettingBellRingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Reloads stored state, then pushes the fresh listPosition and selectedBell to the list and
    // adapter; that order matters because they are read afterwards.
    if (intent.getAction().equals("com.jwkj.changebell"))
    {
      this.activity.refreshBellName();
      this.activity.loadBellState();
      this.activity.bellList.setSelection(this.activity.listPosition);
      this.activity.adapter.setSelectedPosition(this.activity.selectedBell);
      this.activity.adapter.notifyDataSetChanged();
    }
  }
}
