package com.dranovio.wheel.widget;

/**
 * Listener of a WheelView. Listeners added with addChangingListener hear the scroll start and end,
 * those added with addChangedListener hear the start of a change and each new current item.
 */
public interface OnWheelChangedListener {
	/** The user starts to scroll the wheel. */
	default void onScrollStarted() {
	}

	/** The user has let the wheel go. */
	default void onScrollFinished(WheelView wheel) {
	}

	/** The current item is about to change by the user's scroll. */
	default void onChangeStarted() {
	}

	/** The current item has changed. */
	default void onChanged(WheelView wheel) {
	}
}
