/*
 * Dialog cancel listener with the same effect as LoginCancelListener: it calls cancelLogin on the
 * owning LoginActivity.
 */
package com.dranovio.activity;

import android.content.DialogInterface;

final class LoginDialogCancelListener implements DialogInterface.OnCancelListener {
	final LoginActivity owner;

	LoginDialogCancelListener(LoginActivity loginactivity) {
		owner = loginactivity;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		owner.cancelLogin();
	}
}
