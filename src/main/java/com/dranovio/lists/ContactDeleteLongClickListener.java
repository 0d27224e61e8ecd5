/*
 * Long-pressing a contact row opens a confirmation dialog titled with the delete-contact string
 * that asks about that contact id. Confirming hands the same contact and position to
 * ContactDeleteConfirmListener.
 */
package com.dranovio.lists;

import android.view.View;

import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;
import com.dranovio.widget.DialogManager;

final class ContactDeleteLongClickListener implements View.OnLongClickListener {

    final ContactAdapter adapter;
    private final Contact contact;
    private final int position;

    ContactDeleteLongClickListener(ContactAdapter contactadapter, Contact contact1, int i) {
        adapter = contactadapter;
        contact = contact1;
        position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The message is the localized question, a space, the contact id and a question mark, so
        // for id 123 it ends in "123?".
        DialogManager dialogmanager = new DialogManager(adapter.context,
                adapter.context.getResources().getString(R.string.delete_contact),
                (new StringBuilder()).append(
                        adapter.context.getResources().getString(R.string.are_you_sure_delete))
                .append(" ")
                .append(contact.contactId).append("?").toString(),
                adapter.context.getResources().getString(R.string.delete),
                adapter.context.getResources().getString(R.string.cancel));
        dialogmanager
                .setConfirmListener(new ContactDeleteConfirmListener(this, contact, position));
        dialogmanager.show();
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
