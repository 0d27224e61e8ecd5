package com.dranovio;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens screens for a test and closes them after it, so none stays started for later tests. */
public final class Screens {
	/**
	 * Static, so it spans every test in the run. closeAll must run after each test to empty it.
	 */
	private static final List<ActivityController<?>> open = new ArrayList<ActivityController<?>>();

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		open.add(screen);
		return screen.get();
	}

	public static void closeAll() {
		for (ActivityController<?> screen : open) {
			// Pause, stop and destroy run in the order Android ends a screen.
			screen.pause().stop().destroy();
		}
		open.clear();
	}
}
