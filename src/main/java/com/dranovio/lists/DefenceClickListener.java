package com.dranovio.lists;

import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.global.DeviceManager;
import com.dranovio.storage.Contact;

/**
 * Arms a disarmed device and disarms an armed one; the row shows the spinner (state 2) until
 * RET_GET_REMOTE_DEFENCE brings the device's state.
 */
final class DefenceClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;
    private final ContactViewHolder holder;

    DefenceClickListener(ContactAdapter contactAdapter, Contact contact1, ContactViewHolder contactViewHolder) {
        adapter = contactAdapter;
        contact = contact1;
        holder = contactViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // State 2 means a request is pending. Taps are ignored until the device's answer replaces
        // it.
        if (contact.defenceState == 2) {
            return;
        }
        // Any state other than 1 counts as disarmed and sends 1.
        int state = contact.defenceState == 1 ? 0 : 1;
        // State 2 is set before sending, so a tap during the request does nothing.
        contact.defenceState = 2;
        holder.defenceProgress().setVisibility(View.VISIBLE);
        holder.defenceStateImage().setVisibility(View.GONE);
        DeviceManager.setFriendFlag(contact.contactId, true);
        P2PManager.getInstance().setRemoteDefence(contact.contactId, contact.contactPassword, state);
    }
}
