/*
 * Runs off the calling thread and posts a sequence of height increments to the owner's handler,
 * calling ThreadUtils.sleep between posts.
 */
package com.lib.addBar;

import android.os.Message;

import com.dranovio.util.ThreadUtils;

final class HeightAnimationThread extends Thread {

	final AddBar owner;

	private final int steps;
	private final int remainder;

	HeightAnimationThread(AddBar addBar, int steps, int remainder) {
		super();
		owner = addBar;
		this.steps = steps;
		this.remainder = remainder;
	}

	@Override
	public final void run() {
		// Sends steps of 10; the remainder is sent when the counter reaches zero
		int remaining = steps;
		// The loop runs steps + 1 times; for 4 steps and a remainder of 5 it sends 10, 10, 10, 5,
		// 10, which totals 45.
		while (remaining >= 0) {
			remaining--;
			Message msg = new Message();
			if (remaining == 0) {
				msg.arg1 = remainder;
			} else {
				msg.arg1 = 10;
			}
			owner.handler.sendMessage(msg);
			ThreadUtils.sleep(20L);
		}
	}
}
