package com.dranovio.activity;

import android.os.Message;

import com.dranovio.CallNotifier;
import com.dranovio.util.ThreadUtils;

/**
 * Waits for an idle call state, then sends the activity's alarmId with the given password to the
 * handler.
 */
final class AlarmSendThread extends Thread {

	AlarmSendThread(AlarmActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}
	
	@Override
	public void run() {
		
		while (CallNotifier.getCallState() != 0) 
			ThreadUtils.sleep(500L);
		Message msg = new Message();
		msg.obj = new String[] {String.valueOf(activity.alarmId), password};
		activity.handler.sendMessage(msg);
	}
	
	private final AlarmActivity activity;
	private final String password;
}
