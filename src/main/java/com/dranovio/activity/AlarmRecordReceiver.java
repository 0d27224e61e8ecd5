package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;

/**
 * On REFRESH_ALARM_RECORD, reloads the stored alarm records into the list.
 */
final class AlarmRecordReceiver extends BroadcastReceiver {

	final AlarmRecordActivity activity;

	AlarmRecordReceiver(AlarmRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The whole list is read again for the current account. The adapter gets it before the
		// change notice.
		activity.list = AlarmDataUtil.getAlarmRecords(activity.context, NetworkState.networkName);
		activity.adapter.updateData(activity.list);
		activity.adapter.notifyDataSetChanged();
	}
}
