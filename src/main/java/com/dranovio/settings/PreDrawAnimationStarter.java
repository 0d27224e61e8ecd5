/*
 * Starts the loading AnimationDrawable from a pre-draw callback, once the image is about to draw.
 * It returns true so drawing continues, and since it is not removed here, start() runs before
 * every draw.
 */
package com.dranovio.settings;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class PreDrawAnimationStarter implements ViewTreeObserver.OnPreDrawListener {
	final PlaybackItemClickListener itemListener;
	private final AnimationDrawable animation;
	PreDrawAnimationStarter(PlaybackItemClickListener itemListener, AnimationDrawable animation) {
		this.itemListener = itemListener;
		this.animation = animation;
	}
	
	@Override
	public final boolean onPreDraw() {
		animation.start();
		return true;
	}
}
