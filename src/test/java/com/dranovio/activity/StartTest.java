package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.MyApp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainScreen() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// Advances the main looper by two seconds, so the logo screen's delayed start of
		// MainActivity runs.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}

	@Test
	public void runningNotificationFollowsTheScreenAndReturnsToMain() {
		Account account = new Account();
		account.accountId = "1000001";
		AccountManager.saveAccount(MyApp.instance, account);
		NotificationManager nm = (NotificationManager) MyApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The running notification appears only once the main screen is stopped.
		main.pause().stop();
		// The notification id is the R.string.app_name resource id.
		Notification shown = Shadows.shadowOf(nm).getNotification(com.dranovio.babycam.R.string.app_name);
		Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(ForwardActivity.class.getName(), tap.getComponent().getClassName());
		// Coming back to the foreground has to cancel the notification.
		main.start().resume();
		assertNull(Shadows.shadowOf(nm).getNotification(com.dranovio.babycam.R.string.app_name));
		// The main screen is destroyed before the tap is replayed, so ForwardActivity has to start
		// MainActivity anew.
		main.pause().stop().destroy();
		ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, tap).setup().get();
		assertEquals(MainActivity.class.getName(),
				Shadows.shadowOf(forward).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitLeavesNoRunningNotification() {
		Account account = new Account();
		account.accountId = "1000001";
		AccountManager.saveAccount(MyApp.instance, account);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.tab_setting).performClick();
		ShadowLooper.idleMainLooper();
		main.get().findViewById(R.id.exit).performClick();
		ShadowLooper.idleMainLooper();
		// Confirms the exit dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		// Stopping would normally post the running notification, so this checks that exit
		// suppresses it.
		main.pause().stop().destroy();
		NotificationManager nm = (NotificationManager) MyApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(Shadows.shadowOf(nm).getNotification(R.string.app_name));
	}
}
