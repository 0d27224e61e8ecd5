package com.p2p.core.c;

import android.util.Log;

import com.p2p.core.security.StringUtils;

import org.json.JSONObject;

/** The account server's answer to a session refresh. */
public final class RefreshSessionResult {

	public String sessionId;
	public String sessionKey;
	public String errorCode;

	public RefreshSessionResult(JSONObject json) {
		try {
			// error_code is read first so a missing SessionID or SessionKey keeps the server's
			// code; the other fields stay null.
			errorCode = json.getString("error_code");
			sessionId = json.getString("SessionID");
			sessionKey = json.getString("SessionKey");
		} catch (Exception e) {
			// A parsed error_code is kept; only a missing one becomes 997.
			if (!StringUtils.isValid(errorCode)) {
				Log.e("my", "RefreshSessionResult json error");
				errorCode = String.valueOf(997);
			}
		}
	}
}
