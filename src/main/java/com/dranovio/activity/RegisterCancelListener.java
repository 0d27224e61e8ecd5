/*
 * Marks the registration activity as cancelled when its dialog is cancelled, so RegisterTask skips
 * its later toasts and login broadcasts.
 */
package com.dranovio.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class RegisterCancelListener implements OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.cancelled = true;
	}
	
	RegisterCancelListener(RegisterActivity2 activity) {
		this.activity = activity;
	}
	
	private final RegisterActivity2 activity;

}
