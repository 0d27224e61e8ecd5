package com.dranovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.activity.AlarmActivity;
import com.dranovio.activity.DoorBellActivity;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.AlarmMask;
import com.dranovio.storage.PreferenceHelper;
import com.p2p.core.P2PManager;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class CallNotifierTest {

	@Before
	public void connect() throws Exception {
		CameraServer.start();
		NetworkState.networkName = "1000001";
		// A screen left marked as showing by an earlier test would keep every alarm here from
		// opening.
		CallNotifier.setAlarmShowing(false);
		new CallNotifier(MyApp.instance);
		assertTrue(P2PManager.getInstance().connect("1000001", 1, 2));
	}

	@After
	public void disconnect() {
		P2PManager.getInstance().disconnect();
	}

	/** The next screen the app opens; null when none opens within the time. */
	static Intent nextScreen(int millis) throws InterruptedException {
		// Polls in 50 ms steps: millis 5000 gives 100 rounds. Each round runs the looper and then
		// sleeps, so events from the server thread can post.
		for (int i = 0; i < millis / 50; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(MyApp.instance).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void alarmAndDoorBellOpenTheirScreens() throws Exception {
		CameraServer.pushAlarm("1051001", 2, 3, 4);
		Intent alarm = nextScreen(5000);
		assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
		assertEquals(1051001, alarm.getIntExtra("alarm_id", 0));
		assertEquals(2, alarm.getIntExtra("alarm_type", 0));
		assertEquals(3, alarm.getIntExtra("group", 0));
		assertEquals(4, alarm.getIntExtra("item", 0));
		// The alarm screen counts as showing until cleared. Without this, the door bell below
		// would open nothing.
		CallNotifier.setAlarmShowing(false);
		CameraServer.pushDoorBell("1051002");
		Intent bell = nextScreen(5000);
		assertEquals(DoorBellActivity.class.getName(), bell.getComponent().getClassName());
		assertEquals("1051002", bell.getStringExtra("contactId"));
	}

	@Test
	public void shieldedShowingOrRecentAlarmsOpenNothing() throws Exception {
		AlarmMask mask = new AlarmMask();
		mask.callId = "1051001";
		mask.networkName = NetworkState.networkName;
		AlarmDataUtil.insertAlarmMask(MyApp.instance, mask);
		CameraServer.pushAlarm("1051001", 1, 0, 0);
		CameraServer.pushAlarm("1051002", 1, 0, 0);
		// events come in order: the first screen is the unshielded device's
		assertEquals(1051002, nextScreen(5000).getIntExtra("alarm_id", 0));
		CameraServer.pushDoorBell("1051002");
		// The alarm screen is still marked showing, so the door bell opens nothing.
		assertNull(nextScreen(1000));
		CallNotifier.setAlarmShowing(false);
		// An ignore time of now makes the next alarm count as recent, so it opens nothing.
		PreferenceHelper.setIgnoreAlarmTime(MyApp.instance, System.currentTimeMillis());
		CameraServer.pushAlarm("1051002", 1, 0, 0);
		assertNull(nextScreen(1000));
	}
}
