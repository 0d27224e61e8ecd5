package com.lib.imagesee;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers a single tap to the image's click listener on the UI thread, once zoomTimer has seen
 * that no second tap followed.
 */
final class ImageHandler extends Handler {

	final TouchImageView view;

	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the
	 * creating thread.
	 */
	ImageHandler(TouchImageView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		view.lastClickTime = System.currentTimeMillis();
		if (view.clickListener != null) {
			view.clickListener.onClick(view);
		}
	}
}
