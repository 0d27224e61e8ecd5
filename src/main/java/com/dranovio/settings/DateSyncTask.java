/*
 * Completion that reads the five date and time wheels of a TimeControlFragment, builds a
 * "yyyy-MM-dd HH:mm" string, stores it in the fragment's timeString and sends it to the fragment's
 * contact with P2PManager.setDeviceTime.
 */
package com.dranovio.settings;

import com.p2p.core.P2PManager;
import com.dranovio.background.Completion;

final class DateSyncTask implements Completion {
	final TimeControlFragment fragment;

	DateSyncTask(TimeControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		// Year is wheel index plus 10 plus 2000, and month and day are index plus 1; indices 5, 2,
		// 8, 9, 5 give "2015-03-09 09:05".
		int year = fragment.yearWheel.getCurrentItem() + 10;
		int month = fragment.monthWheel.getCurrentItem() + 1;
		int day = fragment.dayWheel.getCurrentItem() + 1;
		int hour = fragment.hourWheel.getCurrentItem();
		int minute = fragment.minuteWheel.getCurrentItem();
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(year + 2000) + "-");
		if (month < 10) {
			sb.append("0" + month + "-");
		} else {
			sb.append(String.valueOf(month) + "-");
		}
		if (day < 10) {
			sb.append("0" + day + " ");
		} else {
			sb.append(String.valueOf(day) + " ");
		}
		if (hour < 10) {
			sb.append("0" + hour + ":");
		} else {
			sb.append(String.valueOf(hour) + ":");
		}
		if (minute < 10) {
			sb.append("0" + minute);
		} else {
			sb.append("" + minute);
		}
		fragment.timeString = sb.toString();
		P2PManager.getInstance().setDeviceTime(fragment.contact.contactId, fragment.contact.contactPassword,
				fragment.timeString);
	}
}
