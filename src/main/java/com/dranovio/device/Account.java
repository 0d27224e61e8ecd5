package com.dranovio.device;

/** The signed-in account as the server gave it; an empty accountId means nobody is signed in. */
public class Account {
	public String accountId = "";
	public String phone = "";
	public String email = "";
	public String sessionId = "";
	public String sessionKey = "";
	/**
	 * Same defaults as AccountManager.getAccount uses for missing keys.
	 */
	public String code1 = "0";
	public String code2 = "0";
	public String countryCode = "";
}
