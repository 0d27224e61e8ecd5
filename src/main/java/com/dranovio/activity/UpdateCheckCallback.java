package com.dranovio.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.dranovio.storage.PreferenceHelper;

/**
 * Takes StatusThread's answer for the main screen: when the server's release note (18) names a
 * version newer than this app's, it is sent on as ACTION_UPDATE with the note as description.
 */
final class UpdateCheckCallback implements Handler.Callback {

	final MainActivity activity;

	UpdateCheckCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message message) {
		// Other messages are taken as handled and do nothing.
		if (message.what != 18) {
			return true;
		}
		// The check time is stored even when no newer version is found.
		PreferenceHelper.setLastAutoCheckUpdateTime(System.currentTimeMillis(), activity);
		String note = message.obj.toString();
		// the version between the two "h3" markers, as the about screen reads it
		String version = note.substring(note.indexOf("h3") + 3, note.lastIndexOf("h3") - 2);
		try {
			String current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			if (newer(version, current)) {
				Intent intent = new Intent("com.dranovio.babycam.ACTION_UPDATE");
				intent.putExtra("updateDescription", note);
				activity.sendBroadcast(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	/** Compares dotted version numbers, e.g. 1.10 is newer than 1.9. */
	static boolean newer(String offered, String current) {
		// Parts must be numbers, or parseInt throws. Missing parts count as 0, so 1.2 equals
		// 1.2.0, and equal versions are not newer.
		String[] a = offered.trim().split("\\."), b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
