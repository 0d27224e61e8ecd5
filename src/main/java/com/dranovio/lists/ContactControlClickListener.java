/*
 * Connects the row's contact through the adapter's ContactController when its settings button is
 * tapped; any online check or follow-up is left to connectContact.
 */
package com.dranovio.lists;

import android.view.View;

import com.dranovio.storage.Contact;

final class ContactControlClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;

    ContactControlClickListener(ContactAdapter contactadapter, Contact contact1) {
        adapter = contactadapter;
        contact = contact1;
    }

    @Override
    public final void onClick(View view) {
        adapter.controller.connectContact(contact);
    }
}
