/*
 * Animation listener that toggles the soft keyboard when the animation ends, using the
 * InputMethodManager from the alarm input's context.
 */
package com.dranovio.activity;

import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardListener implements Animation.AnimationListener {
	final DoorBellActivity owner;

	ShowKeyboardListener(DoorBellActivity activity) {
		owner = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		((InputMethodManager) owner.alarmInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
