package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * CHANGE_ALARM_MESSAGE: another alarm came while this one shows; its extras (as AlarmActivity's)
 * replace the alarm the screen holds, so monitor, ignore and shield act on the new device; it is
 * kept in the alarm records like the first.
 */
final class AlarmMessageReceiver extends BroadcastReceiver {

	final AlarmActivity activity;

	AlarmMessageReceiver(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra keeps the current value. alarm_id is an int, as CallNotifier puts it.
		activity.alarmId = intent.getIntExtra("alarm_id", activity.alarmId);
		activity.alarmType = intent.getIntExtra("alarm_type", activity.alarmType);
		activity.group = intent.getIntExtra("group", activity.group);
		activity.item = intent.getIntExtra("item", activity.item);
		activity.alarmIdText.setText(String.valueOf(activity.alarmId));
		// The new alarm is recorded as well; the first stays recorded.
		activity.record();
	}
}
