/*
 * Registers an account off the main thread after a one-second pause, then acts on the server's
 * error code on the main thread. Success broadcasts a replace-login action for email or phone and
 * finishes, 998 retries, 23 broadcasts a session error, and other codes show toasts or close the
 * dialog. It shares the activity's progress dialog and cancelled flag with RegisterCancelListener.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.dranovio.util.ThreadUtils;
import com.dranovio.util.ToastUtil;

import org.json.JSONObject;

final class RegisterTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		
		ThreadUtils.sleep(1000L);
		return com.p2p.core.c.AccountClient.getInstance(activity.context).register(regionCode, emailAccount, verifyCode, phoneAccount, 
				password, password, timeZone, deviceId);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		// The error code arrives as a string and is parsed to pick the branch; for example "7"
		// closes the dialog and shows the email-used toast.
		switch (Integer.parseInt(com.p2p.core.c.AccountClient.registerResult((JSONObject) result).errorCode)) {
		
		case 0 :
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			// After a cancel the dialog is still cleared, but there is no broadcast and no finish.
			if (!activity.cancelled) {
				if (activity.emailRegister) {
					
					Intent intent = new Intent();
					intent.setAction("com.dranovio.babycam.REPLACE_EMAIL_LOGIN");
					// setPackage limits the broadcast to receivers inside this app.
					intent.setPackage(activity.context.getPackageName());
					intent.putExtra("username", emailAccount);
					intent.putExtra("password", password);
					activity.context.sendBroadcast(intent);
					activity.finish();
				} else {
					
					Intent intent = new Intent();
					intent.setAction("com.dranovio.babycam.REPLACE_PHONE_LOGIN");
					intent.setPackage(activity.context.getPackageName());
					intent.putExtra("username", phoneAccount);
					intent.putExtra("password", password);
					intent.putExtra("code", verifyCode);
					activity.context.sendBroadcast(intent);
					activity.finish();
				}
			}
			
			break;
		case 998 :
			// Code 998 starts a fresh task with the same arguments; the dialog stays open until a
			// later attempt returns another code.
			new RegisterTask(activity, regionCode, emailAccount, verifyCode, phoneAccount, 
					password, language, timeZone, deviceId).execute();
			break;
		case 4 :
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			if (!activity.cancelled) {
				ToastUtil.show(activity.context, R.string.email_format_error);
			}
			break;
		case 7 :
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			if (!activity.cancelled) {
				ToastUtil.show(activity.context, R.string.email_used);
			}
			break;
		case 23 :
			// The session error goes out through the application instance and leaves the dialog as
			// it is.
			Intent intent = new Intent();
			intent.setAction("com.dranovio.babycam.SESSION_ID_ERROR");
			MyApp.instance.sendBroadcast(intent);
			break;
		// Code 10 only closes the dialog, without a toast.
		case 10 :
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			break;
		default :
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			if (!activity.cancelled) {
				ToastUtil.show(activity.context, R.string.operator_error);
			}
			break;
		}
	}

	/**
	 * The arguments are kept in fields so a retry can build an identical task.
	 */
	public RegisterTask(RegisterActivity2 activity, String regionCode, String emailAccount, String verifyCode, String phoneAccount, 
			String password, String language, String timeZone, String deviceId) {
		this.activity = activity;
		this.regionCode = regionCode;
		this.emailAccount = emailAccount;
		this.verifyCode = verifyCode;
		this.phoneAccount = phoneAccount;
		this.password = password;
		this.language = language;
		this.timeZone = timeZone;
		this.deviceId = deviceId;
	}
	
	private final RegisterActivity2 activity;
	String regionCode;
	String emailAccount;
	String verifyCode;
	String phoneAccount;
	String password;
	String language;
	String timeZone;
	String deviceId;
}
