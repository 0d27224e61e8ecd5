package com.dranovio.storage;

import java.io.Serializable;

/** A device whose alarms are shielded for one account (network name). */
public class AlarmMask implements Serializable {

	/**
	 * Stored as text in alarm_mask, one row per insert.
	 */
	public String callId;
	public String networkName;
}
