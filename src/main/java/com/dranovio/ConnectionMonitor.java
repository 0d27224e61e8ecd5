package com.dranovio;

/**
 * The connection side's view of the alarm screens: while one shows, pushed alarms and door-bell
 * calls open no other (the flag CallNotifier keeps).
 */
public final class ConnectionMonitor {

	public static void setAlarmShowing(boolean showing) {
		// Only forwards the call: CallNotifier stays the single owner of the flag.
		CallNotifier.setAlarmShowing(showing);
	}
}
