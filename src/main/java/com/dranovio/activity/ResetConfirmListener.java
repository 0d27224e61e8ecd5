/*
 * On confirmation, asks AlarmDataUtil to delete all alarm records for NetworkState.networkName,
 * then empties the list adapter.
 */
package com.dranovio.activity;

import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.widget.OnConfirmedListener;

final class ResetConfirmListener implements OnConfirmedListener{
	final AlarmRecordActivity activity;

	ResetConfirmListener(AlarmRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onConfirmed() {
		AlarmDataUtil.deleteAllAlarmRecords(activity.context,
				NetworkState.networkName);
		// Stored records go first, then the adapter is cleared and notified so the list redraws
		// empty.
		activity.adapter.clearData();
		activity.adapter.notifyDataSetChanged();
	}
}
