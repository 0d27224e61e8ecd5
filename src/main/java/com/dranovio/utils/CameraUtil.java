package com.dranovio.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;

/**
 * The alarm's sound (the alarm tone, looped) and its vibration.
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

	/** Starts the alarm tone; it loops until stopAlarm(). create() gives null if it cannot play. */
	public synchronized void startAlarm() {
		if (player == null) {
			player = MediaPlayer.create(MyApp.instance, R.raw.alarm);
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
			player = null;
		}
	}

	/** One step of the vibration, called every 100 ms: a half-second buzz each second. */
	public void tick() {
		if (ticks++ % 10 == 0) {
			vibrator().vibrate(500);
		}
	}

	/** Stops the vibration. */
	public void stop() {
		vibrator().cancel();
		ticks = 0;
	}

	private Vibrator vibrator() {
		return (Vibrator) MyApp.instance.getSystemService(Context.VIBRATOR_SERVICE);
	}
}
