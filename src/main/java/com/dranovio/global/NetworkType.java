/*
 * The two network kinds NetworkState tells apart: Wi-Fi and everything else.
 */
package com.dranovio.global;

public enum NetworkType
{
	NETWORK_2GOR3G, NETWORK_WIFI
}
