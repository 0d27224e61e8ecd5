package com.dranovio.activity;

import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardListener implements Animation.AnimationListener {
	final DoorBellActivity owner;

	ShowKeyboardListener(DoorBellActivity activity) {
		owner = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		((InputMethodManager) owner.alarmInput.getContext().getSystemService("input_method"))
				.toggleSoftInput(0, 2);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
