/*
 * Chooses a command for the row's device from the clicked view's id, with the same mapping as
 * MusicCommandClickListener; in the contact list it is attached to the imgMusicNext button. The
 * play-id case also flips the shared musicPlaying flag and switches the lamp.
 */
package com.dranovio.lists;

import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

final class MusicSettingClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;

    MusicSettingClickListener(ContactAdapter contactAdapter, Contact contact1) {
        adapter = contactAdapter;
        contact = contact1;
    }

    @Override
    public final void onClick(View view) {
        String cmd = null;
        // Reading the id lets one listener class serve any of the music buttons.
        switch (view.getId()) {
            case R.id.imgMusicPlay:
                // Flag values other than 0 and 1 leave cmd null and the flag unchanged.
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
        // Nothing is sent when the id matched no case.
        if (cmd != null) {
            P2PManager.getInstance();
            P2PManager.getInstance().sendDeviceCmd(contact.contactId, contact.contactPassword, cmd);
        }
    }
}
