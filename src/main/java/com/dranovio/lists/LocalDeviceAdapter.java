/*
 * Lists the endpoints returned by DeviceManager.getLocalDevices, one row per endpoint showing its
 * uid and host address. Tapping a row opens the add-contact flow through LocalDeviceClickListener.
 * refreshDevices replaces the cached list and redraws.
 */
package com.dranovio.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranovio.babycam.R;
import com.dranovio.device.DeviceEndpoint;
import com.dranovio.global.DeviceManager;

import java.util.List;

public final class LocalDeviceAdapter extends BaseAdapter {

    Context context;
    /**
     * A raw list whose elements getView casts to DeviceEndpoint, so an element of any other type
     * would throw.
     */
    List devices;

    public LocalDeviceAdapter(Context context1) {
        devices = DeviceManager.getLocalDevices();
        context = context1;
    }

    public final void refreshDevices() {

        // The removal comes first so that the list fetched next reflects it.
        DeviceManager.removeKnownDevices();
        devices = DeviceManager.getLocalDevices();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return devices.size();
    }

    @Override
    public final Object getItem(int i) {
        // Items are not exposed and every id is 0, so callers must work by position.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_local_device, null);
        }
        TextView nameText = (TextView) view.findViewById(R.id.text_name);
        view.findViewById(R.id.img_type);
        TextView addressText = (TextView) view.findViewById(R.id.text_ip_address);
        DeviceEndpoint deviceendpoint = (DeviceEndpoint) devices.get(i);
        nameText.setText(deviceendpoint.uid);
        addressText.setText(deviceendpoint.address.getHostAddress());
        view.setOnClickListener(new LocalDeviceClickListener(this, deviceendpoint));
        return view;
    }
}
