/*
 * Runs on the activity's handler and carries out requests by message code: 0 sends another Wi-Fi
 * packet, 1 stops the timer and 2 stops sending. Each case logs the send count with a timestamp.
 */
package com.dranovio.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AddWaitMessageCallback implements Handler.Callback {

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 0 :
			// The count is raised before sending so the timer task compares against the updated
			// value.
			activity.sendCount++;
			activity.sendWifiPacket();
			int count = activity.sendCount;
			Log.i("devnewTimer", "第" + count + "次发包时间:" + AddWaitActicity.getCurrentTime());
			break;
		case 1 :
			activity.stopTimer();
			count = activity.sendCount;
			Log.i("devnewTimer", "第" + count + "次停止计时器时间:" + AddWaitActicity.getCurrentTime());
			break;
		case 2 :
			activity.stopSending();
			
			count = activity.sendCount;
			Log.i("devnewTimer", "第" + count + "次停止发包时间:" + AddWaitActicity.getCurrentTime());
			break;
		}
		
		return false;
	}

	AddWaitMessageCallback(AddWaitActicity acticity) {
		this.activity = acticity;
	}
	
	private final AddWaitActicity activity;
}
