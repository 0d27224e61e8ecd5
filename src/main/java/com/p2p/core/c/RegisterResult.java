/*
 * Builds a registration result by reading "error_code" and then "UserID". On an exception, the
 * fields read so far are kept, and "997" is used only when isValid rejects errorCode.
 */
package com.p2p.core.c;

import android.util.Log;

import com.p2p.core.security.StringUtils;

import org.json.JSONObject;

public final class RegisterResult {

    public String errorCode;
    public String userId;

    public RegisterResult(JSONObject json) {
        try {
            errorCode = json.getString("error_code");
            userId = json.getString("UserID");
        } catch (Exception e) {
            // For example, if "UserID" is absent, userId stays null while a valid server errorCode
            // is left unchanged.
            if (!StringUtils.isValid(errorCode)) {
                Log.e("my", "RegisterResult json解析错误");
                errorCode = String.valueOf(997);// 有错
            }
        }
    }
}
