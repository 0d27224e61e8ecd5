/*
 * Animation listener for the input panel's scale-out: when the animation ends it sets both the
 * panel layout and its parent view GONE. They stay hidden until InputDialog.show makes them
 * visible again.
 */
package com.dranovio.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class HideLayoutListener implements Animation.AnimationListener {
	final InputDialog inputDialog;
	private final LinearLayout layout;
	private final View view;

	HideLayoutListener(InputDialog inputdialog, LinearLayout linearlayout, View view1) {
		inputDialog = inputdialog;
		layout = linearlayout;
		view = view1;
	}

	public final void onAnimationEnd(Animation animation) {
		layout.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
