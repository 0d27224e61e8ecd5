/*
 * Handler callback that closes the doorbell screen and opens MonitorActivity for an outgoing call
 * that may open the door.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranovio.MonitorActivity;

final class CallMessageHandler implements Handler.Callback {
    final DoorBellActivity owner;

    CallMessageHandler(DoorBellActivity activity) {
        owner = activity;
    }

    public final boolean handleMessage(Message message) {
        owner.finish();
        // message.obj must be a String array of at least two items, id first and password second,
        // as CallSessionWaitThread and StatusWaitThread build it.
        String callInfo[] = (String[]) message.obj;
        Intent intent = new Intent();
        intent.setClass(owner.context, MonitorActivity.class);
        intent.putExtra("callId", callInfo[0]);
        intent.putExtra("password", callInfo[1]);
        intent.putExtra("isOutCall", true);
        intent.putExtra("type", 1);
        intent.putExtra("isSurpportOpenDoor", true);
        owner.startActivity(intent);
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
