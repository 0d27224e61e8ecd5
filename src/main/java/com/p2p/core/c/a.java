package com.p2p.core.c;

import android.util.Log;

import com.p2p.core.security.StringUtils;

import org.json.JSONObject;

/** The account server's answer to a session refresh: a = session id, c = session key, d = error code. */
public final class a {

	public String a;
	public String c;
	public String d;

	public a(JSONObject json) {
		try {
			d = json.getString("error_code");
			a = json.getString("SessionID");
			c = json.getString("SessionKey");
		} catch (Exception e) {
			// A parsed error_code is kept; only a missing one becomes 997.
			if (!StringUtils.isValid(d)) {
				Log.e("my", "RefreshSessionResult json error");
				d = String.valueOf(997);
			}
		}
	}
}
