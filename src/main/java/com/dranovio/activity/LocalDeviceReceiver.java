package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A device was added: the list drops the devices that are now contacts.
 */
final class LocalDeviceReceiver extends BroadcastReceiver {

	LocalDeviceReceiver(LocalDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored.
		if (intent.getAction().equals("com.dranovio.babycam.ADD_CONTACT_SUCCESS")) {
			activity.deviceAdapter.refreshDevices();
		}
	}

	private final LocalDeviceListActivity activity;
}
