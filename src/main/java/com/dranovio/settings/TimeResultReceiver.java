package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

/**
 * Receiver of the time page: shows the device's time and time zone, and the results of setting
 * them. An ACK result of 9999 (wrong device password) goes to the control screen as
 * CONTROL_SETTING_PWD_ERROR; 9998 (network error) sends the request again.
 */
final class TimeResultReceiver extends BroadcastReceiver {
	final TimeControlFragment fragment;

	TimeResultReceiver(TimeControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every registered action starts with the package prefix, so stripping it leaves names
		// like "ACK_RET_SET_TIME".
		String action = intent.getAction().substring("com.dranovio.babycam.".length());
		String id = fragment.contact.contactId;
		String pwd = fragment.contact.contactPassword;
		if (action.startsWith("ACK_")) {
			// The default is -1 when the extra is missing, and -1 matches no branch.
			int result = intent.getIntExtra("result", -1);
			if (result == 9999) {
				fragment.context.sendBroadcast(new Intent("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR"));
			} else if (result == 9998) {
				if (action.equals("ACK_RET_GET_TIME")) {
					P2PManager.getInstance().requestTime(id, pwd);
				} else if (action.equals("ACK_RET_SET_TIME")) {
					P2PManager.getInstance().setDeviceTime(id, pwd, fragment.timeString);
				} else {
					P2PManager.getInstance().setTimeZone(id, pwd, fragment.timezone);
				}
			} else if (result == 9997 && action.equals("ACK_RET_SET_TIME_ZONE")) {
				ToastUtil.show(fragment.context, R.string.modify_success);
			}
		} else if (action.equals("RET_GET_TIME_ZONE")) {
			// The "state" extra is used as the wheel index, and it is 0 when missing.
			fragment.timezoneWheel.setCurrentItem(intent.getIntExtra("state", 0));
			fragment.urbanTitleLayout.setVisibility(View.VISIBLE);
		} else {
			// Both the get and set answers end the loading and re-enable the time button.
			if (action.equals("RET_GET_TIME")) {
				fragment.timeText.setText(intent.getStringExtra("time"));
			} else if (intent.getIntExtra("result", -1) == 0) {
				fragment.timeText.setText(fragment.timeString);
				ToastUtil.show(fragment.context, R.string.modify_success);
			} else {
				ToastUtil.show(fragment.context, R.string.operator_error);
			}
			fragment.progressBar.setVisibility(View.GONE);
			fragment.timeText.setVisibility(View.VISIBLE);
			fragment.settingTimeLayout.setEnabled(true);
		}
	}
}
