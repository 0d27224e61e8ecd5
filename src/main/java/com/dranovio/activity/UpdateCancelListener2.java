/*
 * Handles the update dialog's next-time button by cancelling the dialog, leaving the activity's
 * updateDialog field set.
 */
package com.dranovio.activity;

import android.view.View;

final class UpdateCancelListener2
    implements android.view.View.OnClickListener
{

    UpdateCancelListener2(MainReceiver mainreceiver)
    {
        receiver = mainreceiver;
    }

    public final void onClick(View view)
    {
        if(receiver.activity.updateDialog != null)
            receiver.activity.updateDialog.cancel();
    }

    final MainReceiver receiver;
}
