/*
 * Sets the control activity's cancelled flag when its dialog is cancelled; the listener does
 * nothing else itself.
 */
package com.dranovio.activity;

import android.content.DialogInterface;

final class MainControlCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    MainControlCancelListener(MainControlActivity maincontrolactivity)
    {
        activity = maincontrolactivity;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.cancelled = true;
    }

    final MainControlActivity activity;
}
