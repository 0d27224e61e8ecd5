package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.CallNotifier;
import com.dranovio.MonitorActivity;
import com.dranovio.Wait;
import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;
import com.p2p.core.P2PManager;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class DoorBellActivityTest {

	static final String BELL = "1058401";

	@Before
	public void knownBell() throws Exception {
		CameraServer.start();
		CameraServer.addCamera(BELL, "123456");
		// The app side joins the P2P network as 1000008, the same name the bell contact is stored
		// under.
		assertTrue(P2PManager.getInstance().connect("1000008", 1, 2));
		// Each test starts with no call and no alarm showing, set before the notifier is built.
		CallNotifier.setCallState(0);
		CallNotifier.setAlarmShowing(false);
		new CallNotifier(MyApp.instance);
		NetworkState.networkName = "1000008";
		Contact contact = new Contact();
		contact.contactId = BELL;
		contact.contactPassword = "123456";
		contact.networkName = "1000008";
		// The bell is stored under the same network name before DeviceManager is built.
		AlarmDataUtil.insertContact(MyApp.instance, contact);
		new DeviceManager();
	}

	@After
	public void disconnect() {
		// Disconnecting after each test lets the next @Before connect anew.
		P2PManager.getInstance().disconnect();
	}

	/** The screen the app opens when the stand-in bell rings. */
	static DoorBellActivity bell() throws Exception {
		CameraServer.pushDoorBell(BELL);
		// The app starts this screen from the application context, so the test watches
		// MyApp.instance.
		Wait.until(() -> shadowOf(MyApp.instance).peekNextStartedActivity() != null);
		Intent intent = shadowOf(MyApp.instance).getNextStartedActivity();
		assertEquals(DoorBellActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(DoorBellActivity.class, intent).setup().get();
	}

	@Test
	public void bellRingsAndMonitorOpensTheDoorScreen() throws Exception {
		final DoorBellActivity activity = bell();
		assertEquals(activity.getString(R.string.door_bell),
				((TextView) activity.findViewById(R.id.alarm_type_text)).getText().toString());
		activity.findViewById(R.id.monitor_btn).performClick();
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent monitor = shadowOf(activity).getNextStartedActivity();
		assertEquals(MonitorActivity.class.getName(), monitor.getComponent().getClassName());
		assertEquals(BELL, monitor.getStringExtra("callId"));
		// The extra name is spelled as the app reads it.
		assertTrue(monitor.getBooleanExtra("isSurpportOpenDoor", false));
	}

	@Test
	public void shieldUnlocksAndClosesTheAlarm() throws Exception {
		DoorBellActivity activity = bell();
		activity.findViewById(R.id.shield_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deviceDisconnectClosesTheScreen() throws Exception {
		DoorBellActivity activity = bell();
		activity.sendBroadcast(new Intent("com.dranovio.babycam.RET_CUSTOM_CMD_DISCONNECT"));
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
