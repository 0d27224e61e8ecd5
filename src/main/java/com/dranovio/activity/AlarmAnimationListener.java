/*
 * Toggles the soft keyboard when the alarm input animation finishes; the start and repeat events
 * are ignored.
 */
package com.dranovio.activity;

import android.app.Service;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class AlarmAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationEnd(Animation animation) {
		
		// The input method manager comes from the input layout's context, so alarmInputLayout must
		// be set before the animation ends.
		InputMethodManager imm = (InputMethodManager) activity.alarmInputLayout.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's visibility rather than forcing it hidden;
		// HIDE_NOT_ALWAYS lets the hide be skipped when the keyboard was shown explicitly.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	AlarmAnimationListener(AlarmActivity activity) {
		this.activity = activity;
	}
	
	private final AlarmActivity activity;
}
