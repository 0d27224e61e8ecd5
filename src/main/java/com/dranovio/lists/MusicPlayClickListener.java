/*
 * Handles a row's play button. It swaps the button icon based on the shared musicPlaying flag as
 * it was before the click. Then, because the view is imgMusicPlay, it flips that flag, opens or
 * closes the lamp and sends the matching command to the device.
 */
package com.dranovio.lists;

import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

final class MusicPlayClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;
    private final ContactViewHolder holder;

    MusicPlayClickListener(ContactAdapter contactAdapter, Contact contact1, ContactViewHolder contactViewHolder) {
        adapter = contactAdapter;
        contact = contact1;
        holder = contactViewHolder;
    }

    @Override
    public final void onClick(View view) {
        String cmd = null;
        // Starting from 0 sends two commands in order: this one first, then the play-case command
        // below. Starting from 1 sends only the command chosen in the switch.
        if (ContactAdapter.musicPlaying == 0) {
            P2PManager.getInstance();
            P2PManager.getInstance().sendDeviceCmd(contact.contactId, contact.contactPassword, "7e04330334ef");
            // The icon shows the state about to be set, because the flag is flipped only later in
            // the switch.
            holder.musicPlayButton().setImageResource(R.drawable.music_pause_p);
        } else if (ContactAdapter.musicPlaying == 1) {
            holder.musicPlayButton().setImageResource(R.drawable.music_play_p);
        }

        // The remaining cases match MusicCommandClickListener, while the icon block above runs
        // whatever the id.
        switch (view.getId()) {
            case R.id.imgMusicPlay:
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
        if (cmd != null) {
            P2PManager.getInstance();
            P2PManager.getInstance().sendDeviceCmd(contact.contactId, contact.contactPassword, cmd);
        }
    }
}
