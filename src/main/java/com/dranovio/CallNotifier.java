package com.dranovio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dranovio.activity.AlarmActivity;
import com.dranovio.activity.DoorBellActivity;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.AlarmMask;
import com.dranovio.storage.PreferenceHelper;
import com.p2p.core.P2PManager;

/**
 * The app's call state (0 idle, 1 calling or playback, 2 monitoring), what the running call
 * reports (viewers, video mode), and the events the P2P server pushes: created by MainService
 * when it first connects, it listens to P2PManager until the service is destroyed.
 */
public class CallNotifier implements P2PManager.Listener {

	/**
	 * Static so that the static getters and ignored() work without an instance; each new notifier
	 * replaces the context.
	 */
	static Context context;
	static int callState;
	static String callUid = "";
	static int monitorNumber;
	/**
	 * Kept until a P2P_RESOLUTION_CHANGE broadcast carries a "mode" extra.
	 */
	static int videoMode = 5;
	static int videoQuality = 7;
	static boolean landscape;
	static boolean alarmShowing;
	private BroadcastReceiver receiver;

	public CallNotifier(Context context) {
		CallNotifier.context = context;
		P2PManager.setListener(this);
		IntentFilter filter = new IntentFilter("com.dranovio.babycam.P2P_MONITOR_NUMBER_CHANGE");
		filter.addAction("com.dranovio.babycam.P2P_RESOLUTION_CHANGE");
		context.registerReceiver(receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Only two actions are registered, so any action not ending in
				// MONITOR_NUMBER_CHANGE is the resolution change. A missing extra keeps the
				// current value.
				if (intent.getAction().endsWith("P2P_MONITOR_NUMBER_CHANGE"))
					monitorNumber = intent.getIntExtra("number", monitorNumber);
				else
					videoMode = intent.getIntExtra("mode", videoMode);
			}
		}, filter);
	}

	/** MainService is destroyed: its notifier stops listening. */
	public void release() {
		// Unregisters the receiver the constructor registered. A second call throws
		// IllegalArgumentException.
		context.unregisterReceiver(receiver);
	}

	public static int getCallState() {
		return callState;
	}

	public static void setCallState(int state) {
		callState = state;
	}

	public static void setCallUid(String uid) {
		callUid = uid;
	}

	public static void setMonitoring(boolean monitoring) {
		// Ending monitoring sets the state to idle (0), even if it was 1.
		callState = monitoring ? 2 : 0;
	}

	public static int getMonitorNumber() {
		return monitorNumber;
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

	/** A device's online state: kept in the device list, online devices first. */
	@Override
	public void onFriendState(String id, int state, int type) {
		// Events that come before the device list exists are dropped.
		if (DeviceManager.getInstance() == null)
			return;
		DeviceManager.setFriendState(id, state);
		DeviceManager.setFriendType(id, type);
		DeviceManager.sortFriends();
	}

	/**
	 * A device's alarm opens the alarm screen, unless ignored(); while one shows, it goes to that
	 * screen (CHANGE_ALARM_MESSAGE) unless the device is shielded.
	 */
	@Override
	public void onAlarm(String id, int type, boolean isSupport, int group, int item) {
		// While a screen shows, only shielded devices are dropped. ignored() would drop every
		// alarm then, because alarmShowing is set.
		if (alarmShowing ? shielded(id) : ignored(id))
			return;
		Intent intent = new Intent(context, AlarmActivity.class);
		// The id must be numeric: parseInt throws NumberFormatException otherwise.
		intent.putExtra("alarm_id", Integer.parseInt(id));
		intent.putExtra("alarm_type", type);
		intent.putExtra("isSupport", isSupport);
		intent.putExtra("group", group);
		intent.putExtra("item", item);
		if (alarmShowing)
			context.sendBroadcast(intent.setComponent(null).setAction("com.dranovio.babycam.CHANGE_ALARM_MESSAGE"));
		else
			show(intent);
	}

	/** A ring at a device's door bell opens the door-bell screen, unless ignored(). */
	@Override
	public void onDoorBell(String id) {
		if (ignored(id))
			return;
		Intent intent = new Intent(context, DoorBellActivity.class);
		intent.putExtra("contactId", id);
		show(intent);
	}

	private static void show(Intent intent) {
		// Set before the screen starts, so alarms that come meanwhile go to it instead of opening
		// another.
		alarmShowing = true;
		// The context need not be an activity, and starting an activity from one that isn't
		// requires NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * No alarm screen opens while one shows, for a device whose alarms are shielded (AlarmMask),
	 * or within the alarm interval (minutes) after the last alarm screen closed.
	 */
	static boolean ignored(String id) {
		if (alarmShowing || shielded(id))
			return true;
		long since = System.currentTimeMillis() - PreferenceHelper.getIgnoreAlarmTime(context);
		// Example: an interval of 5 gives 300000 ms, so an alarm 120000 ms after the last close is
		// ignored.
		return since < PreferenceHelper.getAlarmTimeInterval(context) * 60000L;
	}

	/** The device's alarms are shielded (AlarmMask). */
	static boolean shielded(String id) {
		// The masks are read afresh on every call, for the current account.
		for (AlarmMask mask : AlarmDataUtil.findAlarmMasks(context, NetworkState.networkName))
			if (id.equals(mask.callId))
				return true;
		return false;
	}
}
