package com.dranovio.widget;

import android.view.MotionEvent;
import android.view.View;

// consumes every touch on the input dialog's view so nothing behind it reacts
final class ConsumeTouchListener implements View.OnTouchListener {
	final InputDialog inputDialog;

	ConsumeTouchListener(InputDialog inputdialog) {
		inputDialog = inputdialog;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}
}
