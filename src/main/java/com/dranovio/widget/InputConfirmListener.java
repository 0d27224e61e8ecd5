/*
 * Confirm button of the input panel: with a confirm listener set it only calls onConfirm and
 * leaves the panel shown; without one it hides the panel.
 */
package com.dranovio.widget;

import android.view.View;

final class InputConfirmListener implements android.view.View.OnClickListener {
	final InputDialog inputDialog;
	private final View view;

	InputConfirmListener(InputDialog inputdialog, View view1) {
		inputDialog = inputdialog;
		view = view1;
	}

	public final void onClick(View view1) {
		if (inputDialog.confirmListener != null) {
			inputDialog.confirmListener.onConfirm();
		} else {
			inputDialog.hideInputLayout(view);
		}
	}
}
