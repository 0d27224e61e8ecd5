package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.CallNotifier;
import com.dranovio.MonitorActivity;
import com.dranovio.Wait;
import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;
import com.dranovio.utils.CameraUtil;
import com.p2p.core.P2PManager;

import stubs.CameraServer;

/** Alarms pushed by the stand-in cameras, through CallNotifier to the alarm screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

	@Before
	public void knownDevice() throws Exception {
		CameraServer.start();
		// Contacts, records and masks are all kept under this network name.
		NetworkState.networkName = "1000008";
		// These are static and outlive a test. An alarm left showing would send the next alarm to
		// that screen instead of opening a new one.
		CallNotifier.setCallState(0);
		CallNotifier.setAlarmShowing(false);
		new CallNotifier(MyApp.instance);
		assertTrue(P2PManager.getInstance().connect("1000008", 1, 2));
		Contact contact = new Contact();
		contact.contactId = "1058301";
		contact.contactPassword = "123456";
		contact.networkName = "1000008";
		AlarmDataUtil.insertContact(MyApp.instance, contact);
		// Built after the contact is stored, so 1058301 is known with its password while 1058302
		// and 1058303 are not.
		new DeviceManager();
	}

	@After
	public void disconnect() {
		P2PManager.getInstance().disconnect();
	}

	/** The screen the app opens for the next alarm of the device; null when it opens none. */
	static ActivityController<AlarmActivity> pushed(String id) throws Exception {
		shadowOf(MyApp.instance).clearNextStartedActivities();
		CameraServer.pushAlarm(id, 1, 0, 2);
		try {
			// Wait.until fails with an AssertionError on timeout. Here that means no screen was
			// opened, which is answered as null.
			Wait.until(() -> shadowOf(MyApp.instance).peekNextStartedActivity() != null);
		} catch (AssertionError none) {
			return null;
		}
		Intent intent = shadowOf(MyApp.instance).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AlarmActivity.class, intent).setup();
	}

	static Intent monitorStarted(final AlarmActivity activity) throws Exception {
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MonitorActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void alarmShowsRingsAndMonitorsAKnownDevice() throws Exception {
		final ShadowMediaPlayer[] tone = new ShadowMediaPlayer[1];
		// Every data source gets a one-second length so the tone can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Keeps the last player created, which is the alarm tone.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> tone[0] = shadow);
		CameraUtil.getInstance().stopAlarm();
		AlarmActivity activity = pushed("1058301").get();
		assertEquals("1058301", ((TextView) activity.findViewById(R.id.alarm_id_text)).getText().toString());
		assertEquals(activity.getString(R.string.allarm_type1),
				((TextView) activity.findViewById(R.id.alarm_type_text)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_area_chanel).getVisibility());
		// Alarm type 1 shows as allarm_type1, and the last pushAlarm argument, 2, shows as channel
		// 3.
		assertEquals(activity.getString(R.string.channel) + ":3",
				((TextView) activity.findViewById(R.id.chanel_text)).getText().toString());
		assertEquals(ShadowMediaPlayer.State.STARTED, tone[0].getState());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		Wait.until(() -> shadowOf(vibrator).isVibrating());
		// The alarm is recorded as well as shown.
		assertEquals("1058301", AlarmDataUtil.getAlarmRecords(activity, "1000008").get(0).deviceId);

		activity.findViewById(R.id.monitor_btn).performClick();
		Intent monitor = monitorStarted(activity);
		assertEquals("1058301", monitor.getStringExtra("callId"));
		assertEquals("123456", monitor.getStringExtra("password"));
		// The known password is passed on, so no prompt appears.
		assertTrue(monitor.getBooleanExtra("isOutCall", false));
	}

	/** A second alarm while the alarm screen shows goes to that screen, and is recorded. */
	@Test
	public void secondAlarmGoesToTheShownScreenAndIsRecorded() throws Exception {
		AlarmActivity activity = pushed("1058301").get();
		CameraServer.pushAlarm("1058302", 6, 0, 0);
		TextView id = (TextView) activity.findViewById(R.id.alarm_id_text);
		Wait.until(() -> id.getText().toString().equals("1058302"));
		// Both alarms are recorded, though only one screen opened.
		assertEquals(2, AlarmDataUtil.getAlarmRecords(activity, "1000008").size());
	}

	@Test
	public void unknownDeviceAsksForThePassword() throws Exception {
		AlarmActivity activity = pushed("1058302").get();
		activity.findViewById(R.id.monitor_btn).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_input).getVisibility());

		// An empty password is refused with a toast.
		activity.findViewById(R.id.alarm_go).performClick();
		assertEquals(activity.getString(R.string.input_monitor_pwd), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.password)).setText("654321");
		activity.findViewById(R.id.alarm_go).performClick();
		Intent monitor = monitorStarted(activity);
		assertEquals("1058302", monitor.getStringExtra("callId"));
		assertEquals("654321", monitor.getStringExtra("password"));
	}

	@Test
	public void ignoredAlarmsStayAwayForTheInterval() throws Exception {
		ActivityController<AlarmActivity> screen = pushed("1058301");
		screen.get().findViewById(R.id.ignore_btn).performClick();
		assertTrue(screen.get().isFinishing());
		// The alarm screen is ended so it is no longer showing when the next alarm comes.
		screen.pause().stop().destroy();
		// The same device's next alarm, within the stored interval, opens no screen.
		assertNull(pushed("1058301"));
	}

	@Test
	public void shieldedDeviceAlarmsNoLongerShow() throws Exception {
		ActivityController<AlarmActivity> screen = pushed("1058303");
		screen.get().findViewById(R.id.shield_btn).performClick();
		// Confirms the shield in the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		assertTrue(screen.get().isFinishing());
		screen.destroy();
		assertEquals("1058303", AlarmDataUtil.findAlarmMasks(MyApp.instance, "1000008").get(0).callId);
		assertNull(pushed("1058303"));
		// Only the shielded device is silenced.
		assertTrue(pushed("1058301") != null);
	}
}
