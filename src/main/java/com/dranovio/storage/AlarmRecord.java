package com.dranovio.storage;

import java.io.Serializable;

/** One alarm a device sent, as stored by AlarmDataUtil. */
public class AlarmRecord implements Serializable {

	public String deviceId;
	public int alarmType;
	/** When it arrived, in milliseconds. */
	public long alarmTime;
	/**
	 * Stored in the column alarmGroup; item goes in alarmItem.
	 */
	public int group;
	public int item;
	/** The account it was received under. */
	public String networkName;
}
