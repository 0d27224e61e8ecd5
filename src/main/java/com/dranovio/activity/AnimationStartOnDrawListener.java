/*
 * Pre-draw listener that starts the given frame animation just before a draw pass.
 */
package com.dranovio.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class AnimationStartOnDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final DoorBellActivity owner;
	private final AnimationDrawable animation;

	AnimationStartOnDrawListener(DoorBellActivity activity, AnimationDrawable animationdrawable) {
		owner = activity;
		animation = animationdrawable;
	}

	/**
	 * Returning true lets the draw go ahead, and start runs again on each pre-draw for as long as
	 * this listener stays registered.
	 */
	public final boolean onPreDraw() {
		animation.start();
		return true;
	}
}
