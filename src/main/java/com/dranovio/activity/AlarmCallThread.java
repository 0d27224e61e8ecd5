/*
 * A background thread polls every half second until the call state reads 0. It then hands the
 * contact's id and password to the activity's handler as a two-element array.
 */
package com.dranovio.activity;

import android.os.Message;

import com.dranovio.CallNotifier;
import com.dranovio.storage.Contact;
import com.dranovio.util.ThreadUtils;

final class AlarmCallThread extends Thread {

	AlarmCallThread(AlarmActivity activity, Contact contact) {
		this.activity = activity;
		this.contact = contact;
	}
	
	@Override
	public void run() {
		
		while (CallNotifier.getCallState() != 0) 
			ThreadUtils.sleep(500L);
		Message msg = new Message();
		// Index 0 holds the call id and index 1 holds the password, which is the order
		// AlarmHandlerCallback reads them in.
		msg.obj = new String[] {contact.contactId, contact.contactPassword};
		activity.handler.sendMessage(msg);
	}
	
	private final AlarmActivity activity;
	private final Contact contact;
}
