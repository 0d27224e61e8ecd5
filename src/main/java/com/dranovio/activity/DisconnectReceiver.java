package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the door-bell screen when the device ends the call (RET_CUSTOM_CMD_DISCONNECT).
 */
final class DisconnectReceiver extends BroadcastReceiver {

	final DoorBellActivity activity;

	DisconnectReceiver(DoorBellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action it is registered for closes the screen.
		activity.finish();
	}
}
