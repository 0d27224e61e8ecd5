package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.CallNotifier;
import com.dranovio.babycam.R;
import com.dranovio.device.DeviceEndpoint;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;
import com.p2p.core.P2PManager;
import com.p2p.core.c.AccountClient;
import com.p2p.search.DeviceSearcher;

import stubs.CameraServer;

/** Adding, changing and the passwords of a device, against the stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest {

	/** Polls the main looper until done (answers come on the P2P layer's thread). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 200 × 25 ms, about five seconds, and idles the main looper each time so
		// answers posted to it reach the screens.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		// A condition still false after the last poll fails the test here, not at some later
		// assertion.
		assertTrue(done.getAsBoolean());
	}

	/** Stores a device of the signed-in account. */
	static void store(String id, String name, String password) {
		Contact contact = new Contact();
		contact.contactId = id;
		contact.contactName = name;
		contact.contactPassword = password;
		contact.networkName = NetworkState.networkName;
		AlarmDataUtil.insertContact(MyApp.instance, contact);
	}

	/** Signs a new account in on the account server and on the P2P server, with its cameras. */
	static void signIn() throws Exception {
		// All three cameras share one password. 1055003 is kept offline so that adding it leads to
		// the Wi-Fi setup.
		CameraServer.start();
		CameraServer.addCamera("1055001", "123456");
		CameraServer.addCamera("1055002", "123456");
		CameraServer.addCamera("1055003", "123456");
		CameraServer.setOnline("1055003", false);
		stubs.AccountServer.start();
		// Each run uses a new address, so createAccount never meets one already taken.
		String email = "devices" + System.nanoTime() + "@mail.example";
		AccountTest.createAccount(email, "pw");
		com.p2p.core.c.LoginResult login = AccountClient.loginResult(AccountClient.getInstance(MyApp.instance).login(email, "pw"));
		Account account = new Account();
		account.accountId = login.userId;
		account.sessionId = login.sessionId;
		AccountManager.saveAccount(MyApp.instance, account);
		// Contacts are stored and read under networkName, so it is set to the account before any
		// store() or stored().
		NetworkState.networkName = account.accountId;
		assertTrue(P2PManager.getInstance().connect(account.accountId, 1, 2));
		new CallNotifier(MyApp.instance);
	}

	@Before
	public void setUp() throws Exception {
		signIn();
		store("1055001", "Living room", "123456");
		// Built after the contact is stored, so getFriendById("1055001") finds it.
		new DeviceManager();
	}

	@After
	public void tearDown() throws Exception {
		for (ActivityController<?> screen : built)
			screen.pause().stop().destroy();
		// Cleared because the list is static and outlives each test.
		built.clear();
		P2PManager.getInstance().disconnect();
		// a search still running would keep the next test's from starting
		waitFor(() -> !DeviceSearcher.getInstance().isSearching());
	}

	/** The screens a test built; tearDown ends them, so no screen stays started. */
	static final List<ActivityController<?>> built = new ArrayList<ActivityController<?>>();

	static <T extends Activity> T build(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		built.add(screen);
		return screen.get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(int resId) {
		return MyApp.instance.getString(resId);
	}

	static Contact stored(String id) {
		for (Contact contact : AlarmDataUtil.getContacts(MyApp.instance, NetworkState.networkName))
			if (contact.contactId.equals(id))
				return contact;
		return null;
	}

	/** Fills the add screen and taps next; answers the toast it showed at once. */
	static String add(AddContactActivity screen, String id, String name, String password) {
		type(screen, R.id.input_device_id, id);
		type(screen, R.id.input_contact_name, name);
		type(screen, R.id.input_contact_pwd, password);
		// Reset so the returned toast is the one this click showed, or null when it showed none.
		ShadowToast.reset();
		screen.findViewById(R.id.next).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The device password checked on the stand-in camera: true when the camera takes it. */
	static boolean cameraTakes(String id, String password) throws Exception {
		// Cleared so an acknowledgement left by an earlier check cannot be read as this one's.
		shadowOf(MyApp.instance).clearBroadcastIntents();
		P2PManager.getInstance().checkPassword(id, password);
		Intent[] ack = new Intent[1];
		waitFor(() -> {
			for (Intent i : shadowOf(MyApp.instance).getBroadcastIntents())
				if (i.getAction().endsWith("ACK_RET_CHECK_PASSWORD"))
					ack[0] = i;
			return ack[0] != null;
		});
		// Only result 9997 counts as the camera taking the password; any other result is false.
		return ack[0].getIntExtra("result", 0) == 9997;
	}

	@Test
	public void onlineDeviceIsSavedThenItsPasswordOffered() throws Exception {
		AddContactActivity screen = build(AddContactActivity.class, null);
		add(screen, "1055002", "Hall", "123456");
		waitFor(screen::isFinishing);
		assertEquals("Hall", stored("1055002").contactName);
		assertEquals(text(R.string.add_success), ShadowToast.getTextOfLatestToast());
		Intent offer = shadowOf(screen).getNextStartedActivity();
		assertEquals(AddContactChangPwd.class.getName(), offer.getComponent().getClassName());
		AddContactChangPwd prompt = build(AddContactChangPwd.class, offer);
		prompt.findViewById(R.id.bt_ensure).performClick();
		Intent modify = shadowOf(prompt).getNextStartedActivity();
		assertEquals(ModifyNpcPasswordActivity.class.getName(), modify.getComponent().getClassName());
		assertEquals("1055002", ((Contact) modify.getSerializableExtra("contact")).contactId);
	}

	@Test
	public void duplicateAndEmptyFieldsAreRefused() throws Exception {
		AddContactActivity screen = build(AddContactActivity.class, null);
		// Each call fixes the field the one before was refused for, so every toast comes from the
		// next check in turn: id, id form, duplicate id, name, duplicate name, password, password
		// form.
		assertEquals(text(R.string.input_contact_id), add(screen, "", "Hall", "123456"));
		assertEquals(text(R.string.contact_id_invalid), add(screen, "0123", "Hall", "123456"));
		assertEquals(text(R.string.contact_already_exist), add(screen, "1055001", "Hall", "123456"));
		// A name of only a space counts as empty.
		assertEquals(text(R.string.input_contact_name), add(screen, "1055002", " ", "123456"));
		// This name is already used by 1055001, stored in setUp.
		assertEquals(text(R.string.device_name_exist), add(screen, "1055002", "Living room", "123456"));
		assertEquals(text(R.string.input_password), add(screen, "1055002", "Hall", ""));
		assertEquals(text(R.string.device_password_invalid), add(screen, "1055002", "Hall", "12a"));
		assertFalse(screen.isFinishing());
	}

	/** Adds the offline 1055003 as "Garden": answers the Wi-Fi screen it leads to. */
	static RadarAddActivity radarForOfflineDevice() throws Exception {
		AddContactActivity screen = build(AddContactActivity.class, null);
		add(screen, "1055003", "Garden", "123456");
		waitFor(screen::isFinishing);
		// An offline device is not stored before its Wi-Fi setup succeeds.
		assertEquals(null, stored("1055003"));
		Intent radarIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(RadarAddActivity.class.getName(), radarIntent.getComponent().getClassName());
		return build(RadarAddActivity.class, radarIntent);
	}

	static AddWaitActicity sendWifi(RadarAddActivity radar, String password) {
		type(radar, R.id.input_wifi_name, "Home");
		type(radar, R.id.input_wifi_pwd, password);
		radar.findViewById(R.id.next).performClick();
		return build(AddWaitActicity.class, shadowOf(radar).getNextStartedActivity());
	}

	@Test
	public void offlineDeviceGoesToTheWifiSetupWhichTimesOut() throws Exception {
		RadarAddActivity radar = radarForOfflineDevice();
		AddWaitActicity wait = sendWifi(radar, "wrong");
		// Advances the looper clock by the full timeout instead of sleeping through it.
		ShadowLooper.idleMainLooper(AddWaitActicity.TIMEOUT, TimeUnit.MILLISECONDS);
		assertTrue(wait.isFinishing());
		assertEquals(text(R.string.set_wifi_failed), ShadowToast.getTextOfLatestToast());
		// the radar screen shows the failure
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void offlineDeviceThatJoinsTheWifiIsAdded() throws Exception {
		RadarAddActivity radar = radarForOfflineDevice();
		// the other offline camera (1051003) would join the same network
		CameraServer.setOnline("1051003", true);
		AddWaitActicity wait = sendWifi(radar, "12345678");
		// The search for the camera has to finish before the wait screen closes.
		waitFor(() -> wait.searched);
		waitFor(wait::isFinishing);
		assertEquals("Garden", stored("1055003").contactName);
		assertEquals("123456", stored("1055003").contactPassword);
		// Runs the posted work that closes the radar screen.
		ShadowLooper.idleMainLooper();
		assertTrue(radar.isFinishing());
	}

	@Test
	public void lanDeviceIsAddedFromTheLocalList() throws Exception {
		// An empty password marks the camera as one whose password still has to be created.
		CameraServer.addCamera("1055004", "");
		DeviceManager.getInstance().startLocalSearch();
		waitFor(() -> DeviceManager.getLocalDevices().stream().anyMatch(d -> ((DeviceEndpoint) d).uid.equals("1055004")));
		LocalDeviceListActivity local = build(LocalDeviceListActivity.class, null);
		ListView rows = (ListView) local.findViewById(R.id.list_local_device);
		int count = rows.getAdapter().getCount();
		int at = 0;
		// Finds the row by name. If the row is missing, the loop runs past the adapter's end and
		// throws.
		while (!((TextView) rows.getAdapter().getView(at, null, rows).findViewById(R.id.text_name)).getText().toString().equals("1055004"))
			at++;
		rows.getAdapter().getView(at, null, rows).performClick();
		Intent next = shadowOf(local).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("isCreatePassword", false));

		AddContactNextActivity screen = build(AddContactNextActivity.class, next);
		type(screen, R.id.input_contact_name, "Porch");
		type(screen, R.id.input_contact_pwd, "4321");
		// The confirmation differs, so the first tap must be refused.
		type(screen, R.id.re_new_pwd, "4322");
		screen.findViewById(R.id.next).performClick();
		assertEquals(text(R.string.pwd_inconsistence), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.re_new_pwd, "4321");
		screen.findViewById(R.id.next).performClick();
		waitFor(screen::isFinishing);
		assertEquals("Porch", stored("1055004").contactName);
		// The password typed on the screen is the one now set on the camera.
		assertTrue(cameraTakes("1055004", "4321"));
		ShadowLooper.idleMainLooper();
		// The added camera leaves the local list, so the list has one row fewer.
		assertEquals(count - 1, rows.getAdapter().getCount());
	}

	@Test
	public void modifyKeepsTheNewNameAndPassword() {
		// The contact comes from the DeviceManager loaded in setUp.
		Intent intent = new Intent().putExtra("contact", DeviceManager.getFriendById("1055001"));
		ModifyContactActivity screen = build(ModifyContactActivity.class, intent);
		type(screen, R.id.input_contact_name, "Kitchen");
		type(screen, R.id.input_contact_pwd, "654321");
		screen.findViewById(R.id.save).performClick();
		// Saving closes the screen at once; there is no camera answer to wait for.
		assertTrue(screen.isFinishing());
		assertEquals("Kitchen", stored("1055001").contactName);
		assertEquals("654321", DeviceManager.getFriendById("1055001").contactPassword);
	}

	@Test
	public void devicePasswordChangesOnTheCamera() throws Exception {
		Intent intent = new Intent().putExtra("contact", DeviceManager.getFriendById("1055001"));
		ModifyNpcPasswordActivity screen = build(ModifyNpcPasswordActivity.class, intent);
		// Wrong old password: the camera holds 123456.
		type(screen, R.id.old_pwd, "111");
		type(screen, R.id.new_pwd, "777");
		type(screen, R.id.re_new_pwd, "778");
		screen.findViewById(R.id.save).performClick();
		assertEquals(text(R.string.pwd_inconsistence), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.re_new_pwd, "777");
		screen.findViewById(R.id.save).performClick();
		// The camera's refusal arrives asynchronously, so the test polls for the toast.
		waitFor(() -> text(R.string.old_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.old_pwd, "123456");
		screen.findViewById(R.id.save).performClick();
		waitFor(screen::isFinishing);
		// The stored password follows the camera's.
		assertEquals("777", stored("1055001").contactPassword);
		assertTrue(cameraTakes("1055001", "777"));
	}

	@Test
	public void visitorPasswordIsSetWithTheDevicePassword() throws Exception {
		Contact contact = DeviceManager.getFriendById("1055001");
		Intent intent = new Intent().putExtra("contact", contact);
		ModifyNpcVisitorPasswordActivity screen = build(ModifyNpcVisitorPasswordActivity.class, intent);
		type(screen, R.id.new_pwd, "888");
		type(screen, R.id.re_new_pwd, "889");
		screen.findViewById(R.id.save).performClick();
		assertEquals(text(R.string.pwd_inconsistence), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.re_new_pwd, "888");
		screen.findViewById(R.id.save).performClick();
		waitFor(screen::isFinishing);
		assertEquals(text(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		shadowOf(MyApp.instance).clearBroadcastIntents();
		P2PManager.getInstance().checkPassword("1055001", "888");
		// The visitor password answers with result 9996, not the 9997 that cameraTakes counts as
		// taking the device password.
		waitFor(() -> shadowOf(MyApp.instance).getBroadcastIntents().stream()
				.anyMatch(i -> i.getIntExtra("result", 0) == 9996));
	}
}
