/*
 * Passes indexed coordinate reads to the wrapped MotionEvent held in the base class's event field;
 * the argument is used as a pointer index.
 */
package com.lib.imagesee;

import android.view.MotionEvent;

public final class PointerMotionEvent extends MotionEventWrapper {

	protected PointerMotionEvent(MotionEvent e) {
		super(e);
	}

	@Override
	public final float getX(int pointerId) {
		return event.getX(pointerId);
	}

	@Override
	public final float getY(int pointerId) {
		return event.getY(pointerId);
	}
}
