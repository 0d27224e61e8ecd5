/*
 * Retry button handler. It switches the update screen to the one-button progress state and makes
 * that button a cancel that closes the activity. It then asks P2PManager to update the contact's
 * device again, without resetting the progress text.
 */
package com.dranovio.activity;

import android.view.View;

import com.dranovio.babycam.R;

final class RetryUpdateListener implements View.OnClickListener {
	final DeviceUpdateController owner;

	RetryUpdateListener(DeviceUpdateController controller) {
		owner = controller;
	}

	public final void onClick(View view) {
		owner.activity.button1Layout.setVisibility(View.VISIBLE);
		owner.activity.button2Layout.setVisibility(View.GONE);
		owner.activity.progressBar.setVisibility(View.VISIBLE);
		owner.activity.contentText.setVisibility(View.GONE);
		owner.activity.button1Text.setText(R.string.cancel);
		owner.activity.button1Text.setOnClickListener(new RetryCancelListener(this));
		com.p2p.core.P2PManager.getInstance().doDeviceUpdate(owner.activity.contact.contactId, owner.activity.contact.contactPassword);
	}
}
