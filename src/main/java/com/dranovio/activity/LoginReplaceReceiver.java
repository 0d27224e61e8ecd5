/*
 * Receiver for the REPLACE_EMAIL_LOGIN broadcast. It closes any showing login dialog, fills the
 * account and password fields from the username and password extras, and then starts a login.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginReplaceReceiver extends BroadcastReceiver {
    final LoginActivity owner;

    LoginReplaceReceiver(LoginActivity loginactivity) {
        owner = loginactivity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.dranovio.babycam.REPLACE_EMAIL_LOGIN")) {
            if (owner.dialog != null && owner.dialog.isShowing()) {
                owner.dialog.dismiss();
                owner.dialog = null;
            }
            owner.accountInput.setText(intent.getStringExtra("username"));
            owner.passwordInput.setText(intent.getStringExtra("password"));
            owner.login();
        }
    }
}
