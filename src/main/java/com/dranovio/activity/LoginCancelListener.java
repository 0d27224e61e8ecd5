/*
 * Dialog cancel listener that stops the pending login by calling cancelLogin on the owning
 * LoginActivity.
 */
package com.dranovio.activity;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {
	final LoginActivity owner;

	LoginCancelListener(LoginActivity loginactivity) {
		owner = loginactivity;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		owner.cancelLogin();
	}
}
