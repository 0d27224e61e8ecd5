/*
 * Feeds date-wheel scroll events back to TimeControlFragment by toggling its wheelScrolling flag
 * and recomputing the day range.
 */
package com.dranovio.settings;

import com.dranovio.wheel.widget.OnWheelChangedListener;
import com.dranovio.wheel.widget.WheelView;

final class TimeWheelListener implements OnWheelChangedListener {
    final TimeControlFragment fragment;
    
	TimeWheelListener(TimeControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStarted() {
		fragment.wheelScrolling = true;
		// The day range is recomputed when a scroll starts and again when it finishes, so the day
		// wheel is current at both ends.
		fragment.updateDayRange();
	}

	@Override
	public final void onScrollFinished(WheelView wheel) {
		fragment.wheelScrolling = false;
		fragment.updateDayRange();
	}
}
