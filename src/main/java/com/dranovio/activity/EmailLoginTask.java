/*
 * Logs in with a user name and password on a background thread and handles the server's answer on
 * the UI thread. doInBackground waits one second and then calls AccountClient login. onPostExecute
 * parses the JSON into a LoginResult and branches on its numeric error code. On success the
 * account details are saved and MainActivity opens; other codes close the dialog and show a
 * message, broadcast a session error, or start a new task with the same credentials. The task
 * shares the owning LoginActivity's canceled flag, its dialog field and its static context.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.PreferenceHelper;
import com.dranovio.util.ThreadUtils;
import com.dranovio.util.ToastUtil;

import org.json.JSONObject;

final class EmailLoginTask extends AsyncTask {
	final LoginActivity owner;
	String password;
	String userName;

	public EmailLoginTask(LoginActivity loginactivity, String userName, String password) {
		owner = loginactivity;
		this.userName = userName;
		this.password = password;
	}

	protected final Object doInBackground(Object params[]) {
		ThreadUtils.sleep(1000L);
		return com.p2p.core.c.AccountClient.getInstance(LoginActivity.context).login(userName, password);
	}

	protected final void onPostExecute(Object obj) {
		com.p2p.core.c.LoginResult result = com.p2p.core.c.AccountClient.loginResult((JSONObject) obj);
		// A non-numeric errorCode throws here, before any branch runs.
		switch (Integer.parseInt(result.errorCode)) {
		case 0:
			if (!owner.canceled) {
				if (owner.dialog != null) {
					owner.dialog.dismiss();
					owner.dialog = null;
				}
				// The saved recent name is the activity's loginAccount, not the userName passed to
				// this task.
				PreferenceHelper.setPreferenceString(LoginActivity.context, "gwell", "recentName_email", owner.loginAccount);
				// The password is not kept; an empty value clears one stored before.
				PreferenceHelper.setPreferenceString(LoginActivity.context, "gwell", "recentPass_email", "");
				PreferenceHelper.resetRecentLoginType(LoginActivity.context);
				// The verify codes are parsed as long and printed again, so "0042" is stored as
				// "42"; a non-numeric value throws.
				String code1 = String.valueOf(Long.parseLong(result.p2pVerifyCode1));
				String code2 = String.valueOf(Long.parseLong(result.p2pVerifyCode2));
				Account account = AccountManager.getAccount(LoginActivity.context);
				// A new Account is made only when none is saved, so any field not set below keeps
				// its saved value.
				if (account == null)
					account = new Account();
				account.accountId = result.userId;
				account.phone = result.phoneNumber;
				account.email = result.email;
				account.sessionId = result.sessionId;
				account.code1 = code1;
				account.code2 = code2;
				account.countryCode = result.countryCode;
				AccountManager.saveAccount(LoginActivity.context, account);
				NetworkState.networkName = AccountManager.getAccount(LoginActivity.context).accountId;
				Intent intent = new Intent(LoginActivity.context, MainActivity.class);
				owner.startActivity(intent);
				((LoginActivity) LoginActivity.context).finish();
			}
			break;

		case 2:
			if (owner.dialog != null) {
				owner.dialog.dismiss();
				owner.dialog = null;
			}
			if (!owner.canceled)
				ToastUtil.show(LoginActivity.context, R.string.account_no_exist);
			break;

		case 3:
			if (owner.dialog != null) {
				owner.dialog.dismiss();
				owner.dialog = null;
			}
			if (!owner.canceled)
				ToastUtil.show(LoginActivity.context, R.string.password_error);
			break;

		// Code 23 neither closes the dialog nor checks canceled; it only broadcasts the session
		// error action.
		case 23: {
			Intent intent = new Intent();
			intent.setAction("com.dranovio.babycam.SESSION_ID_ERROR");
			MyApp.instance.sendBroadcast(intent);
			break;
		}

		// The dialog is left open while the new task runs.
		case 998:
			// retry the same request
			(new EmailLoginTask(owner, userName, password)).execute();
			break;

		default:
			if (owner.dialog != null) {
				owner.dialog.dismiss();
				owner.dialog = null;
			}
			if (!owner.canceled)
				ToastUtil.show(LoginActivity.context, R.string.loginfail);
			break;
		}
	}
}
