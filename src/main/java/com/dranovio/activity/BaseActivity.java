/*
 * Shows the app's running notification when the activity goes to the background and cancels it on
 * return; both hooks are final.
 */
package com.dranovio.activity;

import com.p2p.core.BaseCoreActivity;
import com.dranovio.global.MyApp;

/**
 * 基本的activity
 */
public abstract class BaseActivity extends BaseCoreActivity{
	@Override
	protected final void onBackground() {
		MyApp.instance.showRunningNotification();
	}

	@Override
	protected final void onForeground() {
		MyApp.instance.cancelRunningNotification();
	}
}
