/*
 * Handler callback that redraws the contact list by calling the adapter's notifyDataSetChanged for
 * every message, whatever its what value, and reports the message as handled.
 */
package com.dranovio.lists;

import android.os.Handler;
import android.os.Message;

final class AdapterMessageCallback implements Handler.Callback {

    final ContactAdapter adapter;

    AdapterMessageCallback(ContactAdapter contactadapter) {
        adapter = contactadapter;
    }

    @Override
    public final boolean handleMessage(Message message) {
        adapter.notifyDataSetChanged();
        return true;
    }
}
