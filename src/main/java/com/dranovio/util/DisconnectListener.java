package com.dranovio.util;

/** Told when the connection of a call is lost. */
public interface DisconnectListener {

	/**
	 * No arguments are passed, so a listener must already know which call it watches.
	 */
	void onDisconnect();
}
