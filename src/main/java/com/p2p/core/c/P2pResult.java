/*
 * Builds an account-info result by reading "error_code", "Email", "CountryCode" and "PhoneNO" in
 * that order. A failure partway through leaves the earlier fields set and the later ones null.
 */
package com.p2p.core.c;

import android.util.Log;

import com.p2p.core.security.StringUtils;

import org.json.JSONObject;

public final class P2pResult {

    public String errorCode;
    public String email;
    public String countryCode;
    public String phoneNumber;

    public P2pResult(JSONObject json) {
        try {
            errorCode = json.getString("error_code");
            email = json.getString("Email");
            countryCode = json.getString("CountryCode");
            phoneNumber = json.getString("PhoneNO");
        } catch (Exception e) {
            // For example, if "CountryCode" is missing, errorCode and email keep their values,
            // countryCode and phoneNumber stay null, and "997" replaces errorCode only when
            // isValid rejects it.
            if (!StringUtils.isValid(errorCode)) {
                Log.e("my", "GetAccountInfoResult json解析错误");
                errorCode = String.valueOf(997);// 有错
            }
        }
    }
}
