package com.dranovio.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.dranovio.storage.BellManager;
import com.dranovio.storage.PreferenceHelper;

import java.util.HashMap;

/**
 * The alarm's sound (the chosen bell, looped) and its vibration.
 */
public class CameraUtil {

	private static CameraUtil instance;
	private MediaPlayer player;
	private int ticks;

	public static synchronized CameraUtil getInstance() {
		if (instance == null) {
			instance = new CameraUtil();
		}
		return instance;
	}

	/** Starts the chosen alarm bell; it loops until stopAlarm(). */
	public synchronized void startAlarm() {
		start(PreferenceHelper.getABellType(MyApp.instance), PreferenceHelper.getASystemBell(MyApp.instance),
				PreferenceHelper.getASdBell(MyApp.instance));
	}

	/**
	 * Loops the chosen bell of BellManager (type 0: the system bell, else the SD card bell), or the
	 * alarm tone when none is chosen. create() gives null if it cannot play.
	 */
	synchronized void start(int type, int systemBell, int sdBell) {
		HashMap<String, Object> bell = type == 0 ? BellManager.getSystemBellInfo(MyApp.instance, systemBell)
				: BellManager.getSdBellInfo(MyApp.instance, sdBell);
		// An existing player is restarted as it is. A different bell takes effect only after
		// stopAlarm has released the player.
		if (player == null) {
			// bell is null when the id is out of range or the list is empty; the built-in alarm
			// sound plays then.
			player = bell == null ? MediaPlayer.create(MyApp.instance, R.raw.alarm)
					: MediaPlayer.create(MyApp.instance, Uri.parse((String) bell.get("path")));
		}
		if (player != null) {
			player.setLooping(true);
			player.start();
		}
	}

	public synchronized void stopAlarm() {
		if (player != null) {
			player.stop();
			player.release();
			// Cleared so the next start creates a new player.
			player = null;
		}
	}

	/** One step of the vibration, called every 100 ms: a half-second buzz each second. */
	public void tick() {
		// Buzzes on calls 0, 10, 20 and so on. At one call per 100 ms, that is a 500 ms buzz every
		// second.
		if (ticks++ % 10 == 0) {
			vibrator().vibrate(500);
		}
	}

	/** Stops the vibration. */
	public void stopVibration() {
		vibrator().cancel();
		// Reset so the next vibration starts with a buzz.
		ticks = 0;
	}

	private Vibrator vibrator() {
		return (Vibrator) MyApp.instance.getSystemService(Context.VIBRATOR_SERVICE);
	}
}
