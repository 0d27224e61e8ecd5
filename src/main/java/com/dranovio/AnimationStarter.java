/*
 * Starts the given AnimationDrawable from a pre-draw callback, so the animation begins once its
 * view tree is about to draw.
 */
package com.dranovio;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class AnimationStarter implements ViewTreeObserver.OnPreDrawListener {
	
	final MonitorActivity activity;
	
	private final AnimationDrawable drawable;

	AnimationStarter(MonitorActivity activity, AnimationDrawable drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	public final boolean onPreDraw() {
		this.drawable.start();
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
