package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovio.global.AccountManager;
import com.dranovio.global.MainService;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.PreferenceHelper;

/** When the phone has started: starts MainService if an account is stored and starts automatically. */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The account is read before networkName is tested.
		AccountManager.getInstance().update(context);
		// An empty name means no stored account, so nothing is started.
		if (!NetworkState.networkName.isEmpty() && PreferenceHelper.isAutoStartFor(context, NetworkState.networkName)) {
			context.startService(new Intent(context, MainService.class));
		}
	}
}
