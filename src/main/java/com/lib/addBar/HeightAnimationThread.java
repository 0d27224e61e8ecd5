package com.lib.addBar;

import android.os.Message;

import com.dranovio.util.ThreadUtils;

final class HeightAnimationThread extends Thread {

	final AddBar owner;

	private final int startValue;
	private final int endValue;

	HeightAnimationThread(AddBar nativeinterface, int t, int l) {
		super();
		owner = nativeinterface;
		this.startValue = t;
		this.endValue = l;
	}

	@Override
	public final void run() {
		// Sends steps of 10; the remainder is sent when the counter reaches zero
		int remaining = startValue;
		// For 4 and 7 the messages are 10, 10, 10, 7, 10, sent 20 ms apart, adding up to 47.
		while (remaining >= 0) {
			remaining--;
			Message msg = new Message();
			if (remaining == 0) {
				msg.arg1 = endValue;
			} else {
				msg.arg1 = 10;
			}
			owner.handler.sendMessage(msg);
			ThreadUtils.sleep(20L);
		}
	}
}
