package com.dranovio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dranovio.global.DeviceManager;
import com.p2p.core.P2PManager;

/**
 * The app's call state (0 idle, 1 calling or playback, 2 monitoring), what the running call
 * reports (viewers, video mode), and the events the P2P server pushes: created by MainService
 * once connected, it listens to P2PManager.
 */
public class CallNotifier implements P2PManager.Listener {

	static Context context;
	static int callState;
	static String callUid = "";
	static int monitorNumber;
	static int videoMode = 5;
	static int videoQuality = 7;
	static boolean landscape;
	static boolean alarmShowing;

	public CallNotifier(Context context) {
		CallNotifier.context = context;
		P2PManager.setListener(this);
		IntentFilter filter = new IntentFilter("com.dranovio.babycam.P2P_MONITOR_NUMBER_CHANGE");
		filter.addAction("com.dranovio.babycam.P2P_RESOLUTION_CHANGE");
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				if (intent.getAction().endsWith("P2P_MONITOR_NUMBER_CHANGE"))
					monitorNumber = intent.getIntExtra("number", monitorNumber);
				else
					videoMode = intent.getIntExtra("mode", videoMode);
			}
		}, filter);
	}

	public static int getCallState() {
		return callState;
	}

	public static int getState() {
		return getCallState();
	}

	public static void setCallState(int state) {
		callState = state;
	}

	public static void clear(int state) {
		setCallState(state);
	}

	public static void setCallUid(String uid) {
		callUid = uid;
	}

	public static void clear(String uid) {
		setCallUid(uid);
	}

	public static void setCurrentCallId(String uid) {
		setCallUid(uid);
	}

	public static void setMonitoring(boolean monitoring) {
		callState = monitoring ? 2 : 0;
	}

	public static int getMonitorNumber() {
		return monitorNumber;
	}

	public static int getNumber() {
		return getMonitorNumber();
	}

	public static int getVideoMode() {
		return videoMode;
	}

	public static int getVideoQuality() {
		return videoQuality;
	}

	public static boolean isLandscape() {
		return landscape;
	}

	/** An alarm or door-bell screen is showing; no other one is opened meanwhile. */
	public static void setAlarmShowing(boolean showing) {
		alarmShowing = showing;
	}

	public static void setAlarming(boolean showing) {
		setAlarmShowing(showing);
	}

	public static void clearAlarm() {
		setAlarmShowing(false);
	}

	/** A device's online state: kept in the device list, online devices first. */
	@Override
	public void onFriendState(String id, int state, int type) {
		if (DeviceManager.getInstance() == null)
			return;
		DeviceManager.setFriendState(id, state);
		DeviceManager.setFriendType(id, type);
		DeviceManager.sortFriends();
	}

	@Override
	public void onAlarm(String id, int type, boolean isSupport, int group, int item) {
	}

	@Override
	public void onDoorBell(String id) {
	}
}
