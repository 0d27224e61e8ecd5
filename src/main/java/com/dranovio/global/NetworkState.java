/*
 * Static record of whether a network is connected and of what kind, plus a network name that
 * DeviceManager uses to choose which stored contacts to load. updateNetworkState reads the active
 * NetworkInfo and returns its connected flag. With no active network it returns false and leaves
 * networkType unchanged.
 */
package com.dranovio.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkState
{
	/**
	 * Null until assigned.
	 */
	public static String networkName;
	public static NetworkType networkType = NetworkType.NETWORK_WIFI;
	private static Boolean connected = false;
	
	public static void setConnected(final boolean connected)
	{
		NetworkState.connected = connected;
	}

	public static boolean updateNetworkState(Context context)
	{
		boolean result;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		if (networkinfo != null) {
			if (networkinfo.isConnected()) {
				connected = true;
				result = true;
			} else {
				connected = false;
				result = false;
			}

			// Any type other than Wi-Fi, mobile or not, is recorded as NETWORK_2GOR3G, even when
			// it is not connected.
			if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = NetworkType.NETWORK_WIFI;
			} else {
				networkType = NetworkType.NETWORK_2GOR3G;
			}
		} else {
			connected = false;
			result = false;
		}
		return result;
	}
}
