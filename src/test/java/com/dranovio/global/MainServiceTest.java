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
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.activity.MainActivity;
import com.dranovio.device.Account;
import com.p2p.core.P2PManager;
import com.p2p.core.c.b;
import com.p2p.core.c.d;

import stubs.AccountServer;
import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	@Test
	public void signedInAppConnectsUntilLogOut() throws Exception {
		AccountServer.start();
		CameraServer.start();
		String email = "p2p" + System.nanoTime() + "@mail.example";
		d.a(MyApp.instance).a("", email, "", "", "pw1", "pw1", "", "");
		b login = d.d(d.a(MyApp.instance).b(email, "pw1"));
		Account account = new Account();
		account.accountId = login.a;
		account.code1 = login.b;
		account.code2 = login.c;
		account.sessionId = login.f;
		AccountManager.saveAccount(MyApp.instance, account);
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent started = shadowOf(MyApp.instance).getNextStartedService();
		assertEquals(MainService.class.getName(), started.getComponent().getClassName());

		ServiceController<MainService> service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
		assertTrue(P2PManager.getInstance().isConnected());
		MyApp.instance.sendBroadcast(new Intent("com.dranovio.babycam.ACTION_SWITCH_USER"));
		ShadowLooper.idleMainLooper();
		Intent stopped = shadowOf(MyApp.instance).getNextStoppedService();
		assertEquals(MainService.class.getName(), stopped.getComponent().getClassName());
		service.destroy();
		assertFalse(P2PManager.getInstance().isConnected());
	}
}
