package com.dranovio.background;

import com.dranovio.global.DeviceManager;

/**
 * Runs while the manager is active: every INTERVAL, while monitoring is enabled (the device list
 * is on screen), asks for the devices' online state again.
 */
final class MonitorThread extends Thread {

	static final int INTERVAL = 10000;
	final ConnectionManager manager;

	MonitorThread(ConnectionManager manager) {
		this.manager = manager;
		// startMonitor leaves the flag to the thread it starts.
		manager.active = true;
	}

	@Override
	public final void run() {
		// Clearing manager.active ends the loop, at the latest one INTERVAL (10 s) later.
		while (manager.active) {
			// DeviceManager may not exist yet; the request is then skipped for this round.
			if (ConnectionManager.enabled && DeviceManager.getInstance() != null)
				DeviceManager.getInstance().requestFriendStates();
			try {
				sleep(INTERVAL);
			} catch (InterruptedException e) {
				// An interrupt ends the thread at once.
				return;
			}
		}
	}
}
