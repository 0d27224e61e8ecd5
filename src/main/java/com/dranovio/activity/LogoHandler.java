/*
 * Leaves the splash screen: any message it receives opens MainActivity and finishes LogoActivity,
 * so back does not return to the logo.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LogoHandler extends Handler
{

    LogoHandler(LogoActivity logoactivity)
    {
        super();
        activity = logoactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    final LogoActivity activity;
}
