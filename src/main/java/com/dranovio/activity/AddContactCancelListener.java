/*
 * Passes a dialog's cancellation on to the owning add-contact activity's onDialogCancel, so that
 * activity decides what cancelling means.
 */
package com.dranovio.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class AddContactCancelListener implements OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onDialogCancel();
	}

	AddContactCancelListener(AddContactActivity activity) {
		this.activity = activity;
	}
	
	private final AddContactActivity activity;

}
