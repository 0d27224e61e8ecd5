/*
 * Closes the manager's current dialog with dismiss, which does not run the cancel listener; it
 * does nothing when no dialog has been built.
 */
package com.dranovio.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final DialogManager dialogManager;

	DismissClickListener(DialogManager managerdialog) {
		dialogManager = managerdialog;
	}

	public final void onClick(View view) {
		if (dialogManager.dialog != null) {
			dialogManager.dialog.dismiss();
		}
	}
}
