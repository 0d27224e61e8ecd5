package com.p2p.core.c;

import android.util.Log;

import com.p2p.core.security.StringUtils;

import org.json.JSONObject;

/** The account server's answer to a login. */
public final class LoginResult {

	public String userId;
	public String p2pVerifyCode1;
	public String p2pVerifyCode2;
	public String phoneNumber;
	public String email;
	public String sessionId;
	public String countryCode;
	public String errorCode;

	public LoginResult(JSONObject json) {
		try {
			// error_code is read first so it survives a failure on any later field: an error
			// answer without UserID keeps its code and leaves the other fields null.
			errorCode = json.getString("error_code");
			userId = json.getString("UserID");
			p2pVerifyCode1 = json.getString("P2PVerifyCode1");
			p2pVerifyCode2 = json.getString("P2PVerifyCode2");
			phoneNumber = json.getString("PhoneNO");
			email = json.getString("Email");
			sessionId = json.getString("SessionID");
			countryCode = json.getString("CountryCode");
		} catch (Exception e) {
			// A parsed error_code is kept; only a missing one becomes 997.
			if (!StringUtils.isValid(errorCode)) {
				Log.e("my", "LoginResult json error");
				errorCode = String.valueOf(997);
			}
		}
	}
}
