/*
 * Runs the full-screen doorbell alarm page for the device whose id comes in the "contactId" extra.
 * onCreate wakes the screen and shows the page over the lock screen. It starts the alarm image
 * animation, slides in the dialog and registers the disconnect receiver. It then plays alarm music
 * and starts DoorBellPollThread, each only if its preference is 1. onClick handles four buttons:
 * go uses the typed password, shield uses the stored contact's password, ignore only closes, and
 * monitor starts a call session or shows the password input. onResume sets the alarm-showing flags
 * on ConnectionMonitor and CallNotifier, and onDestroy clears them. onStop ends the page, so
 * sending it to the background always closes it.
 */
package com.dranovio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.CallNotifier;
import com.dranovio.ConnectionMonitor;
import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.MyApp;
import com.dranovio.storage.Contact;
import com.dranovio.storage.PreferenceHelper;
import com.dranovio.utils.AudioUtil;
import com.dranovio.util.ToastUtil;

//Doorbell alarm page
public class DoorBellActivity extends Activity implements View.OnClickListener {

	TextView alarmGoButton, monitorButton, ignoreButton, shieldButton;
	LinearLayout alarmInput, alarmDialog;
	ImageView alarmImage;
	EditText passwordInput;
	TextView alarmIdText, alarmTypeText, infoText;
	
	/**
	 * Set true at the end of onCreate and false in onStop.
	 */
	boolean alive;//interface alive

	boolean monitorStarted = false;
	
	boolean resumed = false;
	
	//disconnect receiver
	BroadcastReceiver disconnectReceiver = new DisconnectReceiver(this);
	Context context;

	/**
	 * Messages posted to this handler are processed by CallMessageHandler, which is given this
	 * activity.
	 */
	Handler handler = new Handler(new CallMessageHandler(this));

	String contactId;
	/**
	 * Chooses what the go button does. When false, it starts StatusWaitThread with the password.
	 * When true, it sends the custom command, closes the alarm with that password and finishes.
	 */
	boolean passwordUnlock;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alarm_go:{
			String password = passwordInput.getText().toString();
			// Blank or whitespace-only input is rejected first. The length limit is then checked
			// on the untrimmed text, so for example "1234567890" (10 characters) is refused.
			if(password.trim().equals("")){
				ToastUtil.show(context, R.string.input_monitor_pwd);
			}else if(password.length() > 9){
				ToastUtil.show(context, R.string.password_length_error);
			}else{
				if(passwordUnlock == false){
					// Clears the stored call uid before the wait thread starts.
					CallNotifier.setCallUid("");
					new StatusWaitThread(this, password).start();
				}else{
					P2PManager.getInstance().sendCustomCmd(contactId, password, "IPC1anerfa:unlock");
					P2PManager.getInstance().closeAlarm(contactId, password);
					finish();
				}
			}
			break;
		}
		case R.id.shield_btn:{
			// The shield button works only for a device held by DeviceManager; if the id is
			// unknown, nothing is sent and the page stays open.
			Contact contact = DeviceManager.getInstance().getFriendById(String.valueOf(contactId));
			if(contact != null){
				P2PManager.getInstance().sendCustomCmd(contact.contactId, contact.contactPassword, "IPC1anerfa:unlock");
				P2PManager.getInstance().closeAlarm(contact.contactId, contact.contactPassword);
				finish();
			}
			break;
		}
		case R.id.ignore_btn:{
			// The toast reads start text, the minutes, and end text separated by spaces; for an
			// interval of 10 it shows "<start> 10 <end>".
			int minutes = PreferenceHelper.getInstance().getAlarmTimeInterval(context);
			ToastUtil.show(context, context.getResources().getString(R.string.ignore_alarm_prompt_start) + " "
					+ minutes + " " + context.getResources().getString(R.string.ignore_alarm_prompt_end));
			finish();
			break;
		}
		case R.id.monitor_btn:{
			// Monitor always puts the go button back into password mode, so passwordUnlock is
			// false after this.
			alarmGoButton.setText("GO");
			passwordInput.setHint(R.string.input_monitor_pwd);
			passwordUnlock = false;
			Contact contact = DeviceManager.getInstance().getFriendById(String.valueOf(contactId));
			if(contact != null){
				// Once set, monitorStarted is never reset in this class, so later monitor taps
				// also skip showing the password input.
				monitorStarted = true;
				CallNotifier.setCallUid("");
				new CallSessionWaitThread(this, contact).start();
			}
			
			if(monitorStarted == false){
				// The visibility check keeps repeated taps from replaying the slide-in animation.
				if(alarmInput.getVisibility() != View.VISIBLE){
					alarmInput.setVisibility(View.VISIBLE);
					alarmInput.requestFocus();
					
					final Animation animRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
					animRight.setAnimationListener(new ShowKeyboardListener(this));
					alarmInput.startAnimation(animRight);
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the window rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().addFlags(
                  WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                  WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(
                  WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		context = DoorBellActivity.this;
		contactId = getIntent().getStringExtra("contactId");
		
		setContentView(R.layout.activity_alarm);
		
		monitorButton = (TextView)findViewById(R.id.monitor_btn);
		ignoreButton = (TextView)findViewById(R.id.ignore_btn);
		shieldButton = (TextView)findViewById(R.id.shield_btn);
        alarmIdText = (TextView)findViewById(R.id.alarm_id_text);
        alarmTypeText = (TextView)findViewById(R.id.alarm_type_text);
		alarmGoButton = (TextView)findViewById(R.id.alarm_go);
		infoText = (TextView) findViewById(R.id.tv_info);
		// The go button gets this touch listener and also the click listener set further down.
		alarmGoButton.setOnTouchListener(new TalkTouchListener(this));
		
		alarmInput = (LinearLayout)findViewById(R.id.alarm_input);
		alarmImage = (ImageView)findViewById(R.id.alarm_img);
		passwordInput = (EditText)findViewById(R.id.password);

		// The password field accepts digits only, and the typed characters are masked.
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		// The layout's alarm image must hold an AnimationDrawable, or this cast fails. The
		// animation is started from a pre-draw listener, not here, so it begins once the view is
		// about to draw.
		AnimationDrawable animationDrawable = (AnimationDrawable) alarmImage.getDrawable();
		AnimationStartOnDrawListener animPreDrawListener = new AnimationStartOnDrawListener(this, animationDrawable);
		
		alarmImage.getViewTreeObserver().addOnPreDrawListener(animPreDrawListener);
		
		alarmDialog = (LinearLayout)findViewById(R.id.alarm_dialog);
		final Animation animationRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
		alarmDialog.startAnimation(animationRight);

		alarmIdText.setText(String.valueOf(contactId));
		alarmGoButton.setOnClickListener(this);
		monitorButton.setOnClickListener(this);
		ignoreButton.setOnClickListener(this);
		shieldButton.setOnClickListener(this);

        infoText.setText(R.string.visitor_messge);
        alarmTypeText.setText(R.string.door_bell);
		
		resumed = true;
		
		//disconnect receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovio.babycam.RET_CUSTOM_CMD_DISCONNECT");
		registerReceiver(disconnectReceiver, filter);
		
		alive = true;

		// The alarm sound plays only when this preference equals 1.
		if(PreferenceHelper.getInstance().getAMuteState(MyApp.instance) == 1) {
			AudioUtil.playAlarmMusic();
		}
		
		// The poll thread starts only when the vibrate preference equals 1.
		if(PreferenceHelper.getInstance().getAVibrateState(MyApp.instance) == 1) {
			Thread thread = new DoorBellPollThread(this);
			thread.start();
		}
		
	}	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Saves the current time as the ignore-alarm time before the page closes itself.
		PreferenceHelper.getInstance().setIgnoreAlarmTime(context, System.currentTimeMillis());
        AudioUtil.stopAlarmMusic();
        alive = false;
        finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		resumed = true;
		
		// This unregisters without a guard, relying on the registration that onCreate always
		// makes.
		context.unregisterReceiver(disconnectReceiver);
		ConnectionMonitor.setAlarmShowing(false);
		CallNotifier.setAlarmShowing(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flags stay true until onDestroy; onPause does not clear them.
		ConnectionMonitor.setAlarmShowing(true);
		CallNotifier.setAlarmShowing(true);
	}
}
