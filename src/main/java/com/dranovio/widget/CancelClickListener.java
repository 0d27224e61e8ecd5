/*
 * Handles the second button of the normal dialog: it calls buttonListener when one is set, and
 * otherwise cancels the dialog, which runs any cancel listener the dialog was given.
 */
package com.dranovio.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DialogManager dialogManager;

	CancelClickListener(DialogManager dialog) {
		dialogManager = dialog;
	}

	public final void onClick(View v) {
		if (dialogManager.buttonListener == null) {
			if (dialogManager.dialog != null) {
				dialogManager.dialog.cancel();
			}
		} else {
			dialogManager.buttonListener.onButtonClick();
		}
	}
}
