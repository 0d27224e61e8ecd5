package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranovio.babycam.R;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.PreferenceHelper;

/**
 * The system settings: running notification, automatic start, the call and alarm bells, the alarm's
 * sound and vibration, and the alarm interval.
 */
public class SettingSystemActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	ImageView backButton, notifyImage, autoStartImage, muteImage, vibrateImage;
	RelativeLayout callBellLayout, alarmBellLayout, alarmIntervalLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_system);
		context = this;
		backButton = (ImageView) findViewById(R.id.back_btn);
		notifyImage = (ImageView) findViewById(R.id.show_notify_img);
		autoStartImage = (ImageView) findViewById(R.id.auto_start_img);
		muteImage = (ImageView) findViewById(R.id.alarm_mute_img);
		vibrateImage = (ImageView) findViewById(R.id.alarm_vibrate_img);
		callBellLayout = (RelativeLayout) findViewById(R.id.call_bell_relative);
		alarmBellLayout = (RelativeLayout) findViewById(R.id.alarm_bell_relative);
		alarmIntervalLayout = (RelativeLayout) findViewById(R.id.alarm_interval_relative);
		backButton.setOnClickListener(this);
		notifyImage.setOnClickListener(this);
		autoStartImage.setOnClickListener(this);
		muteImage.setOnClickListener(this);
		vibrateImage.setOnClickListener(this);
		callBellLayout.setOnClickListener(this);
		alarmBellLayout.setOnClickListener(this);
		alarmIntervalLayout.setOnClickListener(this);
		// Draws the stored values once at start.
		showStates();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.show_notify_img:
			PreferenceHelper.setShowNotify(context, !PreferenceHelper.isShowNotify(context));
			break;
		case R.id.auto_start_img:
			// The current value is read for the network name, which is the signed-in account's id.
			PreferenceHelper.setAutoStart(context, !PreferenceHelper.isAutoStartFor(context, NetworkState.networkName));
			break;
		case R.id.alarm_mute_img:
			// The states are 0 or 1; 1 - x flips them, e.g. 1 - 0 = 1.
			PreferenceHelper.setAMuteState(1 - PreferenceHelper.getAMuteState(context), context);
			break;
		case R.id.alarm_vibrate_img:
			PreferenceHelper.setAVibrateState(1 - PreferenceHelper.getAVibrateState(context), context);
			break;
		case R.id.call_bell_relative:
			// type 0: the bell of a call; 1: the bell of an alarm
			startActivity(new Intent(context, SettingBellRingActivity.class).putExtra("type", 0));
			break;
		case R.id.alarm_bell_relative:
			startActivity(new Intent(context, SettingBellRingActivity.class).putExtra("type", 1));
			break;
		case R.id.alarm_interval_relative:
			startActivity(new Intent(context, AlarmSetActivity.class));
			break;
		default:
			break;
		}
		// Redraws after every click so the ticks follow what was stored; the bell and interval
		// entries leave the ticks unchanged.
		showStates();
	}

	/** Ticks each switch as stored. */
	void showStates() {
		showState(notifyImage, PreferenceHelper.isShowNotify(context));
		showState(autoStartImage, PreferenceHelper.isAutoStartFor(context, NetworkState.networkName));
		// Only 1 counts as on.
		showState(muteImage, PreferenceHelper.getAMuteState(context) == 1);
		showState(vibrateImage, PreferenceHelper.getAVibrateState(context) == 1);
	}

	static void showState(ImageView image, boolean on) {
		image.setImageResource(on ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
	}
}
