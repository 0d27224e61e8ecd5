/*
 * Runs once the user confirms deleting a contact. It removes the contact from DeviceManager's
 * friend list, deletes the contact's stored folder under the current network name, and broadcasts
 * DELETE_DEVICE_ALL when no contacts remain.
 */
package com.dranovio.lists;

import android.content.Intent;

import com.dranovio.global.DeviceManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.Contact;
import com.dranovio.util.ThreadUtils;
import com.dranovio.widget.OnConfirmedListener;

import java.io.File;

final class ContactDeleteConfirmListener implements OnConfirmedListener {

    final ContactDeleteLongClickListener listener;
    private final Contact contact;
    private final int position;

    ContactDeleteConfirmListener(ContactDeleteLongClickListener contactdeletelongclicklistener,
                                 Contact contact1, int i) {
        listener = contactdeletelongclicklistener;
        contact = contact1;
        position = i;
    }

    @Override
    public final void onConfirmed() {
        // Passes the adapter's handler so the removal can trigger a list refresh through
        // AdapterMessageCallback.
        DeviceManager.removeFriend(contact, position, listener.adapter.handler);
        // The path is /sdcard/MyBaby/<network name>/<contact id>, so contact 123 on network home
        // gives /sdcard/MyBaby/home/123.
        ThreadUtils.deleteFile(new File((new StringBuilder()).append("/sdcard/MyBaby/").append(NetworkState.networkName).append("/")
                .append(contact.contactId).toString()));
        // once the last contact is gone, tell the app that no device is left
        if (position == 0) {
            if (DeviceManager.getFriendCount() == 0) {
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.DELETE_DEVICE_ALL");
                MyApp.instance.sendBroadcast(intent);
            }
        }
    }
}
