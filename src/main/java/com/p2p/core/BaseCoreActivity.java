package com.p2p.core;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.os.Bundle;

/**
 * Base of the app's activities: keeps the registry of running activities by type and tells when
 * the app leaves the screen and comes back.
 */
public abstract class BaseCoreActivity extends FragmentActivity {

	/** Running activities by their type; key 1 is MainActivity. */
	public static Map<Integer, Activity> activityMap = new HashMap<Integer, Activity>();
	/**
	 * Number of started activities; the app is in the foreground while this is above 0.
	 */
	private static int started;

	public int getActivityType() {
		return 0;
	}

	protected abstract void onBackground();

	protected abstract void onForeground();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityMap.put(getActivityType(), this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only the first start after zero reports the foreground.
		if (started++ == 0) {
			onForeground();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The count drops on every stop, but the background is reported only when the last stop is
		// neither a configuration change nor a finish.
		if (--started == 0 && !isChangingConfigurations() && !isFinishing()) {
			onBackground();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer activity of the same type may have taken this key; only the entry this activity
		// holds is removed.
		if (activityMap.get(getActivityType()) == this) {
			activityMap.remove(getActivityType());
		}
	}
}
