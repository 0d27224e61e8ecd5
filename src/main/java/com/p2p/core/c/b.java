package com.p2p.core.c;

import android.util.Log;

import com.p2p.core.security.StringUtils;

import org.json.JSONObject;

/**
 * The account server's answer to a login: a = user id, b and c = P2P verify codes, d = phone,
 * e_3 = email, f = session id, g = country code, h = error code.
 */
public final class b {

	public String a;
	public String b;
	public String c;
	public String d;
	public String e_3;
	public String f;
	public String g;
	public String h;

	public b(JSONObject json) {
		try {
			h = json.getString("error_code");
			a = json.getString("UserID");
			b = json.getString("P2PVerifyCode1");
			c = json.getString("P2PVerifyCode2");
			d = json.getString("PhoneNO");
			e_3 = json.getString("Email");
			f = json.getString("SessionID");
			g = json.getString("CountryCode");
		} catch (Exception e) {
			// A parsed error_code is kept; only a missing one becomes 997.
			if (!StringUtils.isValid(h)) {
				Log.e("my", "LoginResult json error");
				h = String.valueOf(997);
			}
		}
	}
}
