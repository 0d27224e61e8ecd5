/*
 * Touch listener that turns the alarm button's text white on press and gray on release; other
 * actions leave the colour unchanged.
 */
package com.dranovio.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dranovio.babycam.R;

final class TalkTouchListener implements View.OnTouchListener {
	final DoorBellActivity owner;

	TalkTouchListener(DoorBellActivity activity) {
		owner = activity;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			owner.alarmGoButton.setTextColor(owner.context.getResources().getColor(R.color.white));
			break;

		case MotionEvent.ACTION_UP:
			owner.alarmGoButton.setTextColor(owner.context.getResources().getColor(
					R.color.text_color_gray));
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still run.
		return false;
	}
}
