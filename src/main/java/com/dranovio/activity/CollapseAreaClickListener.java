/*
 * Click listener installed after a collapse finishes; a tap passes its area index to
 * startZoneTaskWithLayout on the activity, reached through the thread owner.
 */
package com.dranovio.activity;

import android.view.View;

final class CollapseAreaClickListener implements View.OnClickListener {
  final CollapseAreaThread owner;
  private final int areaIndex;

  CollapseAreaClickListener(CollapseAreaThread owner, int areaIndex) {
    this.owner = owner;
    this.areaIndex = areaIndex;
  }

  @Override
  public final void onClick(View view) {
    owner.activity.startZoneTaskWithLayout(areaIndex);
  }
}
