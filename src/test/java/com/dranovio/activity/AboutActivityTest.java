package com.dranovio.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.Screens;
import com.dranovio.babycam.R;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	static String version(AboutActivity about) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 s, until the version text shows.
		for (int i = 0; i < 200 && about.versionText.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// The loading view must be gone once the version is shown.
		assertEquals(View.GONE, about.loadingView.getVisibility());
		return about.versionText.getText().toString();
	}

	/** Later tests find no screen left open and no newer version. */
	@After
	public void cleanUp() throws Exception {
		Screens.closeAll();
		AccountServer.release("1.0", "", null);
	}

	@Test
	public void showsTheNewestVersionFromTheServer() throws Exception {
		AccountServer.release("1.2", "Faster live view", new byte[0]);
		assertEquals("1.2", version(Screens.open(AboutActivity.class, null)));
	}

	@Test
	public void serverDownShowsThisAppsVersion() throws Exception {
		// With no server, the screen falls back to the version in the app's own strings.
		AccountServer.stop();
		assertEquals(FeedbackActivityTest.text(R.string.versions), version(Screens.open(AboutActivity.class, null)));
	}

	@Test
	public void plainServerStartOffersThisAppsVersion() throws Exception {
		AccountServer.stop();
		// A fresh start offers 1.0, the same release the cleanup sets.
		AccountServer.start();
		assertEquals("1.0", version(Screens.open(AboutActivity.class, null)));
	}
}
