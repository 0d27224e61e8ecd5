package com.p2p.core.c;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Client of the account server: register, login, change password, refresh session, log out.
 * Every call answers the server's JSON (an empty object when the server can't be reached, which
 * the result classes read as error 997); the static methods read an answer into its result type.
 */
public final class AccountClient {

	private static final String SERVER = "http://api.example:8089/Users/";
	private static AccountClient instance;

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized AccountClient getInstance(Context context) {
		if (instance == null) {
			instance = new AccountClient();
		}
		return instance;
	}

	/** Login with email and password. */
	public final JSONObject login(String email, String password) {
		return post("login", "User", email, "Pwd", password);
	}

	/** Registers an account; rePassword must repeat password. */
	public final JSONObject register(String countryCode, String email, String verifyCode, String phone, String password,
			String rePassword, String timeZone, String deviceId) {
		return post("register", "CountryCode", countryCode, "Email", email, "VerifyCode", verifyCode, "PhoneNO", phone,
				"Pwd", password, "RePwd", rePassword, "TimeZone", timeZone, "DeviceID", deviceId);
	}

	/** Changes the login password of a signed-in user. */
	public final JSONObject modifyPassword(String userId, String sessionId, String oldPassword, String newPassword,
			String reNewPassword) {
		return post("modifyPassword", "UserID", userId, "SessionID", sessionId, "OldPwd", oldPassword, "NewPwd",
				newPassword, "ReNewPwd", reNewPassword);
	}

	/** Refreshes the session of a signed-in user. */
	public final JSONObject refreshSession(String userId, String sessionId) {
		return post("refreshSession", "UserID", userId, "SessionID", sessionId);
	}

	/** Ends the session; answers the error code. */
	public final int logout(String userId, String sessionId) {
		// An unreachable server or an answer without error_code gives 997.
		return post("logout", "UserID", userId, "SessionID", sessionId).optInt("error_code", 997);
	}

	public static RegisterResult registerResult(JSONObject json) {
		return new RegisterResult(json);
	}

	public static RefreshSessionResult refreshSessionResult(JSONObject json) {
		return new RefreshSessionResult(json);
	}

	public static ModifyPasswordResult modifyPasswordResult(JSONObject json) {
		return new ModifyPasswordResult(json);
	}

	public static LoginResult loginResult(JSONObject json) {
		return new LoginResult(json);
	}

	/** POSTs the form (name, value pairs) to the server and answers its JSON. */
	private static JSONObject post(String path, String... fields) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Sending a body makes this a POST.
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
			// "\\A" makes the whole body one token. A status of 400 or more throws at
			// getInputStream, and an empty body throws at next().
			return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			Log.e("my", "account server: " + e);
			// Every failure ends here; the result classes read the empty object as error 997.
			return new JSONObject();
		}
	}
}
