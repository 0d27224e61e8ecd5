package com.dranovio.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.activity.MainActivity;
import com.dranovio.activity.SettingSystemActivity;
import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.p2p.core.P2PManager;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	/** Stores the account as the signed-in one, with the codes the P2P server takes. */
	static void signIn(String id) {
		// code1 and code2 are needed by the P2P connect that MainService makes.
		Account account = new Account();
		account.accountId = id;
		account.code1 = "12345";
		account.code2 = "67890";
		AccountManager.saveAccount(MyApp.instance, account);
	}

	@Test
	public void signedInAppConnectsUntilLogOut() throws Exception {
		CameraServer.start();
		signIn("1000001");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Setting up MainActivity with a signed-in account must start MainService; the service is
		// then built from that same intent.
		Intent started = shadowOf(MyApp.instance).getNextStartedService();
		assertEquals(MainService.class.getName(), started.getComponent().getClassName());

		// startCommand(0, 1) means no flags and start id 1.
		ServiceController<MainService> service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
		assertTrue(P2PManager.getInstance().isConnected());
		// Switching the user must stop the service; idling lets the receiver run.
		MyApp.instance.sendBroadcast(new Intent("com.dranovio.babycam.ACTION_SWITCH_USER"));
		ShadowLooper.idleMainLooper();
		Intent stopped = shadowOf(MyApp.instance).getNextStoppedService();
		assertEquals(MainService.class.getName(), stopped.getComponent().getClassName());
		// Destroying the service disconnects P2P, as the next assertion checks.
		service.destroy();
		assertFalse(P2PManager.getInstance().isConnected());
		main.pause().stop().destroy();
	}

	@Test
	public void bootStartsTheServiceWhenTheAccountStartsAutomatically() {
		signIn("1000002");
		MyApp.instance.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		// Without the auto-start flag, boot starts nothing.
		assertNull(shadowOf(MyApp.instance).getNextStartedService());
		NetworkState.networkName = "1000002";
		// The flag is toggled while networkName is "1000002", so it is stored for that account.
		Robolectric.buildActivity(SettingSystemActivity.class).setup().get().findViewById(R.id.auto_start_img).performClick();
		// Cleared before the second boot, so the boot path has to find the flag through the
		// signed-in account.
		NetworkState.networkName = "";
		MyApp.instance.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals(MainService.class.getName(), shadowOf(MyApp.instance).getNextStartedService().getComponent().getClassName());
	}

	/** A relaunch starts the service again, and a later one makes a new service: one receiver listens. */
	@Test
	public void restartedServiceListensOnce() throws Exception {
		CameraServer.start();
		signIn("1000001");
		Intent start = new Intent(MyApp.instance, MainService.class);
		// The first service is started twice and then destroyed, so a dead service's receiver
		// would also be counted below.
		Robolectric.buildService(MainService.class, start).create().startCommand(0, 1).startCommand(0, 2).destroy();
		ServiceController<MainService> service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
		service.startCommand(0, 2);
		// Exactly one receiver, despite two services and repeated starts, means each registration
		// is made once and removed on destroy.
		assertEquals(1, shadowOf(MyApp.instance).getRegisteredReceivers().stream()
				.filter(r -> r.intentFilter.hasAction("com.dranovio.babycam.P2P_MONITOR_NUMBER_CHANGE")).count());
		service.destroy();
	}
}
