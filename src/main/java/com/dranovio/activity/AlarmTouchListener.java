package com.dranovio.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dranovio.babycam.R;

/**
 * Gives the alarm text a pressed colour on touch down and restores it on touch up or cancel.
 */
final class AlarmTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN :
			activity.alarmGoBtn.setTextColor(activity.context.getResources().getColor(R.color.white));
			break;
		case MotionEvent.ACTION_UP :
		case MotionEvent.ACTION_CANCEL :
			activity.alarmGoBtn.setTextColor(activity.context.getResources().getColor(R.color.text_color_gray));
			break;
		}
		// Returning false lets click handling still receive the event.
		return false;
	}
	
	AlarmTouchListener(AlarmActivity activity) {
		this.activity = activity;
	}
	
	private final AlarmActivity activity;

}
