package com.dranovio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.Screens;
import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
	/**
	 * Notification id of the download, looked up by the tests.
	 */
	static final int DOWNLOAD = 1394959714;

	/** The main screen once the server's newer version has shown the update dialog. */
	static MainActivity offered(byte[] apk) throws Exception {
		// A version above the app's own, so the main screen offers it.
		AccountServer.release("9.1", "<p>Night mode</p>", apk);
		// a signed-in account: a session error would close the main screen and its dialog
		String email = "update" + System.nanoTime() + "@mail.example";
		AccountTest.createAccount(email, "pw");
		AccountTest.waitFor(AccountTest.login(email, "pw")::isFinishing);
		MainActivity main = Screens.open(MainActivity.class, null);
		// Waits up to 200 × 50 ms, about ten seconds, for the server's answer to show the dialog.
		for (int i = 0; i < 200 && main.updateDialog == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(main.updateDialog);
		return main;
	}

	static NotificationManager notifications() {
		return (NotificationManager) MyApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Later tests find no screen left open and no newer version. */
	@After
	public void cleanUp() throws Exception {
		Screens.closeAll();
		// Returns to an older release, so later tests get no update dialog.
		AccountServer.release("1.0", "", null);
	}

	@Test
	public void updateNowDownloadsWithProgressAndInstalls() throws Exception {
		byte[] apk = new byte[300000];
		// One non-zero byte, so a file of all zeros would fail the comparison.
		apk[7] = 42;
		MainActivity main = offered(apk);
		main.updateDialog.findViewById(R.id.button1_text).performClick();
		assertNotNull(shadowOf(notifications()).getNotification(DOWNLOAD));
		Intent install = null;
		for (int i = 0; i < 200 && install == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			install = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// The progress notification is removed once the download ends.
		assertNull(shadowOf(notifications()).getNotification(DOWNLOAD));
	}

	@Test
	public void nextTimeClosesTheDialog() throws Exception {
		MainActivity main = offered(new byte[10]);
		main.updateDialog.findViewById(R.id.button2_text).performClick();
		assertFalse(main.updateDialog.isShowing());
	}

	@Test
	public void failedDownloadIsToldAndItsNotificationOpensForwardDown() throws Exception {
		// The release has no file behind it, so the download fails.
		MainActivity main = offered(null);
		main.updateDialog.findViewById(R.id.button1_text).performClick();
		ShadowToast.reset();
		assertEquals(FeedbackActivityTest.text(R.string.down_fault), FeedbackActivityTest.toast());
		Intent tap = shadowOf(shadowOf(notifications()).getNotification(DOWNLOAD).contentIntent).getSavedIntent();
		assertEquals(ForwardDownActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(19, tap.getIntExtra("state", 0));
	}
}
