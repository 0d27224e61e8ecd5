package com.dranovio.lists;

import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.storage.Contact;

/**
 * Sends the music volume down command to the contact.
 */
final class MusicVolumeCutClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;

    MusicVolumeCutClickListener(ContactAdapter contactAdapter, Contact contact1) {
        adapter = contactAdapter;
        contact = contact1;
    }

    @Override
    public final void onClick(View view) {
        // Every tap sends the same fixed command. Nothing is kept locally or waited for, so fast
        // taps each send one.
        P2PManager.getInstance().sendDeviceCmd(contact.contactId, contact.contactPassword, "7e030605ef");
    }
}
