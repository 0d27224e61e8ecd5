/*
 * Background thread that animates one area open. It steps a height up from zero to the expand
 * dimension and sends each value to the activity's handler as code 17 with the area index. It then
 * clears the area's busy flag and binds an ExpandAreaClickListener to the layout it was given.
 */
package com.dranovio.activity;

import android.content.res.Resources;
import android.os.Message;
import android.widget.RelativeLayout;

import com.dranovio.babycam.R;
import com.dranovio.util.ThreadUtils;

final class ExpandAreaThread extends Thread {
  private final int areaIndex;
  private final RelativeLayout layout;
  final DefenceAreaControlActivity activity;

  ExpandAreaThread(DefenceAreaControlActivity activity, int areaIndex,
      RelativeLayout layout) {
    this.activity = activity;
    this.areaIndex = areaIndex;
    this.layout = layout;
  }

  @Override
  public final void run() {
    Resources resources = activity.context.getResources();
    int target = (int) resources.getDimension(R.dimen.defen_area_expand_view_height);
    int height = 0;
    // grow the area by 10 pixels every 20 ms
    while (height < target) {
      // Math.min clamps the last step: with a target of 25, the heights sent are 10, 20 and 25. A
      // target of 0 or less sends nothing.
      height = Math.min(target, height + 10);
      Message message = new Message();
      message.what = 17;
      message.arg1 = areaIndex;
      message.arg2 = height;
      activity.handler.sendMessage(message);
      ThreadUtils.sleep(20L);
    }
    // Unlike the collapse thread, this thread sends no code 18 message when the loop ends.
    activity.setZoneBusy(areaIndex, false);
    // From now on, a tap on this area goes to startZoneTask; the view is changed on the main
    // thread.
    activity.handler.post(new Runnable() {
      @Override
      public void run() {
        layout.setOnClickListener(new ExpandAreaClickListener(ExpandAreaThread.this, areaIndex));
      }
    });
  }
}
