package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

/**
 * Answers for the alarm push account list: fills the bar with the device's bound alarm ids, and
 * asks again after a change.
 */
final class AlarmPushReceiver extends BroadcastReceiver {
	final AlarmPushAccountActivity activity;

	AlarmPushReceiver(AlarmPushAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.dranovio.babycam.RET_GET_BIND_ALARM_ID")) {
			// Kept so that a 9998 on a later set can resend the same list.
			activity.alarmIds = intent.getStringArrayExtra("data");
			activity.hideProgressBar();
			activity.addBar.removeAllItems();
			// The single id "0" stands for no bound id.
			for (String id : activity.alarmIds) {
				if (!id.equals("0")) {
					activity.addBar.addItem(id);
				}
			}
		} else if (action.equals("com.dranovio.babycam.RET_SET_BIND_ALARM_ID")) {
			if (activity.verifyDialog != null && activity.verifyDialog.isShowing()) {
				activity.verifyDialog.dismiss();
			}
			// On success the list is asked again, so the bar shows what the device holds.
			if (intent.getIntExtra("result", -1) == 0) {
				P2PManager.getInstance().requestBindAlarmId(activity.contactId, activity.contactPassword);
			} else {
				ToastUtil.show(activity.context, R.string.operator_error);
			}
		} else {
			int result = intent.getIntExtra("result", -1);
			// 9999 is a wrong password: the settings side is told and the screen closes.
			if (result == 9999) {
				if (activity.verifyDialog != null && activity.verifyDialog.isShowing()) {
					activity.verifyDialog.dismiss();
				}
				activity.context.sendBroadcast(new Intent("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR"));
				activity.finish();
			} else if (result == 9998) {
				// 9998 repeats the request that failed: a get for the get's ACK, otherwise a set
				// with the last list.
				if (action.equals("com.dranovio.babycam.ACK_RET_GET_BIND_ALARM_ID")) {
					P2PManager.getInstance().requestBindAlarmId(activity.contactId, activity.contactPassword);
				} else {
					P2PManager.getInstance().setBindAlarmId(activity.contactId, activity.contactPassword, activity.alarmIds.length, activity.alarmIds);
				}
			}
		}
	}
}
