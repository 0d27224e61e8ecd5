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
	String email;
	final AccountInfoActivity owner;
	String newPassword;
	String oldPassword;
	String token;
	String userName;

	public ModifyPasswordTask(AccountInfoActivity activity, String userName, String oldPassword, String newPassword,
			String token, String email) {
		owner = activity;
		this.userName = userName;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.token = token;
		this.email = email;
	}

	protected final Object doInBackground(Object params[]) {
		ThreadUtils.sleep(1000L);
		return com.p2p.core.c.AccountClient.getInstance(owner.context).modifyPassword(userName, oldPassword, newPassword, token, email);
	}

	protected final void onPostExecute(Object obj) {
		com.p2p.core.c.ModifyPasswordResult result = com.p2p.core.c.AccountClient.modifyPasswordResult((JSONObject) obj);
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
			AccountManager.getInstance();
			Account account = AccountManager.getAccount(owner.context);
			account.sessionId = result.sessionId;
			AccountManager.getInstance();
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

		case 998:
			// retry the same request
			(new ModifyPasswordTask(owner, userName, oldPassword, newPassword, token,
					email)).execute();
			break;
		}
	}
}
