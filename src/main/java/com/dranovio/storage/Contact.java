package com.dranovio.storage;

import java.io.Serializable;
import java.net.InetAddress;

/** A device in the account's list. Online devices sort first, then by id. */
public class Contact implements Serializable, Comparable<Contact> {

	public String contactId;
	public String contactPassword;
	public String contactName;
	public int contactType;
	/** The account the device belongs to. */
	public String networkName;
	/** Online state from the server: 1 online, 0 offline. */
	public int state;
	public int defenceState;
	public int networkType;
	public int defaultValue;
	public int mode;
	public boolean requested;
	public boolean flagged;
	public String callId;
	/**
	 * Not serialized, so it is null after deserialization.
	 */
	public transient InetAddress address;

	@Override
	public int compareTo(Contact other) {
		if (state != other.state) {
			// The higher state sorts first, so online (1) comes before offline (0). With 0 and 1
			// the subtraction cannot overflow.
			return other.state - state;
		}
		// String.valueOf makes a null id compare as "null" instead of throwing.
		return String.valueOf(contactId).compareTo(String.valueOf(other.contactId));
	}
}
