package com.dranovio.utils;

import com.dranovio.global.MyApp;
import com.dranovio.storage.PreferenceHelper;

/**
 * The door bell's ring: the chosen call bell, played by CameraUtil.
 */
public class AudioUtil {

	private static final AudioUtil instance = new AudioUtil();

	public static AudioUtil getInstance() {
		return instance;
	}

	public static void playAlarmMusic() {
		// Uses the getC… bell preferences, not the getA… ones of startAlarm. It shares
		// CameraUtil's player, so stopAlarmMusic stops either sound.
		CameraUtil.getInstance().start(PreferenceHelper.getCBellType(MyApp.instance),
				PreferenceHelper.getCSystemBell(MyApp.instance), PreferenceHelper.getCSdBell(MyApp.instance));
	}

	public static void stopAlarmMusic() {
		CameraUtil.getInstance().stopAlarm();
	}
}
