/*
 * On confirmation, shows the activity's shared studying dialog and stores action 0 with the area
 * and item indices on the activity. It then sends setDefenceArea with those indices and action 0
 * for the activity's contact.
 */
package com.dranovio.activity;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;
import com.dranovio.widget.OnConfirmedListener;

final class StudyConfirmListener implements OnConfirmedListener {

  private final int firstIndex;
  private final int secondIndex;
  final DefenceAreaControlActivity activity;

  StudyConfirmListener(DefenceAreaControlActivity activity, int firstIndex,
      int secondIndex) {
    this.activity = activity;
    this.firstIndex = firstIndex;
    this.secondIndex = secondIndex;
  }

  @Override
  public final void onConfirmed() {
    // Built on first use and stored on the activity; later confirmations from any listener that
    // checks this field reuse that instance.
    if (activity.confirmDialog == null) {
      activity.confirmDialog = new DialogManager(activity.context, activity.context
          .getResources().getString(R.string.studying), "", "", "");
      activity.confirmDialog.setDialogType(2);
    }
    activity.confirmDialog.show();
    // operationType matches the last argument sent, so the reply can be paired with this request.
    activity.operationType = 0;
    // These indices stay on the activity until the next request overwrites them.
    activity.currentGroup = firstIndex;
    activity.currentItem = secondIndex;
    P2PManager.getInstance().setDefenceArea(activity.contact.contactId, activity.contact.contactPassword,
        firstIndex, secondIndex, 0);
  }
}
