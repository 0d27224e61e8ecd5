/*
 * Runs when the user confirms the exit dialog shown by MainReceiver: it stops MainService, then
 * runs the main activity's cleanup before finishing it.
 */
package com.dranovio.activity;

import android.content.Intent;

import com.dranovio.global.MainService;
import com.dranovio.widget.OnConfirmedListener;

final class ExitConfirmListener
    implements OnConfirmedListener
{

    ExitConfirmListener(MainReceiver mainreceiver)
    {
        receiver = mainreceiver;
    }

    public final void onConfirmed()
    {
        Intent intent = new Intent(receiver.activity, MainService.class);
        receiver.activity.stopService(intent);
        receiver.activity.cleanup();
        receiver.activity.finish();
    }

    final MainReceiver receiver;
}
