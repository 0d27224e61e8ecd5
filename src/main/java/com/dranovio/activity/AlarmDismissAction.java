/*
 * On confirmation, records the current alarm id as masked for the current network name, unless a
 * mask with that id already exists. A new mask is stored and then broadcast in the "alarmMask"
 * extra. The activity finishes whether or not a mask was added.
 */
package com.dranovio.activity;

import android.content.Intent;

import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.AlarmMask;
import com.dranovio.storage.Contact;
import com.dranovio.widget.OnConfirmedListener;

import java.util.List;

final class AlarmDismissAction implements OnConfirmedListener {

	@Override
	public void onConfirmed() {
		
		List<AlarmMask> list = AlarmDataUtil.findAlarmMasks(activity.context, NetworkState.networkName);
		boolean exist = false;
		for (AlarmMask alarmMask : list) {
			
			// alarmId is turned into a string because mask callIds are strings; the first match
			// ends the scan.
			if (String.valueOf(activity.alarmId).equals(alarmMask.callId)) {
				
				exist = true;
				break;
			}
		}
		if (!exist) {
			
			Contact contact = new Contact();
			contact.callId = String.valueOf(activity.alarmId);
			contact.networkName = NetworkState.networkName;
			AlarmMask alarmMask = new AlarmMask();
			alarmMask.callId = String.valueOf(activity.alarmId);
			alarmMask.networkName = NetworkState.networkName;
			AlarmDataUtil.insertAlarmMask(activity.context, alarmMask);
			Intent intent = new Intent();
			intent.setAction("com.dranovio.babycam.ADD_ALARM_MASK_ID_SUCCESS");
			intent.putExtra("alarmMask", alarmMask);
			activity.context.sendBroadcast(intent);
		}
		activity.finish();
	}
	
	AlarmDismissAction(AlarmActivity activity) {
		this.activity = activity;
	}
	
	private final AlarmActivity activity;

}
