/*
 * Handler that fills the about screen's version area. Message 17 shows the fixed versions string.
 * Message 18 cuts a version out of the text of message.obj. Both cases hide the loading view and
 * show the version text.
 */
package com.dranovio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dranovio.babycam.R;

/**
 * Updates the version area on the about screen.
 */
final class AboutHandler extends Handler {

  final AboutActivity activity;

  AboutHandler(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
    case 17:
      activity.loadingView.setVisibility(View.GONE);
      activity.versionText.setText(R.string.versions);
      activity.versionText.setVisibility(View.VISIBLE);
      break;
    case 18:
      // take the text between the two "h3" markers
      String note = message.obj.toString();
      // Example: for "<h3>1.2</h3>", indexOf gives 1, so the start is 4, and lastIndexOf gives 9,
      // so the end is 7, which yields "1.2".
      String version = note.substring(note.indexOf("h3") + 3, note.lastIndexOf("h3") - 2);
      activity.loadingView.setVisibility(View.GONE);
      activity.versionText.setVisibility(View.VISIBLE);
      activity.versionText.setText(version);
      break;
    default:
      break;
    }
  }
}
