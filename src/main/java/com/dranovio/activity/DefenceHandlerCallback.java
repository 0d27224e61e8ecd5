/*
 * Handler callback for the area animation messages. Code 17 sets the layout height of area arg1's
 * content to arg2 pixels. Code 18 carries the index of an area that has finished animating.
 */
package com.dranovio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

final class DefenceHandlerCallback implements Handler.Callback {

  final DefenceAreaControlActivity activity;

  DefenceHandlerCallback(DefenceAreaControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message message) {
    switch (message.what) {
    case 17:
      // resize the area content to the height sent by the animation thread
      int zoneIndex = message.arg1;
      int height = message.arg2;
      LinearLayout content = activity.getZoneContent(zoneIndex);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content
          .getLayoutParams();
      // The existing params object is edited and then set back, because setLayoutParams is the
      // call that makes the view lay out again.
      layoutParams.height = height;
      content.setLayoutParams(layoutParams);
      break;
    case 18:
      int areaIndex = message.arg1;
      if (areaIndex == 8)
        activity.getZoneLayout(areaIndex);
      break;
    default:
      break;
    }
    // Returning false lets the Handler's own handleMessage run after this callback.
    return false;
  }
}
