/*
 * Handles the try again button: it only dismisses the manager's dialog, if one has been built.
 */
package com.dranovio.widget;

import android.view.View;

final class TryAgainClickListener implements View.OnClickListener {
	final DialogManager dialogManager;

	TryAgainClickListener(DialogManager dialog) {
		dialogManager = dialog;
	}

	public final void onClick(View v) {
		if (dialogManager.dialog != null) {
			dialogManager.dialog.dismiss();
		}
	}
}
