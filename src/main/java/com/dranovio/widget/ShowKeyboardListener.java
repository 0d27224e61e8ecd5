/*
 * Runs when the input panel's scale-in animation ends and toggles the soft keyboard through the
 * input method service: the keyboard appears if it was hidden and is hidden if already shown. It
 * needs InputDialog.show to have assigned inputField, whose context supplies the service.
 */
package com.dranovio.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardListener implements Animation.AnimationListener {
	final InputDialog inputDialog;

	ShowKeyboardListener(InputDialog inputdialog) {
		inputDialog = inputdialog;
	}

	public final void onAnimationEnd(Animation animation) {
		InputMethodManager imm = (InputMethodManager) inputDialog.inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// automatically show keyboard
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
