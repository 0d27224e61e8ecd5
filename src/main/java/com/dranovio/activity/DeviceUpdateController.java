package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

/**
 * Receiver of the update screen: shows the check's answer (up to date, or the new version with
 * "update now" and cancel), the update's progress, its end, and a retry when it fails. ACK
 * results: 9999 is a wrong device password; 9998 (network error) asks again for a check and
 * counts as a failed update.
 */
final class DeviceUpdateController extends BroadcastReceiver {
	final DeviceUpdateActivity activity;

	DeviceUpdateController(DeviceUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every registered action must start with this prefix. Example:
		// "com.dranovio.babycam.RET_CHECK_DEVICE_UPDATE" becomes "RET_CHECK_DEVICE_UPDATE".
		String action = intent.getAction().substring("com.dranovio.babycam.".length());
		int result = intent.getIntExtra("result", -1);
		if (action.equals("RET_DEVICE_NOT_SUPPORT")) {
			ToastUtil.show(activity, R.string.not_support);
			activity.finish();
		} else if (action.startsWith("ACK_") && result == 9999) {
			showText(activity.getString(R.string.password_error));
			showButtons(R.string.cancel, new CloseActivityListener(this), 0);
		} else if (action.equals("ACK_RET_CHECK_DEVICE_UPDATE") && result == 9998) {
			// The check is repeated silently; the screen stays as it is.
			P2PManager.getInstance().checkDeviceUpdate(activity.contact.contactId, activity.contact.contactPassword);
		} else if (action.equals("RET_CHECK_DEVICE_UPDATE")) {
			String current = intent.getStringExtra("cur_version");
			// 1 means a newer version, 0 means up to date; anything else is an error.
			if (result == 1) {
				showText(activity.getString(R.string.device_update_new, intent.getStringExtra("upg_version"), current));
				showButtons(R.string.update_now, new UpdateStartListener(this), R.string.cancel);
			} else {
				showText(result == 0 ? activity.getString(R.string.device_update_latest, current)
						: activity.getString(R.string.operator_error));
				showButtons(R.string.cancel, new CloseActivityListener(this), 0);
			}
		} else if (action.equals("RET_DO_DEVICE_UPDATE") && result == 1) {
			// 1 is progress, with "value" as the percent (0 if missing).
			activity.contentText.setVisibility(View.VISIBLE);
			activity.contentText.setText(activity.getString(R.string.down_device_update)
					+ intent.getIntExtra("value", 0) + "%");
		} else if (action.equals("RET_DO_DEVICE_UPDATE") && result == 65) {
			showText(activity.getString(R.string.device_update_done));
			showButtons(R.string.cancel, new CloseActivityListener(this), 0);
		} else if (action.equals("RET_DO_DEVICE_UPDATE")
				|| (action.equals("ACK_RET_DO_DEVICE_UPDATE") && result == 9998)) {
			showText(activity.getString(R.string.device_update_failed));
			showButtons(R.string.update_retry, new RetryUpdateListener(this), R.string.cancel);
		}
	}

	void showText(String text) {
		activity.progressBar.setVisibility(View.GONE);
		activity.contentText.setVisibility(View.VISIBLE);
		activity.contentText.setText(text);
	}

	/** Button 1 with its listener; button 2, when given, closes the screen. */
	void showButtons(int text1, View.OnClickListener listener1, int text2) {
		activity.button1Text.setText(text1);
		activity.button1Text.setOnClickListener(listener1);
		// A text2 of 0 hides button 2.
		activity.button2Layout.setVisibility(text2 == 0 ? View.GONE : View.VISIBLE);
		if (text2 != 0) {
			activity.button2Text.setText(text2);
			activity.button2Text.setOnClickListener(new BackClickListener(this));
		}
	}
}
