/*
 * Opens ModifyContactActivity for the row's contact and passes the stored Contact object itself as
 * the contact extra, unlike the add flows, which build a fresh Contact. It does not check online
 * state.
 */
package com.dranovio.lists;

import android.content.Intent;
import android.view.View;

import com.dranovio.activity.ModifyContactActivity;
import com.dranovio.storage.Contact;

final class ModifyContactClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;

    ModifyContactClickListener(ContactAdapter contactadapter, Contact contact1) {
        adapter = contactadapter;
        contact = contact1;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ModifyContactActivity.class);
        intent.putExtra("contact", contact);
        adapter.context.startActivity(intent);
    }
}
