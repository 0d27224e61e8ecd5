/*
 * Animation listener that closes the device update screen through finishWithoutAnimation once the
 * animation ends; start and repeat events do nothing.
 */
package com.dranovio.activity;

import android.view.animation.Animation;

final class DeviceUpdateAnimationListener implements Animation.AnimationListener {
	final DeviceUpdateActivity owner;

	DeviceUpdateAnimationListener(DeviceUpdateActivity activity) {
		owner = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		owner.finishWithoutAnimation();
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
