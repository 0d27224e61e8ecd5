/*
 * Background thread that polls CallNotifier every half second until the call state is 0. It then
 * sends the contact's id and password to the doorbell activity's handler, so the call is started
 * from that handler's thread.
 */
package com.dranovio.activity;

import android.os.Message;

import com.dranovio.CallNotifier;
import com.dranovio.storage.Contact;
import com.dranovio.util.ThreadUtils;

final class CallSessionWaitThread extends Thread {
    final DoorBellActivity owner;
    private final Contact contact;

    CallSessionWaitThread(DoorBellActivity activity, Contact contact) {
        owner = activity;
        this.contact = contact;
    }

    public final void run() {
        while (CallNotifier.getCallState() != 0)
            ThreadUtils.sleep(500L);
        Message message = new Message();
        message.obj = (new String[] {
            contact.contactId, contact.contactPassword
        });
        owner.handler.sendMessage(message);
    }
}
