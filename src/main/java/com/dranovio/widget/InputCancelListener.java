/*
 * Cancel button of the input panel: it hides the panel with its animation only while the dialog's
 * callback is null.
 */
package com.dranovio.widget;

import android.view.View;

final class InputCancelListener implements View.OnClickListener {
	final InputDialog inputDialog;
	private final View view;

	InputCancelListener(InputDialog inputdialog, View view1) {
		inputDialog = inputdialog;
		view = view1;
	}

	public final void onClick(View view1) {
		if (inputDialog.callback == null) {
			inputDialog.hideInputLayout(view);
		}
	}
}
