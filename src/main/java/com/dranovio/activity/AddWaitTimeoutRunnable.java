/*
 * Ends the Wi-Fi setup wait as failed unless the activity has already finished. It shows a failure
 * toast and closes the screen. In radar mode it first broadcasts the failure action that
 * RadarAddWifiResultReceiver handles.
 */
package com.dranovio.activity;

import android.content.Intent;

import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

final class AddWaitTimeoutRunnable implements Runnable {

	@Override
	public void run() {
		
		if (!activity.finished) {
			
			if (activity.radarMode) {
				ToastUtil.show(activity.context, R.string.set_wifi_failed);
				Intent intent = new Intent();
				intent.setAction("com.dranovio.babycam.RADAR_SET_WIFI_FAILED");
				activity.sendBroadcast(intent);
				activity.finish();
			} else {
				ToastUtil.show(activity.context, R.string.set_wifi_failed);
				activity.finish();
			}
		}
	}

	AddWaitTimeoutRunnable(AddWaitActicity acticity) {
		this.activity = acticity;
	}
	
	private final AddWaitActicity activity;

}
