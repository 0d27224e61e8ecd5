/*
 * Runs when the clear-code dialog is confirmed. It shows a progress dialog shared through the
 * activity, records the area and action 2 on the activity, then asks P2PManager to clear that
 * whole area for the activity's contact.
 */
package com.dranovio.activity;

import android.content.res.Resources;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;
import com.dranovio.widget.OnConfirmedListener;

final class ClearCodeConfirmListener implements OnConfirmedListener {
  final ClearCodeLongClickListener owner;
  private final int areaIndex;

  ClearCodeConfirmListener(ClearCodeLongClickListener owner,
      int areaIndex) {
    this.owner = owner;
    this.areaIndex = areaIndex;
  }

  @Override
  public final void onConfirmed() {
    Resources resources;
    // The dialog is built on first use and stored on the activity, so later confirmations from any
    // listener that checks this field reuse the same instance.
    if (owner.activity.confirmDialog == null) {
      resources = owner.activity.context.getResources();
      owner.activity.confirmDialog = new DialogManager(owner.activity.context,
          resources.getString(R.string.clearing), "", "", "");
      owner.activity.confirmDialog.setDialogType(2);
    }
    owner.activity.confirmDialog.show();
    // The activity's request state is set before clearDefenceArea is called.
    owner.activity.currentGroup = areaIndex;
    // Action 2 marks a clear-code request. currentItem isn't set here, so it keeps its previous
    // value.
    owner.activity.operationType = 2;
    P2PManager.getInstance().clearDefenceArea(owner.activity.contact.contactId,
        owner.activity.contact.contactPassword, areaIndex);
  }
}
