/*
 * Posts message code 2 to the activity's handler, so that stopping the send runs inside the
 * handler's callback.
 */
package com.dranovio.activity;

final class AddWaitStopSendRunnable implements Runnable {

	@Override
	public void run() {

		activity.handler.sendEmptyMessage(2);
	}

	AddWaitStopSendRunnable(AddWaitActicity acticity) {
		this.activity = acticity;
	}
	
	private final AddWaitActicity activity;

}
