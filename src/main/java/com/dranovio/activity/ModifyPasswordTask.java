/*
 * Changes the account password on a background thread and handles the server's answer on the UI
 * thread. doInBackground waits one second, then sends the user id, the session id and the three
 * password fields through AccountClient modifyPassword. onPostExecute parses the JSON and branches
 * on the numeric error code. Success saves the returned session id, broadcasts ACTION_SWITCH_USER
 * and closes the screen. Codes 10, 11 and unknown codes show a message, 23 broadcasts a session
 * error, and 998 starts a new task with the same values.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.MyApp;
import com.dranovio.util.ThreadUtils;
import com.dranovio.util.ToastUtil;

import org.json.JSONObject;

final class ModifyPasswordTask extends AsyncTask {
	String reNewPassword;
	final AccountInfoActivity owner;
	String oldPassword;
	String sessionId;
	String newPassword;
	String userId;

	public ModifyPasswordTask(AccountInfoActivity activity, String userId, String sessionId, String oldPassword,
			String newPassword, String reNewPassword) {
		owner = activity;
		this.userId = userId;
		this.sessionId = sessionId;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.reNewPassword = reNewPassword;
	}

	protected final Object doInBackground(Object params[]) {
		ThreadUtils.sleep(1000L);
		return com.p2p.core.c.AccountClient.getInstance(owner.context).modifyPassword(userId, sessionId, oldPassword, newPassword, reNewPassword);
	}

	protected final void onPostExecute(Object obj) {
		com.p2p.core.c.ModifyPasswordResult result = com.p2p.core.c.AccountClient.modifyPasswordResult((JSONObject) obj);
		// A non-numeric error code throws here, before any branch runs.
		switch (Integer.parseInt(result.errorCode)) {
		default:
			if (owner.verifyDialog != null) {
				owner.verifyDialog.dismiss();
				owner.verifyDialog = null;
			}
			ToastUtil.show(owner.context, R.string.operator_error);
			return;

		case 10:
			if (owner.verifyDialog != null) {
				owner.verifyDialog.dismiss();
				owner.verifyDialog = null;
			}
			ToastUtil.show(owner.context, R.string.pwd_inconsistence);
			return;

		case 11:
			if (owner.verifyDialog != null) {
				owner.verifyDialog.dismiss();
				owner.verifyDialog = null;
			}
			ToastUtil.show(owner.context, R.string.old_pwd_error);
			return;

		case 0:
			if (owner.verifyDialog != null) {
				owner.verifyDialog.dismiss();
				owner.verifyDialog = null;
			}
			Account account = AccountManager.getAccount(owner.context);
			// The new session id replaces the old one in the saved account; its other fields are
			// kept.
			account.sessionId = result.sessionId;
			AccountManager.saveAccount(owner.context, account);
			ToastUtil.show(owner.context, R.string.modify_pwd_success);
			Intent intent = new Intent();
			intent.setAction("com.dranovio.babycam.ACTION_SWITCH_USER");
			owner.context.sendBroadcast(intent);
			owner.finish();
			return;

		case 23:
			if (owner.verifyDialog != null) {
				owner.verifyDialog.dismiss();
				owner.verifyDialog = null;
			}
			Intent intent1 = new Intent();
			intent1.setAction("com.dranovio.babycam.SESSION_ID_ERROR");
			MyApp.instance.sendBroadcast(intent1);
			return;

		// Unlike the other codes, this one leaves the verify dialog open while the new task runs.
		case 998:
			// retry the same request
			(new ModifyPasswordTask(owner, userId, sessionId, oldPassword, newPassword,
					reNewPassword)).execute();
			break;
		}
	}
}
