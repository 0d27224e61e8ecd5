/*
 * Serves as an invisible entry point. If an active account exists and activityMap has no entry for
 * key 1, it starts MainActivity. In every case it finishes itself at once.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dranovio.global.AccountManager;

public class ForwardActivity extends BaseActivity {

	@Override
	public final int getActivityType() {
		return 11;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AccountManager.getInstance().getActiveAccountInfo(this) != null){
			if(!activityMap.containsKey(1)){
				Log.e("my", "forward:MainActivity");
				startActivity(new Intent(ForwardActivity.this, MainActivity.class));
			}
		}
		finish();
	}
}
