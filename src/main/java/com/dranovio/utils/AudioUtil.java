package com.dranovio.utils;

/**
 * The door bell's ring: the same alarm tone as CameraUtil's.
 */
public class AudioUtil {

	private static final AudioUtil instance = new AudioUtil();

	public static AudioUtil getInstance() {
		return instance;
	}

	public static void playAlarmMusic() {
		CameraUtil.getInstance().startAlarm();
	}

	public static void stopAlarmMusic() {
		CameraUtil.getInstance().stopAlarm();
	}
}
