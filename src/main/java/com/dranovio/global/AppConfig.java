/*
 * Holds one mutable static default mode, initially 2, readable and writable app-wide.
 */
package com.dranovio.global;

public final class AppConfig
{
	public static int defaultMode = 2;
}
