/*
 * Reacts to broadcasts about setting a device password for the contact held by the next-step
 * activity. The final result stores the contact and closes the screen, the acknowledgement reports
 * a wrong old password or a network fault, and the unsupported-device notice closes the screen.
 * The receiver works directly on the activity's dialog, contact and context fields.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.util.ToastUtil;

final class AddContactNextReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// On success the contact is added (updated when it is already a friend), known devices are
		// cleared, onPasswordSet runs, then the activity finishes.
		if (intent.getAction().equals("com.dranovio.babycam.RET_SET_DEVICE_PASSWORD")) {
			
			// A missing extra gives -1, which falls into the error-toast branch.
			int result = intent.getIntExtra("result", -1);
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			if (result == 0) {
				// A contact already known by id is updated instead of being added a second time.
				if (DeviceManager.getFriendById(activity.contact.contactId) != null)
					DeviceManager.updateFriend(activity.contact);
				else
					DeviceManager.getInstance().addFriend(activity.contact);
				DeviceManager.getInstance().removeKnownDevices();
				activity.onPasswordSet();
				activity.finish();
				ToastUtil.show(activity.context, R.string.modify_success);
				activity.finish();
			} else {
				ToastUtil.show(activity.context, R.string.operator_error);
			}
		} else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_DEVICE_PASSWORD")) {
			
			int result = intent.getIntExtra("result", -1);
			// For 9999 the dialog is dismissed along with the toast, while for 9998 the dialog
			// stays open and only the network toast is shown.
			if (result == 9999) {
				if (activity.dialog != null) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}
				ToastUtil.show(activity.context, R.string.old_pwd_error);
			} else if (result == 9998) {
				ToastUtil.show(activity.context, R.string.net_error_operator_fault);
			}
		} else if (intent.getAction().equals("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT")) {
			
			activity.finish();
			ToastUtil.show(activity.context, R.string.not_support);
		}
	}
	
	AddContactNextReceiver(AddContactNextActivity activity) {
		this.activity = activity;
	}
	
	private final AddContactNextActivity activity;
}
