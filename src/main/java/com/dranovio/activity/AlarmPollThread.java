/*
 * Calls the camera utility's tick about ten times a second while the activity stays active, then
 * stops vibration once active turns false.
 */
package com.dranovio.activity;

import com.dranovio.utils.CameraUtil;
import com.dranovio.util.ThreadUtils;

final class AlarmPollThread extends Thread {

	AlarmPollThread(AlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		while (activity.active) {
			CameraUtil.getInstance().tick();
			ThreadUtils.sleep(100L);
		}
		CameraUtil.getInstance().stopVibration();
	}
	
	private final AlarmActivity activity;

}
