/*
 * Sends a music command to the row's device, chosen by the clicked view's id; in the contact list
 * it is attached to the imgMusicLast button. The play id also flips the shared musicPlaying flag
 * and opens or closes the lamp before its command is sent.
 */
package com.dranovio.lists;

import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

final class MusicCommandClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;

    MusicCommandClickListener(ContactAdapter contactAdapter, Contact contact1) {
        adapter = contactAdapter;
        contact = contact1;
    }

    @Override
    public final void onClick(View view) {
        String cmd = null;
        // Each id maps to one fixed command string for sendDeviceCmd.
        switch (view.getId()) {
            case R.id.imgMusicPlay:
                // Only flag values 0 and 1 are handled; any other value sends nothing and changes
                // no state.
                if (ContactAdapter.musicPlaying == 0) {
                    ContactAdapter.musicPlaying = 1;
                    cmd = "7e030102ef";
                    P2PManager.getInstance();
                    P2PManager.openLamp(contact.contactId, contact.contactPassword);
                } else if (ContactAdapter.musicPlaying == 1) {
                    ContactAdapter.musicPlaying = 0;
                    cmd = "7e030201ef";
                    P2PManager.getInstance();
                    P2PManager.closeLamp(contact.contactId, contact.contactPassword);
                }
                break;
            case R.id.imgMusicLast:
                cmd = "7e030407ef";
                break;
            case R.id.imgMusicNext:
                cmd = "7e030300ef";
                break;
            case R.id.imgMusicVol_cut:
                cmd = "7e030605ef";
                break;
            case R.id.imgMusicVol_add:
                cmd = "7e030506ef";
                break;
        }
        // Unmatched ids leave cmd null, so no command goes out.
        if (cmd != null) {
            P2PManager.getInstance();
            P2PManager.getInstance().sendDeviceCmd(contact.contactId, contact.contactPassword, cmd);
        }
    }
}
