/*
 * Handles the outcome of changing a device's visitor password. The final result closes the loading
 * dialog, then either finishes on success or shows an error toast. The acknowledgement reports a
 * wrong old password or a network fault.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

final class ModifyVisitorPasswordReceiver extends BroadcastReceiver {

	ModifyVisitorPasswordReceiver(ModifyNpcVisitorPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("com.dranovio.babycam.RET_SET_VISITOR_DEVICE_PASSWORD")) {
			
			// A missing extra gives -1, which leads to the error toast.
			int result = intent.getIntExtra("result", -1);
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			if (result == 0) {
				ToastUtil.show(activity.context, R.string.modify_success);
				activity.finish();
			} else {
				ToastUtil.show(activity.context, R.string.operator_error);
			}
		} else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_VISITOR_DEVICE_PASSWORD")) {
			
			// Unlike the final result, the acknowledgement code is read from the "state" extra; a
			// missing extra gives -1, and then nothing happens.
			int result = intent.getIntExtra("state", -1);
			// For 9999 the loading dialog is closed along with the toast, while for 9998 it stays
			// open.
			if (result == 9999) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
					activity.loadingDialog = null;
				}
				ToastUtil.show(activity.context, R.string.old_pwd_error);
			} else if (result == 9998) {
				ToastUtil.show(activity.context, R.string.net_error_operator_fault);
			}
		}
	}
	
	private final ModifyNpcVisitorPasswordActivity activity;
}
