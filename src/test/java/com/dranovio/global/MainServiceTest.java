package com.dranovio.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import com.dranovio.activity.MainActivity;
import com.dranovio.device.Account;
import com.p2p.core.P2PManager;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	@Test
	public void signedInAppConnectsUntilTheServiceStops() throws Exception {
		CameraServer.start();
		Account account = new Account();
		account.accountId = "1000001";
		account.code1 = "12345";
		account.code2 = "67890";
		AccountManager.saveAccount(MyApp.instance, account);
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent started = shadowOf(MyApp.instance).getNextStartedService();
		assertEquals(MainService.class.getName(), started.getComponent().getClassName());

		ServiceController<MainService> service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
		assertTrue(P2PManager.getInstance().isConnected());
		service.destroy();
		assertFalse(P2PManager.getInstance().isConnected());
	}
}
