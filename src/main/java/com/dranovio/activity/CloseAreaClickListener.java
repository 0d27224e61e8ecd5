/*
 * Click listener bound to one area and channel pair; a tap forwards both indices to the activity's
 * showLearnCodeDialog, so each row needs its own instance.
 */
package com.dranovio.activity;

import android.view.View;

final class CloseAreaClickListener implements View.OnClickListener {

  private final int areaIndex;
  private final int channelIndex;
  final DefenceAreaControlActivity activity;

  CloseAreaClickListener(DefenceAreaControlActivity activity, int areaIndex,
      int channelIndex) {
    this.activity = activity;
    this.areaIndex = areaIndex;
    this.channelIndex = channelIndex;
  }

  @Override
  public final void onClick(View view) {
    activity.showLearnCodeDialog(areaIndex, channelIndex);
  }
}
