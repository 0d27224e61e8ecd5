/*
 * Starts a video call when an online contact's avatar is tapped. It marks the call in
 * CallNotifier, asks P2PManager to call the device, then opens MonitorActivity with the contact's
 * type, id and password. Offline contacts only get a toast.
 */
package com.dranovio.lists;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.CallNotifier;
import com.dranovio.MonitorActivity;
import com.dranovio.babycam.R;
import com.dranovio.global.AppConfig;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;

final class ContactCallClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final Contact contact;

    ContactCallClickListener(ContactAdapter contactadapter, Contact contact1) {
        adapter = contactadapter;
        contact = contact1;
    }

    @Override
    public final void onClick(View view) {
        // State 1 means online; any other value takes the offline branch.
        if (contact.state == 1) {
            CallNotifier.setCallState(1);
            CallNotifier.setCallUid(contact.contactId);
            // The push text is the current network name, a colon, then the localized call message.
            String pushMessage = (new StringBuilder()).append(NetworkState.networkName).append(":").append(adapter.context.getResources().getString(R.string.p2p_call_push_mesg)).toString();
            // Defaults to the contact id and is replaced below by the last part of the host
            // address when an address is known.
            adapter.lastCallId = contact.contactId;
            if (contact != null && contact.address != null) {
                String hostAddress = contact.address.getHostAddress();
                Log.e("callId", (new StringBuilder()).append("mark=").append(hostAddress).toString());
                String lastPart = hostAddress.substring(hostAddress.lastIndexOf(".") + 1, hostAddress.length());
                // An empty tail leaves the contact id in place.
                if (!lastPart.equals("") && lastPart != null) {
                    adapter.lastCallId = lastPart;
                }
            }
            P2PManager.getInstance();
            P2PManager.getInstance().call(contact.contactPassword, contact.contactId, adapter.lastCallId, pushMessage, AppConfig.defaultMode,
                    contact.contactId);
            Intent intent = new Intent();
            intent.setClass(adapter.context, MonitorActivity.class);
            intent.putExtra("contactType", contact.contactType);
            intent.putExtra("callId", contact.contactId);
            intent.putExtra("password", contact.contactPassword);
            intent.putExtra("isSurpportOpenDoor", false);
            intent.putExtra("type", 1);
            // A new task is needed when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        } else {
            ToastUtil.show(adapter.context, adapter.context.getResources().getString(R.string.offline));
        }
    }
}
