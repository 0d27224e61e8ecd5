package com.lib.imagesee;

import android.view.MotionEvent;

/**
 * A touch event as TouchImageView reads it; PointerMotionEvent adds the other pointers of a
 * multi-touch event.
 */
public class MotionEventWrapper {

	protected MotionEvent event;

	protected MotionEventWrapper(MotionEvent event) {
		this.event = event;
	}

	/** Every supported Android version reports several pointers. */
	public static MotionEventWrapper wrap(MotionEvent event) {
		// wrap() always returns a PointerMotionEvent.
		return new PointerMotionEvent(event);
	}

	public final int getAction() {
		return event.getAction();
	}

	public final float getX() {
		return event.getX();
	}

	public final float getY() {
		return event.getY();
	}

	/** Only the first pointer is known here. */
	public float getX(int pointerIndex) {
		// The index is ignored; this returns the first pointer's X for any index.
		return event.getX();
	}

	public float getY(int pointerIndex) {
		return event.getY();
	}
}
