/*
 * Thread that polls CallNotifier every 500 ms until the call state is 0. It then sends the
 * activity's contactId, as text, and the given password to the activity's handler.
 */
package com.dranovio.activity;

import android.os.Message;

import com.dranovio.CallNotifier;
import com.dranovio.util.ThreadUtils;

final class StatusWaitThread extends Thread {
	final DoorBellActivity owner;
	private final String password;

	StatusWaitThread(DoorBellActivity activity, String password) {
		owner = activity;
		this.password = password;
	}

	public final void run() {
		while (CallNotifier.getCallState() != 0)
			ThreadUtils.sleep(500L);
		Message message = new Message();
		message.obj = (new String[] { String.valueOf(owner.contactId), password });
		owner.handler.sendMessage(message);
	}
}
