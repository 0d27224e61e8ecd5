/*
 * Runs the activity's refreshTask for every message, whatever it holds; returning false lets the
 * Handler's own handleMessage run afterwards.
 */
package com.dranovio;

import android.os.Handler;
import android.os.Message;

final class MonitorHandler implements Handler.Callback {

	final MonitorActivity activity;

	MonitorHandler(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message message) {
		activity.refreshTask.run();
		return false;
	}
}
