/*
 * Click listener installed after an expand finishes; a tap passes its area index to startZoneTask
 * on the activity, reached through the thread owner.
 */
package com.dranovio.activity;

import android.view.View;

final class ExpandAreaClickListener implements View.OnClickListener {
 
  private final int areaIndex;
  final ExpandAreaThread owner;

  ExpandAreaClickListener(ExpandAreaThread owner, int areaIndex) {
    this.owner = owner;
    this.areaIndex = areaIndex;
  }

  @Override
  public final void onClick(View view) {
    owner.activity.startZoneTask(areaIndex);
  }
}
