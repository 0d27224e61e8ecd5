/*
 * On confirmation, shows the activity's shared clearing dialog and stores the area index, the item
 * index and action 1 on the activity. It then sends setDefenceArea with the same indices and
 * action 1 for the activity's contact.
 */
package com.dranovio.activity;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;
import com.dranovio.widget.OnConfirmedListener;

final class ClearConfirmListener implements OnConfirmedListener {

  private final int firstIndex;
  private final int secondIndex;
  final DefenceAreaControlActivity activity;

  ClearConfirmListener(DefenceAreaControlActivity activity, int firstIndex,
      int secondIndex) {
    this.activity = activity;
    this.firstIndex = firstIndex;
    this.secondIndex = secondIndex;
  }

  @Override
  public final void onConfirmed() {
    // Created on first use and kept on the activity, so this dialog instance is shared with the
    // other confirm listeners that check the same field.
    if (activity.confirmDialog == null) {
      activity.confirmDialog = new DialogManager(activity.context, activity.context
          .getResources().getString(R.string.clearing), "", "", "");
      activity.confirmDialog.setDialogType(2);
    }
    activity.confirmDialog.show();
    // operationType matches the last argument of setDefenceArea below.
    activity.operationType = 1;
    // currentGroup and currentItem hold the indices of the request just sent; each new request
    // overwrites them.
    activity.currentGroup = firstIndex;
    activity.currentItem = secondIndex;
    P2PManager.getInstance().setDefenceArea(activity.contact.contactId, activity.contact.contactPassword,
        firstIndex, secondIndex, 1);
  }
}
