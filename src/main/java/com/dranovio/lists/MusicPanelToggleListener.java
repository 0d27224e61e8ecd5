/*
 * Toggles the music control panel of one contact row when the header play icon is tapped, for
 * online contacts only; offline contacts get a toast. When the tapped row is the last in the list,
 * it also asks the adapter's handler for a refresh.
 */
package com.dranovio.lists;

import android.os.Message;
import android.view.View;

import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;

final class MusicPanelToggleListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;
    private final ContactViewHolder holder;
    private final int position;

    MusicPanelToggleListener(ContactAdapter contactAdapter, Contact contact1, ContactViewHolder contactViewHolder, int i) {
        adapter = contactAdapter;
        contact = contact1;
        holder = contactViewHolder;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        if (contact.state == 1) {
            // Toggles between GONE and VISIBLE; other states are left unchanged.
            if (holder.musicPanel().getVisibility() == View.GONE) {
                holder.musicPanel().setVisibility(View.VISIBLE);
            } else if (holder.musicPanel().getVisibility() == View.VISIBLE) {
                holder.musicPanel().setVisibility(View.GONE);
            }
            // sendMessage queues the refresh, so notifyDataSetChanged runs after this click
            // returns. The callback ignores what, so the value 1 is never checked.
            if (position == DeviceManager.getFriendCount() - 1) {
                Message message = new Message();
                message.what = 1;
                adapter.handler.sendMessage(message);
            }
        } else {
            ToastUtil.show(adapter.context, adapter.context.getResources().getString(R.string.offline));
        }
    }
}
