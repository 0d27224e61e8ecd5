/*
 * After a delete is confirmed, shows a verification dialog and builds a copy of the alarm id list
 * without the entry at mPos. It stores that list on the activity and sends it, with its length,
 * through setBindAlarmId.
 */
package com.dranovio.activity;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;
import com.dranovio.widget.OnConfirmedListener;

final class DeleteConfirmListener implements OnConfirmedListener {
	final DeleteAlarmItemListener outer;
	private final int mPos;

	DeleteConfirmListener(DeleteAlarmItemListener outer, int mPos) {
		super();
		this.outer = outer;
		this.mPos = mPos;
	}

	@Override
	public final void onConfirmed() {
		// The verification dialog is created once, set to type 2 and reused on later deletes.
		if (outer.activity.verifyDialog == null) {
			outer.activity.verifyDialog = new DialogManager(outer.activity.context, outer.activity.context.getResources().getString(R.string.verification), "", "", "");
			outer.activity.verifyDialog.setDialogType(2);
		}
		outer.activity.verifyDialog.show();
		String[] tempids = outer.activity.alarmIds;
		String[] saveids;
		// removing the last id leaves the placeholder "0"
		if (tempids.length ==1){
			saveids = new String[]{"0"};
		}else{
			// Example: ids [a, b, c] with mPos 1 give [a, c]; next is the write index into the
			// shorter array.
			saveids = new String[tempids.length - 1];
			int next = 0;
			for(int k = 0; k < tempids.length; k++){
				if (this.mPos != k){
					saveids[next] = tempids[k];
					next = next + 1;
				}
			}
		}
		// The activity's list is replaced before the device answers the bind request.
		outer.activity.alarmIds = saveids;
		P2PManager.getInstance().setBindAlarmId(outer.activity.contactId,
				outer.activity.contactPassword, saveids.length, saveids);
	}
}
