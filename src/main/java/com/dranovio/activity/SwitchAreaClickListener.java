/*
 * Click listener holding one area index; a tap passes it straight to the activity's
 * startZoneTaskWithLayout, the same call CollapseAreaClickListener makes.
 */
package com.dranovio.activity;

import android.view.View;

final class SwitchAreaClickListener implements View.OnClickListener {

  private final int areaIndex;
  final DefenceAreaControlActivity activity;

  SwitchAreaClickListener(DefenceAreaControlActivity activity, int areaIndex) {
    this.activity = activity;
    this.areaIndex = areaIndex;
  }

  @Override
  public final void onClick(View view) {
    activity.startZoneTaskWithLayout(areaIndex);
  }
}
