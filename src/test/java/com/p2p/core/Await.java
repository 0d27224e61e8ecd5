package com.p2p.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until the app has sent a broadcast; for the tests of the P2P layer. */
public final class Await {

	/** The first broadcast with this action (prefix added) since the last call; fails after 5 s. */
	public static Intent broadcast(String action) throws InterruptedException {
		// 100 rounds with a 50 ms sleep each give about 5 s of real time before failing.
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if (intent.getAction().equals("com.dranovio.babycam." + action)) {
					// All recorded broadcasts are cleared, not just the match, so the next call
					// only sees later ones.
					shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
					return intent;
				}
			}
			Thread.sleep(50);
		}
		fail("no " + action);
		// fail throws, so this line is never reached.
		return null;
	}
}
