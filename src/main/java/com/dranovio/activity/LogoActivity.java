package com.dranovio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dranovio.babycam.R;

/** The splash screen: shows the logo, then LogoHandler opens the main screen. */
public class LogoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		// The logo shows for 1500 ms.
		new LogoHandler(this).sendEmptyMessageDelayed(0, 1500);
	}
}
