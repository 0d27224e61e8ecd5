package com.dranovio.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranovio.device.Account;

/** Keeps the active account in the app's preferences. */
public class AccountManager {

	private static final String FILE = "account";
	private static final AccountManager instance = new AccountManager();

	public static AccountManager getInstance() {
		return instance;
	}

	/** The stored account; a blank one when nobody is signed in. */
	public static Account getAccount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		Account account = new Account();
		account.accountId = sp.getString("accountId", "");
		account.phone = sp.getString("phone", "");
		account.email = sp.getString("email", "");
		account.sessionId = sp.getString("sessionId", "");
		account.sessionKey = sp.getString("sessionKey", "");
		// The defaults match Account's, so an empty file reads as a blank account.
		account.code1 = sp.getString("code1", "0");
		account.code2 = sp.getString("code2", "0");
		account.countryCode = sp.getString("countryCode", "");
		return account;
	}

	public static void saveAccount(Context context, Account account) {
		// commit writes before returning, so the account is on disk once this call ends.
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
				.putString("accountId", account.accountId).putString("phone", account.phone)
				.putString("email", account.email).putString("sessionId", account.sessionId)
				.putString("sessionKey", account.sessionKey).putString("code1", account.code1)
				.putString("code2", account.code2).putString("countryCode", account.countryCode)
				.commit();
	}

	/** Reads the stored account again: its id is the network name the records are kept under. */
	public void update(Context context) {
		// The name becomes "" when nobody is signed in.
		NetworkState.networkName = getAccount(context).accountId;
	}

	/** The signed-in account, or null when nobody is signed in. */
	public Account getActiveAccountInfo(Context context) {
		Account account = getAccount(context);
		// An empty id means nobody is signed in.
		return account.accountId == null || account.accountId.isEmpty() ? null : account;
	}
}
