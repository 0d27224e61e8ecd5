/*
 * Handles the confirm button: it dismisses the dialog if one exists, then always calls
 * confirmListener, so that listener must be set before the tap.
 */
package com.dranovio.widget;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final DialogManager dialogManager;

	ConfirmClickListener(DialogManager dialog) {
		dialogManager = dialog;
	}

	public final void onClick(View v) {
		if (dialogManager.dialog != null) {
			dialogManager.dialog.dismiss();
		}
		dialogManager.confirmListener.onConfirmed();
	}
}
