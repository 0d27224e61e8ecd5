/*
 * Shows an incoming alarm over the lock screen, stores a record of it, and lets the user monitor,
 * ignore or block it. onCreate reads the alarm id, type, group and item from the launching intent,
 * saves a record, fills in the text for the type, and registers a receiver for alarm-change
 * broadcasts. It may also start the alarm sound and a vibration thread, depending on preferences.
 * The monitor button starts a call thread with a saved contact whose id matches the alarm id;
 * without one, it slides in a password panel whose go button starts a send thread. onResume and
 * onStop toggle CallNotifier's alarm-showing flag, and onStop also finishes the screen once it
 * leaves view.
 */
package com.dranovio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranovio.CallNotifier;
import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.AlarmRecord;
import com.dranovio.storage.Contact;
import com.dranovio.storage.PreferenceHelper;
import com.dranovio.utils.CameraUtil;
import com.dranovio.util.ThreadUtils;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.DialogManager;

/**
 * 报警显示界面
 */
public class AlarmActivity extends Activity implements View.OnClickListener {
	/*
	 * supported=true 支持分组和通道号 supported=false 不支持分组和通道号
	 */
	boolean supported, active;
	/**
	 * alarmId doubles as the device id shown on screen and the key for the contact lookup; group
	 * and item are the area and the zero-based channel, shown only when supported is true.
	 */
	int alarmId, alarmType, group, item;
	Context context;
	TextView monitorBtn;
	TextView ignoreBtn;
	TextView shieldBtn;
	TextView alarmIdText;
	TextView alarmTypeText;
	ImageView alarmImg;
	LinearLayout alarmDialogLayout;
	LinearLayout alarmInputLayout;
	EditText passwordField;
	TextView alarmGoBtn;
	// 是否已用保存的联系人开始监控
	boolean requesting = false;
	TextView infoText, typeText;
	TextView areaText, channelText;
	LinearLayout areaChannelLayout;
	DialogManager dialog;
	boolean receiverRegistered = false;
	/**
	 * Registered in onCreate for CHANGE_ALARM_MESSAGE broadcasts and unregistered in onDestroy.
	 */
	BroadcastReceiver alarmReceiver = new AlarmMessageReceiver(this);
	/**
	 * Built while the activity is constructed, so the handler is bound to the main thread's
	 * looper.
	 */
	Handler handler = new Handler(new AlarmHandlerCallback(this));

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.monitor_btn:// 监看报警
			// The alarm id is turned into a string to find a saved contact; if one exists,
			// requesting is set so the password panel is skipped.
			Contact contact = DeviceManager.getInstance().getFriendById(
					String.valueOf(alarmId));
			if (contact != null) {
				requesting = true;
				// CallNotifier's call uid is cleared before each call attempt, here and on the
				// password path below.
				CallNotifier.setCallUid("");
				AlarmCallThread thread = new AlarmCallThread(this, contact);
				thread.start();
			}
			// The panel slides in only once: a second press while it is visible does nothing.
			// Because requesting is never reset, a screen that found a contact never shows the
			// panel.
			if (!requesting && alarmInputLayout.getVisibility() != View.VISIBLE) {
				alarmInputLayout.setVisibility(View.VISIBLE);
				alarmInputLayout.requestFocus();
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.slide_in_right);
				animation
						.setAnimationListener(new AlarmAnimationListener(this));
				alarmInputLayout.startAnimation(animation);
			}
			break;
		case R.id.ignore_btn:// 忽略报警
			// The interval is read only to build the toast text. finish() then closes the screen,
			// and onStop stores the ignore time.
			int second = PreferenceHelper.getInstance()
					.getAlarmTimeInterval(context);
			ToastUtil.show(
					context,
					context.getResources()
							.getString(R.string.ignore_alarm_prompt_start)
							+ " "
							+ second
							+ " "
							+ context.getResources().getString(
									R.string.ignore_alarm_prompt_end));
			finish();
			break;
		case R.id.shield_btn:// 屏蔽报警
			dialog = new DialogManager(context, context.getResources()
					.getString(R.string.shielded), context.getResources()
					.getString(R.string.shielded_alarm_promp), context
					.getResources().getString(R.string.ensure), context
					.getResources().getString(R.string.cancel));
			// Confirming the dialog runs AlarmDismissAction with this activity; cancelling does
			// nothing here.
			dialog.setConfirmListener(new AlarmDismissAction(this));
			dialog.show();
			break;
		case R.id.alarm_go:
			String password = passwordField.getText().toString();
			// A blank or whitespace-only password is rejected before any length check.
			if (password.trim().equals("")) {
				ToastUtil.show(context, R.string.input_monitor_pwd);
				return;
			}
			// The field takes digits only, so at most nine digits pass: "123456789" is accepted,
			// "1234567890" is rejected.
			if (password.length() > 9) {
				ToastUtil.show(context, R.string.password_length_error);
				return;
			}
			CallNotifier.setCallUid("");
			AlarmSendThread sendThread = new AlarmSendThread(this,
					password);
			sendThread.start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Landscape is forced only when CallNotifier reports landscape mode, and only if it is not
		// already requested.
		if (CallNotifier.isLandscape()) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		Window window = getWindow();
		// These flags let the alarm show above the keyguard, wake the screen and keep it on while
		// visible.
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// 点亮屏幕
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// context must be set before record(), which passes it to AlarmDataUtil.
		context = this;
		Intent lintent = getIntent();
		// Missing extras fall back to 0 for the ints and false for isSupport.
		alarmId = lintent.getIntExtra("alarm_id", 0);
		alarmType = lintent.getIntExtra("alarm_type", 0);
		supported = lintent.getBooleanExtra("isSupport", false);
		group = lintent.getIntExtra("group", 0);
		item = lintent.getIntExtra("item", 0);
		record();
		setContentView(R.layout.activity_alarm);
		monitorBtn = (TextView) findViewById(R.id.monitor_btn);
		ignoreBtn = (TextView) findViewById(R.id.ignore_btn);
		shieldBtn = (TextView) findViewById(R.id.shield_btn);
		alarmIdText = (TextView) findViewById(R.id.alarm_id_text);
		alarmTypeText = (TextView) findViewById(R.id.alarm_type_text);
		alarmGoBtn = (TextView) findViewById(R.id.alarm_go);
		infoText = (TextView) findViewById(R.id.tv_info);
		typeText = (TextView) findViewById(R.id.tv_type);
		alarmGoBtn.setOnTouchListener(new AlarmTouchListener(this));
		alarmInputLayout = (LinearLayout) findViewById(R.id.alarm_input);
		alarmImg = (ImageView) findViewById(R.id.alarm_img);
		passwordField = (EditText) findViewById(R.id.password);
		// The number keypad is used, but the digits are masked like a password.
		passwordField.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordField.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		// The image's drawable is cast to AnimationDrawable and handed to a pre-draw listener on
		// the image's view tree.
		AnimationDrawable animationDrawable = (AnimationDrawable) alarmImg
				.getDrawable();
		AlarmPreDrawListener preDrawListener = new AlarmPreDrawListener(
				this, animationDrawable);
		ViewTreeObserver vto = alarmImg.getViewTreeObserver();
		vto.addOnPreDrawListener(preDrawListener);
		alarmDialogLayout = (LinearLayout) findViewById(R.id.alarm_dialog);
		Animation nAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_in_right);
		alarmDialogLayout.startAnimation(nAnimation);
		alarmIdText.setText(String.valueOf(alarmId));
		areaChannelLayout = (LinearLayout) findViewById(R.id.layout_area_chanel);
		areaText = (TextView) findViewById(R.id.area_text);
		channelText = (TextView) findViewById(R.id.chanel_text);
		// Types 1 and 6 also show the area name and channel when supported. The channel is item
		// plus one, so item 0 shows ":1". Type 13 uses the visitor message as its info line. Any
		// other type shows not_know with the raw number, so type 4 displays "4".
		switch (alarmType) {
		case 1:
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.allarm_type1);
			typeText.setText(R.string.allarm_type);
			if (supported) {
				areaChannelLayout.setVisibility(View.VISIBLE);
				areaText.setText(context.getResources()
						.getString(R.string.area)
						+ ":" + ThreadUtils.getAreaName(context, group));
				channelText.setText(context.getResources().getString(
						R.string.channel)
						+ ":" + (item + 1));

			}
			break;
		case 6:
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.low_voltage_alarm);
			typeText.setText(R.string.allarm_type);
			if (supported) {
				areaChannelLayout.setVisibility(View.VISIBLE);
				areaText.setText(context.getResources()
						.getString(R.string.area)
						+ ":" + ThreadUtils.getAreaName(context, group));
				channelText.setText(context.getResources().getString(
						R.string.channel)
						+ ":" + (item + 1));

			}
			break;
		case 2:
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.allarm_type2);
			typeText.setText(R.string.allarm_type);
			break;
		case 3:
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.allarm_type3);
			typeText.setText(R.string.allarm_type);
			break;
		case 5:
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.allarm_type5);
			typeText.setText(R.string.allarm_type);
			break;
		case 7:
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.allarm_type4);
			typeText.setText(R.string.allarm_type);
			break;
		case 8:
			// 布防
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.defence);
			typeText.setText(R.string.allarm_type);
			break;
		case 9:
			// 撤防
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.no_defence);
			typeText.setText(R.string.allarm_type);
			break;
		case 10:
			// 电池电量低
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.battery_low_alarm);
			typeText.setText(R.string.allarm_type);
			break;
		case 13:
			// 门铃
			alarmTypeText.setText(R.string.door_bell);
			infoText.setText(R.string.visitor_messge);
			typeText.setText(R.string.allarm_type);
			break;
		case 15:
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.record_failed);
			typeText.setText(R.string.allarm_type);
			break;
		case 33:
			infoText.setText(R.string.alarm_info);
			alarmTypeText.setText(R.string.sound_sense);
			typeText.setText(R.string.allarm_type);
			break;
		default:
			infoText.setText(R.string.alarm_info);
			typeText.setText(R.string.not_know);
			alarmTypeText.setText(String.valueOf(alarmType));
			break;
		}
		alarmGoBtn.setOnClickListener(this);
		monitorBtn.setOnClickListener(this);
		ignoreBtn.setOnClickListener(this);
		shieldBtn.setOnClickListener(this);
		// The flag is set before registration; onDestroy unregisters whatever its value.
		receiverRegistered = true;
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction("com.dranovio.babycam.CHANGE_ALARM_MESSAGE");
		registerReceiver(alarmReceiver, ifilter);
		// 设置已经启动过了
		active = true;
		// The alarm sound starts only when the stored mute state equals 1; the vibration thread
		// below runs only when the vibrate state equals 1.
		if (PreferenceHelper.getInstance().getAMuteState(MyApp.instance) == 1) {
			CameraUtil.getInstance().startAlarm();
		}
		// 判断震动设置
		if (PreferenceHelper.getInstance().getAVibrateState(MyApp.instance) == 1) {
			// 执行震动
			AlarmPollThread aThread = new AlarmPollThread(
					this);
			aThread.start();
		}
	}

	/** Each alarm shown is kept in the alarm records, and an open records screen reloads. */
	void record() {
		// Each record carries the current time and the current network name; AlarmRecordActivity
		// lists records filtered by that same name.
		AlarmRecord record = new AlarmRecord();
		record.deviceId = String.valueOf(alarmId);
		record.alarmType = alarmType;
		record.alarmTime = System.currentTimeMillis();
		record.group = group;
		record.item = item;
		record.networkName = NetworkState.networkName;
		AlarmDataUtil.insertAlarmRecord(context, record);
		sendBroadcast(new Intent("com.dranovio.babycam.REFRESH_ALARM_RECORD"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver registered in onCreate is released here together with the showing flag.
		CallNotifier.setAlarmShowing(false);
		receiverRegistered = true;
		context.unregisterReceiver(alarmReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CallNotifier.setAlarmShowing(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving view counts as ignoring: the time is saved, the sound stops, and finish() closes
		// the screen, so it does not come back from the background.
		PreferenceHelper.getInstance().setIgnoreAlarmTime(context, System.currentTimeMillis());
		CameraUtil.getInstance().stopAlarm();
		active = false;
		CallNotifier.setAlarmShowing(false);
		finish();
	}
}
