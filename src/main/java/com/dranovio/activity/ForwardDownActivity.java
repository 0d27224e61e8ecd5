package com.dranovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the download notification: a finished download (state 18) opens the main screen,
 * which installs it; the other states only close the notification's screen.
 */
public class ForwardDownActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Key 1 is MainActivity's type. It is only started when no main screen is open.
		if (getIntent().getIntExtra("state", 0) == 18 && !BaseActivity.activityMap.containsKey(1)) {
			startActivity(new Intent(this, MainActivity.class));
		}
		// Finishes in every case: this screen never shows anything itself.
		finish();
	}
}
