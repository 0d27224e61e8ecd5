/*
 * Finishes the alarm activity and opens the monitor screen as an outgoing call, type 1. It reads
 * the call id from element 0 and the password from element 1 of the message's string array.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranovio.MonitorActivity;

final class AlarmHandlerCallback implements Handler.Callback {

	@Override
	public boolean handleMessage(Message msg) {
		
		activity.finish();
		String[] result = (String[]) msg.obj;
		Intent intent = new Intent();
		intent.setClass(activity.context, MonitorActivity.class);
		intent.putExtra("callId", result[0]);
		intent.putExtra("password", result[1]);
		intent.putExtra("isOutCall", true);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
	AlarmHandlerCallback(AlarmActivity activity) {
		this.activity = activity;
	}
	
	private final AlarmActivity activity;
}
