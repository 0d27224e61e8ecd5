package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dranovio.babycam.R;
import com.dranovio.global.AccountManager;
import com.dranovio.global.NetworkState;

/** The main screen. */
public class MainActivity extends BaseActivity {

	public static Context context;

	@Override
	public final int getActivityType() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// account: with none signed in the user logs in first; else the session is refreshed
		if (AccountManager.getInstance().getActiveAccountInfo(this) == null) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		NetworkState.networkName = AccountManager.getAccount(this).accountId;
		new RefreshSessionTask(this).execute();
		setContentView(R.layout.activity_main);
	}
}
