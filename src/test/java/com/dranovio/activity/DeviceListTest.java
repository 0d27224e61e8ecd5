package com.dranovio.activity;

import static com.dranovio.activity.AddContactTest.store;
import static com.dranovio.activity.AddContactTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.settings.ContactController;
import com.dranovio.settings.FileListFragment;
import com.dranovio.settings.SettingFragment;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;
import com.lib.pullToRefresh.PullToRefreshListView;
import com.p2p.core.P2PManager;
import com.p2p.search.DeviceSearcher;

import stubs.CameraServer;

/** The main screen's tabs and device list, against the stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

	MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Both devices are stored before the main screen is built, so its list starts with them.
		AddContactTest.signIn();
		store("1055001", "Living room", "123456");
		store("1055003", "Garden", "123456");
		main = AddContactTest.build(MainActivity.class, null);
		// 1055001 is online and 1055003 offline, so every test starts with the server's states.
		waitFor(() -> DeviceManager.getFriendById("1055001").state == 1);
	}

	@After
	public void tearDown() throws Exception {
		new AddContactTest().tearDown();
	}

	ContactController list() {
		// The device list fragment is found by its tag "contact".
		return (ContactController) main.getSupportFragmentManager().findFragmentByTag("contact");
	}

	ListView rows() {
		return (ListView) ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The row of a device, laid out. */
	View row(String id) {
		ListView rows = rows();
		// Measuring and laying out first gives the rows a size; 2000 px high is enough for every
		// row.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 2000);
		for (int i = 0; i < rows.getCount(); i++) {
			if (((Contact) rows.getAdapter().getItem(i)).contactId.equals(id)) {
				// A null convertView builds a fresh row each time. Returns null when the id is not
				// listed.
				return rows.getAdapter().getView(i, null, rows);
			}
		}
		return null;
	}

	@Test
	public void tabsSwitchAndTheNetworkWarningShows() {
		assertTrue(list() != null);
		main.findViewById(R.id.tab_file).performClick();
		// Idling the main looper lets the fragment change commit before it is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("file") instanceof FileListFragment);
		main.findViewById(R.id.tab_setting).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("setting") instanceof SettingFragment);
		assertTrue(main.findViewById(R.id.tab_setting).isSelected());
		// a device set up on the Wi-Fi brings the devices back
		main.sendBroadcast(new Intent("com.dranovio.babycam.SETTING_WIFI_SUCCESS"));
		ShadowLooper.idleMainLooper();
		assertTrue(main.findViewById(R.id.tab_contact).isSelected());
		assertTrue(list().isAdded());

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means no connection at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.findViewById(R.id.net_status_bar_top).getVisibility());
		assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		// the main screen's receiver tells the rest of the app
		assertTrue(shadowOf(MyApp.instance).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().equals("com.dranovio.babycam.NET_WORK_TYPE_CHANGE")));
	}

	@Test
	public void listShowsTheStoredDevicesAndPullAsksAgain() throws Exception {
		waitFor(() -> DeviceManager.getFriendById("1055003") != null && rows().getCount() == 2);
		// online first, with the server's state
		assertEquals("1055001", ((Contact) rows().getAdapter().getItem(0)).contactId);
		assertEquals("Living room", ((TextView) row("1055001").findViewById(R.id.user_name)).getText().toString());
		// State 0 is offline, until the camera server puts 1055003 online.
		assertEquals(0, DeviceManager.getFriendById("1055003").state);
		// the LAN search counts the devices found that are not in the list
		waitFor(() -> main.findViewById(R.id.local_device_bar_top).getVisibility() == View.VISIBLE);
		assertEquals(String.valueOf(DeviceManager.getLocalDevices().size()),
				((TextView) main.findViewById(R.id.text_local_device_count)).getText().toString());

		CameraServer.setOnline("1055003", true);
		pull();
		waitFor(() -> DeviceManager.getFriendById("1055003").state == 1);
	}

	/** Pulls the device list down and lets go. */
	private PullToRefreshListView pull() {
		PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
		long t = SystemClock.uptimeMillis();
		// Down at y=10 and up at y=400: a 390 px pull, all at the same time stamp.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
		return pull;
	}

	/** A row that showed an online device's defence button, reused for an offline device, hides it. */
	@Test
	public void reusedRowOfAnOfflineDeviceHidesTheDefenceButton() throws Exception {
		waitFor(() -> rows().getCount() == 2);
		DeviceManager.getFriendById("1055001").contactType = 2; // a camera, as the add flow stores it
		View online = row("1055001");
		assertEquals(View.VISIBLE, online.findViewById(R.id.layout_defence_btn).getVisibility());
		assertEquals("1055003", ((Contact) rows().getAdapter().getItem(1)).contactId);
		// Passing the online row as convertView does what the list does when it reuses a row.
		View offline = rows().getAdapter().getView(1, online, rows());
		assertEquals(View.GONE, offline.findViewById(R.id.layout_defence_btn).getVisibility());
	}

	/** The devices' states never come (the P2P link is down): the pull still ends. */
	@Test
	public void pullEndsWhenTheStatesNeverCome() throws Exception {
		// With the P2P link down, no device states can come back.
		P2PManager.getInstance().disconnect();
		// The first child is the pull header, shown while the refresh runs.
		View header = pull().getChildAt(0);
		assertEquals(View.VISIBLE, header.getVisibility());
		// Polls up to 60 times 250 ms, about 15 s, before failing.
		for (int i = 0; i < 60 && header.getVisibility() == View.VISIBLE; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(250);
		}
		assertEquals(View.GONE, header.getVisibility());
	}

	@Test
	public void deleteAsksThenRemovesTheDevice() throws Exception {
		row("1055003").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(DeviceManager.getFriendById("1055003"));
		assertEquals(1, rows().getAdapter().getCount());
		// The stored contacts shrink too, so the delete reaches storage.
		assertEquals(1, AlarmDataUtil.getContacts(main, NetworkState.networkName).size());
	}

	@Test
	public void goodPasswordOpensTheControlScreenWrongOneSaysSo() throws Exception {
		row("1055001").findViewById(R.id.settingsRelative).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent control = shadowOf(main).getNextStartedActivity();
		assertEquals(MainControlActivity.class.getName(), control.getComponent().getClassName());
		assertEquals("1055001", ((Contact) control.getSerializableExtra("contact")).contactId);

		// "999" is not the camera's password, which is 123456.
		DeviceManager.getFriendById("1055003").contactPassword = "999";
		CameraServer.setOnline("1055003", true);
		row("1055003").findViewById(R.id.settingsRelative).performClick();
		waitFor(() -> main.getString(R.string.password_error).equals(ShadowToast.getTextOfLatestToast()));
		// Null means no screen was started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** A listed device whose camera has no password: its row sets one, and the device stays listed once. */
	@Test
	public void listedDeviceWithoutPasswordGetsOneAndIsListedOnce() throws Exception {
		// A camera with an empty password.
		CameraServer.addCamera("1055006", "");
		Contact porch = new Contact();
		porch.contactId = "1055006";
		porch.networkName = NetworkState.networkName;
		DeviceManager.addFriend(porch);
		// A new local search is started only once the running one has ended.
		waitFor(() -> !DeviceSearcher.getInstance().isSearching());
		DeviceManager.getInstance().startLocalSearch();
		waitFor(() -> DeviceManager.findOnlineDevice("1055006") != null);
		row("1055006").performClick();
		AddContactNextActivity next = AddContactTest.build(AddContactNextActivity.class, shadowOf(main).getNextStartedActivity());
		AddContactTest.type(next, R.id.input_contact_name, "Porch");
		AddContactTest.type(next, R.id.input_contact_pwd, "4321");
		AddContactTest.type(next, R.id.re_new_pwd, "4321");
		next.findViewById(R.id.next).performClick();
		waitFor(next::isFinishing);
		// Three, not four: the device already listed is not added a second time.
		assertEquals(3, rows().getAdapter().getCount());
		assertEquals(3, AlarmDataUtil.getContacts(main, NetworkState.networkName).size());
		assertEquals("Porch", DeviceManager.getFriendById("1055006").contactName);
	}

	@Test
	public void callOpensTheMonitor() throws Exception {
		row("1055001").findViewById(R.id.user_icon).performClick();
		Intent monitor = shadowOf(main).getNextStartedActivity();
		assertEquals("com.dranovio.MonitorActivity", monitor.getComponent().getClassName());
		assertEquals("1055001", monitor.getStringExtra("callId"));
		assertEquals("123456", monitor.getStringExtra("password"));
		// an offline device is not called
		row("1055003").findViewById(R.id.user_icon).performClick();
		assertEquals(main.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
	}
}
