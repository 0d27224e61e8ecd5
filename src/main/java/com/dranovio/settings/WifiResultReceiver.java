package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

/**
 * Receiver of the network page: lists the device's networks and shows the result of setting one;
 * a device set on a new network is announced as SETTING_WIFI_SUCCESS. An ACK result of 9999
 * (wrong device password) goes to the control screen as CONTROL_SETTING_PWD_ERROR; 9998 (network
 * error) sends the request again.
 */
final class WifiResultReceiver extends BroadcastReceiver {
	final NetControlFragment fragment;

	WifiResultReceiver(NetControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every registered action starts with the package prefix. Stripping it leaves names like
		// "RET_SET_WIFI".
		String action = intent.getAction().substring("com.dranovio.babycam.".length());
		String id = fragment.contact.contactId;
		String pwd = fragment.contact.contactPassword;
		int result = intent.getIntExtra("result", -1);
		// 9999 is tested first, so it wins for every ACK action.
		if (action.startsWith("ACK_") && result == 9999) {
			fragment.context.sendBroadcast(new Intent("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR"));
		} else if (action.equals("ACK_RET_GET_WIFI_LIST") && result == 9998) {
			P2PManager.getInstance().getWifiList(id, pwd);
		} else if (action.equals("ACK_RET_SET_WIFI") && result == 9998) {
			P2PManager.getInstance().setWifi(id, pwd, fragment.ssid, fragment.wifiPassword);
		} else if (action.equals("RET_GET_WIFI_LIST")) {
			// names and the list adapter share this array, so a tap's position indexes names
			// directly.
			fragment.names = intent.getStringArrayExtra("names");
			fragment.wifiList.setAdapter(new ArrayAdapter<String>(fragment.context,
					android.R.layout.simple_list_item_1, fragment.names));
			fragment.currentWifi.setText(intent.getStringExtra("current"));
			fragment.progressBar.setVisibility(View.GONE);
		} else if (action.equals("RET_SET_WIFI")) {
			// The loader is hidden on both success and failure.
			fragment.progressBar.setVisibility(View.GONE);
			if (result == 0) {
				// The answer's result is the only extra read here, so the network shown is the
				// ssid sent last.
				fragment.currentWifi.setText(fragment.ssid);
				ToastUtil.show(fragment.context, R.string.modify_success);
				fragment.context.sendBroadcast(new Intent("com.dranovio.babycam.SETTING_WIFI_SUCCESS"));
			} else {
				ToastUtil.show(fragment.context, R.string.set_wifi_failed);
			}
		}
	}
}
