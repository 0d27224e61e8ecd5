package com.dranovio.activity;

import android.content.Context;
import android.os.Bundle;

import com.dranovio.babycam.R;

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
		setContentView(R.layout.activity_main);
	}
}
