/*
 * Touch listener that returns true for every event, so touches stop at the view it is attached to.
 */
package com.dranovio.settings;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
	final PlaybackFragment playback;
	ConsumeTouchListener(PlaybackFragment playback) {
		this.playback = playback;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// 消费触摸事件，不再继续传递
		return true;
	}
}
