package com.dranovio;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until the app's answers from the stand-ins have done their work. */
public final class Wait {

	/** Idles the main looper until the condition holds; fails after 5 s. */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// At most 100 rounds of 50 ms, about 5 s. A condition already true returns at once.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
