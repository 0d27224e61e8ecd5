package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.dranovio.storage.AlarmMask;
import com.dranovio.storage.Contact;
import com.dranovio.storage.PreferenceHelper;
import com.dranovio.utils.CameraUtil;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

	@Before
	public void knownDevice() {
		CallNotifier.setCallState(0);
		NetworkState.networkName = "1000008";
		Contact contact = new Contact();
		contact.contactId = "1058301";
		contact.contactPassword = "123456";
		contact.networkName = "1000008";
		AlarmDataUtil.insertContact(MyApp.instance, contact);
		new DeviceManager();
	}

	static ActivityController<AlarmActivity> alarm(int id) {
		Intent intent = new Intent(MyApp.instance, AlarmActivity.class);
		intent.putExtra("alarm_id", id);
		intent.putExtra("alarm_type", 1);
		intent.putExtra("isSupport", true);
		intent.putExtra("group", 0);
		intent.putExtra("item", 2);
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
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> tone[0] = shadow);
		CameraUtil.getInstance().stopAlarm();
		AlarmActivity activity = alarm(1058301).get();
		assertEquals(ShadowMediaPlayer.State.STARTED, tone[0].getState());
		assertEquals("1058301", AlarmDataUtil.getAlarmRecords(activity, "1000008").get(0).deviceId);
		assertEquals("1058301", ((TextView) activity.findViewById(R.id.alarm_id_text)).getText().toString());
		assertEquals(activity.getString(R.string.allarm_type1),
				((TextView) activity.findViewById(R.id.alarm_type_text)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_area_chanel).getVisibility());
		assertEquals(activity.getString(R.string.channel) + ":3",
				((TextView) activity.findViewById(R.id.chanel_text)).getText().toString());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		Wait.until(() -> shadowOf(vibrator).isVibrating());

		activity.findViewById(R.id.monitor_btn).performClick();
		Intent monitor = monitorStarted(activity);
		assertEquals("1058301", monitor.getStringExtra("callId"));
		assertEquals("123456", monitor.getStringExtra("password"));
		assertTrue(monitor.getBooleanExtra("isOutCall", false));
	}

	@Test
	public void unknownDeviceAsksForThePassword() throws Exception {
		AlarmActivity activity = alarm(1058302).get();
		activity.findViewById(R.id.monitor_btn).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_input).getVisibility());

		activity.findViewById(R.id.alarm_go).performClick();
		assertEquals(activity.getString(R.string.input_monitor_pwd), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.password)).setText("654321");
		activity.findViewById(R.id.alarm_go).performClick();
		Intent monitor = monitorStarted(activity);
		assertEquals("1058302", monitor.getStringExtra("callId"));
		assertEquals("654321", monitor.getStringExtra("password"));
	}

	@Test
	public void ignoreStoresTheIgnoreTime() {
		ActivityController<AlarmActivity> controller = alarm(1058301);
		long before = System.currentTimeMillis();
		controller.get().findViewById(R.id.ignore_btn).performClick();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop();
		assertTrue(PreferenceHelper.getIgnoreAlarmTime(MyApp.instance) >= before);
	}

	@Test
	public void shieldMasksTheDevice() {
		AlarmActivity activity = alarm(1058303).get();
		activity.findViewById(R.id.shield_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		assertTrue(activity.isFinishing());
		AlarmMask mask = AlarmDataUtil.findAlarmMasks(activity, "1000008").get(0);
		assertEquals("1058303", mask.callId);
	}
}
