/*
 * Keeps the most recently constructed instance in a static field and starts a MonitorThread for
 * it. startMonitor starts a thread only if needed, and stopMonitor clears the active flag and
 * drops the thread reference.
 */
package com.dranovio.background;

import android.content.Context;

public final class ConnectionManager {
	
	Context context;
	static ConnectionManager instance;
	static boolean enabled = false;
	boolean active;
	private MonitorThread monitorThread;
	public ConnectionManager(Context context) {
		// Each construction replaces the shared instance that getInstance returns.
		instance = this;
		this.context = context;
	}
	
	public static ConnectionManager getInstance()
	{
		return instance;
	}
	
	public static void setEnabled(boolean value)
	{
		enabled = value;
	}
	
	public final void startMonitor()
	{
		// A new thread starts only when none is held or the held one has finished, so repeated
		// calls do not run two at once.
		if(monitorThread == null || !monitorThread.isAlive())
		{
			monitorThread = new MonitorThread(this);
			monitorThread.start();
		}
	}

	public final void stopMonitor()
	{
		active = false;
		monitorThread = null;
	}
}
