/*
 * Start button handler for the device update. It switches the screen to the one-button progress
 * state, makes that button a cancel that closes the activity, and asks P2PManager to update the
 * contact's device.
 */
package com.dranovio.activity;

import android.view.View;

import com.dranovio.babycam.R;

final class UpdateStartListener implements View.OnClickListener {
	final DeviceUpdateController owner;

	UpdateStartListener(DeviceUpdateController controller) {
		owner = controller;
	}

	public final void onClick(View view) {
		owner.activity.button1Layout.setVisibility(View.VISIBLE);
		owner.activity.button2Layout.setVisibility(View.GONE);
		owner.activity.progressBar.setVisibility(View.VISIBLE);
		owner.activity.contentText.setVisibility(View.GONE);
		owner.activity.button1Text.setText(R.string.cancel);
		// The progress text is set to the download label plus 0% while contentText stays hidden.
		owner.activity.contentText.setText(owner.activity.context.getResources()
				.getString(R.string.down_device_update) + "0%");
		owner.activity.button1Text.setOnClickListener(new UpdateCancelListener(this));
		com.p2p.core.P2PManager.getInstance().doDeviceUpdate(owner.activity.contact.contactId, owner.activity.contact.contactPassword);
	}
}
