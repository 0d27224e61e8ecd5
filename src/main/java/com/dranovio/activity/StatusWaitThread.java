package com.dranovio.activity;

import android.os.Message;

import com.dranovio.CallNotifier;
import com.dranovio.util.ThreadUtils;

final class StatusWaitThread extends Thread {
	final DoorBellActivity owner;
	private final String deviceUid;

	StatusWaitThread(DoorBellActivity activity, String uid) {
		owner = activity;
		deviceUid = uid;
	}

	public final void run() {
		while (CallNotifier.getCallState() != 0)
			ThreadUtils.sleep(500L);
		Message message = new Message();
		message.obj = (new String[] { String.valueOf(owner.contactId), deviceUid });
		owner.handler.sendMessage(message);
	}
}
