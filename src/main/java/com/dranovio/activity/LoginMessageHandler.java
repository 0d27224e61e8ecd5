/*
 * Handler callback for login messages: what 3 shows the account-not-found toast and closes the
 * progress dialog; every other code is ignored.
 */
package com.dranovio.activity;

import android.os.Handler;
import android.os.Message;

import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

final class LoginMessageHandler implements Handler.Callback {
	final LoginActivity owner;

	LoginMessageHandler(LoginActivity loginactivity) {
		owner = loginactivity;
	}

	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 3:
			ToastUtil.show(LoginActivity.context, R.string.account_no_exist);
			if (owner.dialog != null) {
				owner.dialog.dismiss();
				owner.dialog = null;
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}
}
