/*
 * Forwards every disconnect notification to MonitorActivity.exitMonitor, so a dropped connection
 * leaves the monitor like other exits.
 */
package com.dranovio;

import com.dranovio.util.DisconnectListener;

final class DisconnectCallback implements DisconnectListener {
	
	final MonitorActivity activity;

	DisconnectCallback(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDisconnect() {
		this.activity.exitMonitor();
	}
}
