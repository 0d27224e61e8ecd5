/*
 * Starts the frame animation from a pre-draw callback, once the view is laid out and about to
 * draw; returning true lets that draw go ahead.
 */
package com.dranovio.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class AlarmPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	@Override
	public boolean onPreDraw() {
		drawable.start();
		return true;
	}
	
	AlarmPreDrawListener(AlarmActivity activity, AnimationDrawable drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}
	
	private final AlarmActivity activity;
	private final AnimationDrawable drawable;
}
