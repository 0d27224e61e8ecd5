/*
 * Click listener that finishes the activity held by the DeviceUpdateController, ignoring which
 * view was clicked.
 */
package com.dranovio.activity;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
	final DeviceUpdateController owner;

	CloseActivityListener(DeviceUpdateController controller) {
		owner = controller;
	}

	public final void onClick(View view) {
		owner.activity.finish();
	}
}
