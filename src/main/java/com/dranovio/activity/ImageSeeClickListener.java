/*
 * Click listener for the image viewer that finishes the activity on the back button and ignores
 * clicks on any other view.
 */
package com.dranovio.activity;

import android.view.View;

import com.dranovio.babycam.R;

final class ImageSeeClickListener implements View.OnClickListener {
	final ImageSeeActivity owner;

	ImageSeeClickListener(ImageSeeActivity activity) {
		owner = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			return;

		case R.id.back_btn:
			owner.finish();
			break;
		}
	}
}
