package com.dranovio.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The bells the app can play: the system's own sounds and the sounds on the SD card, as the media
 * store lists them. Each bell is a map of "bellId" (its row in its list, as a String), "bellName"
 * and "path".
 */
public class BellManager {
	/**
	 * Each list is read once, then kept until init() sets it back to null.
	 */
	static ArrayList<HashMap<String, Object>> systemBells;
	static ArrayList<HashMap<String, Object>> sdBells;

	/** Forgets the lists read before, so the next call reads the media store again. */
	public static void init() {
		systemBells = null;
		sdBells = null;
	}

	public static ArrayList<HashMap<String, Object>> getSystemBells(Context context) {
		if (systemBells == null) {
			systemBells = readBells(context, MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
		}
		return systemBells;
	}

	public static ArrayList<HashMap<String, Object>> getSdBells(Context context) {
		if (sdBells == null) {
			sdBells = readBells(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		}
		return sdBells;
	}

	/** The system bell with this id, or null when there is none. */
	public static HashMap<String, Object> getSystemBellInfo(Context context, int bellId) {
		return findBell(getSystemBells(context), bellId);
	}

	/** The SD card bell with this id, or null when there is none. */
	public static HashMap<String, Object> getSdBellInfo(Context context, int bellId) {
		return findBell(getSdBells(context), bellId);
	}

	static HashMap<String, Object> findBell(ArrayList<HashMap<String, Object>> bells, int bellId) {
		// An id is a list position, so a negative or too large id gives null rather than an
		// exception.
		return bellId >= 0 && bellId < bells.size() ? bells.get(bellId) : null;
	}

	static ArrayList<HashMap<String, Object>> readBells(Context context, Uri uri) {
		ArrayList<HashMap<String, Object>> bells = new ArrayList<HashMap<String, Object>>();
		// Sorted by title, so an id is a position in that order. A sound added or removed can make
		// a stored id point to another bell after init().
		Cursor cursor = context.getContentResolver().query(uri, new String[] {
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA }, null, null,
				MediaStore.Audio.Media.TITLE);
		// The resolver may return null. The empty list returned then is cached like any other.
		if (cursor == null) {
			return bells;
		}
		while (cursor.moveToNext()) {
			HashMap<String, Object> bell = new HashMap<String, Object>();
			// The position before adding: the first bell gets "0", the second "1".
			bell.put("bellId", String.valueOf(bells.size()));
			bell.put("bellName", cursor.getString(0));
			bell.put("path", cursor.getString(1));
			bells.add(bell);
		}
		cursor.close();
		return bells;
	}
}
