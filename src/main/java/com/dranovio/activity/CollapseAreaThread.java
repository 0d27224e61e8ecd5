/*
 * Background thread that animates one area closed. It steps a height down from the expand
 * dimension to zero and sends each value to the activity's handler as code 17 with the area index.
 * It then sends a code 18 done message, clears the area's busy flag and rebinds the area layout's
 * tap listener.
 */
package com.dranovio.activity;

import android.content.res.Resources;
import android.os.Message;

import com.dranovio.babycam.R;
import com.dranovio.util.ThreadUtils;

final class CollapseAreaThread extends Thread {

  private final int areaIndex;
  final DefenceAreaControlActivity activity;

  CollapseAreaThread(DefenceAreaControlActivity activity, int areaIndex) {
    this.activity = activity;
    this.areaIndex = areaIndex;
  }

  @Override
  public final void run() {
    Resources resources = activity.context.getResources();
    int height = (int) resources.getDimension(R.dimen.defen_area_expand_view_height);
    // shrink the area by 10 pixels every 20 ms
    while (height > 0) {
      // Math.max clamps the last step: starting from 25, the heights sent are 15, 5 and 0, and the
      // loop stops at 0. A start of 0 or less sends no size messages.
      height = Math.max(0, height - 10);
      Message resizeMessage = new Message();
      resizeMessage.what = 17;
      resizeMessage.arg1 = areaIndex;
      resizeMessage.arg2 = height;
      activity.handler.sendMessage(resizeMessage);
      ThreadUtils.sleep(20L);
    }
    // Code 18 with arg1 set to the area follows the last size message; DefenceHandlerCallback
    // reads the same two codes.
    Message doneMessage = new Message();
    doneMessage.what = 18;
    doneMessage.arg1 = areaIndex;
    activity.handler.sendMessage(doneMessage);
    // The busy flag is cleared only after the final size message and the done message are queued.
    activity.setZoneBusy(areaIndex, false);
    // From now on, a tap on this area goes to startZoneTaskWithLayout; the view is changed on the
    // main thread.
    activity.handler.post(new Runnable() {
      @Override
      public void run() {
        activity.getZoneLayout(areaIndex).setOnClickListener(
            new CollapseAreaClickListener(CollapseAreaThread.this, areaIndex));
      }
    });
  }
}
