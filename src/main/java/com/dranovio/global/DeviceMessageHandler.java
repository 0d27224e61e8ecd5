/*
 * Handles DeviceSearcher messages on DeviceManager's handler. Each what 18 message adds one found
 * device to scanResults. A what 17 message ends the search: it copies scanResults into
 * localDevices and onlineDevices, strips known contacts from localDevices and broadcasts the end
 * of the search.
 */
package com.dranovio.global;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dranovio.device.DeviceEndpoint;

import java.net.InetAddress;
import java.util.List;

final class DeviceMessageHandler implements Handler.Callback
{
	final DeviceManager manager;
	
	DeviceMessageHandler(DeviceManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 17:

			// Afterwards onlineDevices holds every scanned device, including known contacts, while
			// localDevices keeps only the unknown ones.
			DeviceManager.localDevices.clear();
			DeviceManager.onlineDevices.clear();
			for (DeviceEndpoint device : (List<DeviceEndpoint>)DeviceManager.scanResults) {
				Log.e("my", "localDevice:" + device.uid);
				DeviceManager.localDevices.add(device);
				DeviceManager.onlineDevices.add(device);
			}
			DeviceManager.removeKnownDevices();
			
			Intent intent = new Intent();
			intent.setAction("com.dranovio.babycam.LOCAL_DEVICE_SEARCH_END");
			MyApp.instance.sendBroadcast(intent);
			break;
			
		case 18:
			
			Bundle b = msg.getData();
			String uid = b.getString("id");
			String name = b.getString("name");
			// A missing flag becomes port 1, and findOnlineDevice then returns null for that
			// device.
			int port = b.getInt("flag", 1);
			int channel = b.getInt("type", 0);
			InetAddress address = (InetAddress) b.getSerializable("address");

			DeviceEndpoint result = new DeviceEndpoint();
			result.uid = uid;
			result.port = port;
			result.channel = channel;
			result.address = address;
			
			// The duplicate check goes through DeviceEndpoint.equals.
			if (!DeviceManager.scanResults.contains(result))
				DeviceManager.scanResults.add(result);

			break;
		default:
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}
}
