/*
 * Receives the outcome of the radar Wi-Fi setup, including the failure action sent by the wait
 * timeout. Failure shows a connect-failed dialog and leaves this screen open, while success closes
 * it.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovio.widget.DialogManager;

final class RadarAddWifiResultReceiver extends BroadcastReceiver {

	RadarAddWifiResultReceiver(RadarAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("com.dranovio.babycam.RADAR_SET_WIFI_FAILED")) {
			
			DialogManager dialogManager = new DialogManager(activity.context);
			dialogManager.showConnectFailed();
		} else if (intent.getAction().equals("com.dranovio.babycam.RADAR_SET_WIFI_SUCCESS")) {
			
			activity.finish();
		}
	}
	
	private final RadarAddActivity activity;
}
