/*
 * Handles the prompt's single button: it calls buttonListener when one is set, and otherwise
 * dismisses the dialog without running a cancel listener.
 */
package com.dranovio.widget;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
	final DialogManager dialogManager;

	OkClickListener(DialogManager dialog) {
		dialogManager = dialog;
	}

	public final void onClick(View v) {
		if (dialogManager.buttonListener == null) {
			if (dialogManager.dialog != null) {
				dialogManager.dialog.dismiss();
			}
		} else {
			dialogManager.buttonListener.onButtonClick();
		}
	}
}
