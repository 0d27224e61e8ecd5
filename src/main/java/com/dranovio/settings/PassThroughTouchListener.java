/*
 * Touch listener that returns false for every event, so the attached view's own touch and click
 * handling still runs.
 */
package com.dranovio.settings;

import android.view.MotionEvent;
import android.view.View;

final class PassThroughTouchListener implements View.OnTouchListener {
	final PlaybackFragment playback;
	PassThroughTouchListener(PlaybackFragment playback) {
		this.playback = playback;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// 不处理触摸事件，让触摸事件继续传递
		return false;
	}
}
