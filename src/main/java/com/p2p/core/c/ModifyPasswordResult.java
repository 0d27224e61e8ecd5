/*
 * Builds a password-change result from a JSON object by reading "error_code" and then "SessionID".
 * If either read throws, the fields read so far are kept, and errorCode falls back to "997" only
 * when StringUtils.isValid rejects what was read.
 */
package com.p2p.core.c;

import android.util.Log;

import com.p2p.core.security.StringUtils;

import org.json.JSONObject;

public final class ModifyPasswordResult {

    public String errorCode;
    public String sessionId;

    public ModifyPasswordResult(JSONObject json) {
        try {
            errorCode = json.getString("error_code");
            sessionId = json.getString("SessionID");
        } catch (Exception e) {
            // For example, if "error_code" was read but "SessionID" is missing, the server's code
            // is kept and sessionId stays null.
            if (!StringUtils.isValid(errorCode)) {
                Log.e("my", "ModifyLoginPasswordResult json解析错误");
                errorCode = String.valueOf(997);// 有错
            }
        }
    }
}
