/*
 * Click listener that closes the owning DeviceUpdateActivity with its normal finish, whatever view
 * was clicked.
 */
package com.dranovio.activity;

import android.view.View;

final class ActivityFinishListener implements View.OnClickListener {
	final DeviceUpdateActivity owner;

	ActivityFinishListener(DeviceUpdateActivity activity) {
		owner = activity;
	}

	public final void onClick(View view) {
		owner.finish();
	}
}
