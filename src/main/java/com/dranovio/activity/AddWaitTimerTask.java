/*
 * On each tick, asks the handler for another send (code 0) while sendCount is below 3, so counts
 * 0, 1 and 2 send, and at 3 it asks for code 1, which stops the timer.
 */
package com.dranovio.activity;

import java.util.TimerTask;

final class AddWaitTimerTask extends TimerTask {

	@Override
	public void run() {
		if (activity.sendCount < 3) 
			activity.handler.sendEmptyMessage(0);
		else 
			activity.handler.sendEmptyMessage(1);
	}

	AddWaitTimerTask(AddWaitActicity acticity) {
		this.activity = acticity;
	}
	
	private final AddWaitActicity activity;

}
