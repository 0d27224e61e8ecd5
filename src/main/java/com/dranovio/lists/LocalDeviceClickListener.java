/*
 * Opens AddContactNextActivity for a tapped local device. It passes a new Contact holding the
 * device's uid, its channel as type, mode 0 and the current network name, plus the last address
 * segment as ipFlag.
 */
package com.dranovio.lists;

import android.content.Intent;
import android.view.View;

import com.dranovio.activity.AddContactNextActivity;
import com.dranovio.device.DeviceEndpoint;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.Contact;

final class LocalDeviceClickListener implements View.OnClickListener {

    final LocalDeviceAdapter adapter;
    private final DeviceEndpoint endpoint;

    LocalDeviceClickListener(LocalDeviceAdapter localdeviceadapter, DeviceEndpoint deviceendpoint) {
        adapter = localdeviceadapter;
        endpoint = deviceendpoint;
    }

    @Override
    public final void onClick(View view) {
        Contact contact1 = new Contact();
        contact1.contactId = endpoint.uid;
        contact1.contactType = endpoint.channel;
        contact1.mode = 0;
        contact1.networkName = NetworkState.networkName;
        String hostAddress = endpoint.address.getHostAddress();
        Intent intent = new Intent();
        intent.setClass(adapter.context, AddContactNextActivity.class);
        // A port value of 1 is the only value that turns off password creation on the next screen.
        if (endpoint.port == 1) {
            intent.putExtra("isCreatePassword", false);
        } else {
            intent.putExtra("isCreatePassword", true);
        }
        intent.putExtra("contact", contact1);
        intent.putExtra("ipFlag", hostAddress.substring(hostAddress.lastIndexOf(".") + 1, hostAddress.length()));
        adapter.context.startActivity(intent);
    }
}
