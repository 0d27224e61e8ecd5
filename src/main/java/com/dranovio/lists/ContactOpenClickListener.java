/*
 * Handles a tap on a contact row by looking up the contact id among online devices. If the device
 * is found, it opens AddContactNextActivity with a new Contact built from that endpoint and asks
 * for a password to be created. If it is not found, the tap does nothing.
 */
package com.dranovio.lists;

import android.content.Intent;
import android.view.View;

import com.dranovio.activity.AddContactNextActivity;
import com.dranovio.device.DeviceEndpoint;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.Contact;

final class ContactOpenClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;

    ContactOpenClickListener(ContactAdapter contactadapter, Contact contact1) {
        adapter = contactadapter;
        contact = contact1;
    }

    @Override
    public final void onClick(View view) {
        DeviceEndpoint deviceendpoint = DeviceManager.findOnlineDevice(contact.contactId);
        if (deviceendpoint != null) {
            String hostAddress = deviceendpoint.address.getHostAddress();
            // Only the id, channel as type, mode 0 and network name are set; the stored contact's
            // password and name are not carried over.
            Contact contact1 = new Contact();
            contact1.contactId = deviceendpoint.uid;
            contact1.contactType = deviceendpoint.channel;
            contact1.mode = 0;
            contact1.networkName = NetworkState.networkName;
            Intent intent = new Intent();
            intent.setClass(adapter.context, AddContactNextActivity.class);
            intent.putExtra("isCreatePassword", true);
            intent.putExtra("contact", contact1);
            intent.putExtra("ipFlag", hostAddress.substring(hostAddress.lastIndexOf(".") + 1, hostAddress.length()));
            adapter.context.startActivity(intent);
        }
    }
}
