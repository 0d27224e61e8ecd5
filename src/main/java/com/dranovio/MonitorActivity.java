/*
 * Runs a live video session with a remote camera device and lets the user control it while
 * watching. onCreate reads the call id, password and device kind from the launching intent and
 * binds the on-screen controls. It then registers p2pReceiver for device replies and starts the
 * call, the password check, the settings request and the video. Taps go through onClick, which
 * forwards music, lamp, door, defence, mute and video-mode actions to P2PManager and updates icons
 * to match. Back, hang-up, screen-off, the disconnect broadcast and call end all go through
 * exitMonitor, and onDestroy undoes what onCreate set up.
 */
package com.dranovio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.P2PView;
import com.p2p.core.P2PManager;
import com.dranovio.activity.MainActivity;
import com.dranovio.babycam.R;
import com.dranovio.global.AppConfig;
import com.dranovio.global.MyApp;
import com.dranovio.lists.ContactAdapter;
import com.dranovio.utils.MediaHelper;
import com.dranovio.util.ToastUtil;

public class MonitorActivity extends BaseMonitorActivity implements
		View.OnClickListener, View.OnLongClickListener {
	/**
	 * Set right after registerReceiver in onCreate and checked in onDestroy, so the receiver is
	 * unregistered only if it was registered, and only once.
	 */
	boolean receiverRegistered = false;
	/**
	 * While true the media stream is held at 0, whatever currentVolume holds; volume-down reaching
	 * 0 sets it, and the mute button toggles it.
	 */
	boolean voiceMuted = false;
	AudioManager audioManager = null;
	boolean controlsVisible = true;// 是否全部顶层屏幕按钮
	/**
	 * Set once by exitMonitor and never cleared, so later exit requests return at once.
	 */
	boolean exiting = false;
	boolean captureInProgress = false;
	boolean topVisible = false;
	boolean bottomVisible = true;
	Context context;
	MediaHelper mediaHelper;
	int type;// 监控类型
	String callId;
	String password;
	int the_current_monitor_videoMode = 7;// 当前视频格式
	ImageView screenshotButton;// 快照按键
	ImageView hangupButton;// 挂断按键
	ImageView voiceButton;
	RelativeLayout bottomControls;// 底部按钮布局
	LinearLayout topControls; // 高清流畅按键布局
	LinearLayout voiceStateLayout;
	ImageView sendVoiceButton; // 发送语音按钮
	ImageView voiceStateIcon;
	ImageView defenceButton;
	TextView hdModeText;
	TextView sdModeText;
	TextView ldModeText;
	Button formatButton; // 选择格式按钮
	/**
	 * Mode the UI shows and onClick compares against: 7 selects the HD label, 5 SD and 6 LD, as
	 * updateVideoModeUi maps them.
	 */
	int videoMode;
	/**
	 * Upper bound for the volume keys, read from the media stream in onCreate.
	 */
	int maxVolume;
	/**
	 * Last chosen media volume, kept separately from the stream so a muted stream (0) can be
	 * restored later.
	 */
	int currentVolume;
	/**
	 * Raw screen coordinates from the talk button; the slide-off check compares the y of this
	 * start point with touchPos.
	 */
	int[] touchStartPos = new int[2];
	int[] touchEndPos = new int[2];
	int[] touchPos = new int[2];// 记录当前手在屏幕上的位置
	boolean talkPressed = false;
	int talkState;
	/**
	 * Tracks whether the slide check treats the mic as open, so HideAudioRunnable or
	 * muteMic(false) runs once per crossing of the 300-pixel line, not on every move event.
	 */
	boolean micActive = false;
	int audioDeviceType;
	/**
	 * From the intent extra, -1 when absent. Type 2 forces mode 6 and skips resolution broadcasts;
	 * types 0, 1 and 4 get the music controls after the password reply.
	 */
	int contactType;
	/**
	 * When true, onCreate sends a connect command and shows the door button, and exitMonitor sends
	 * the matching disconnect command.
	 */
	boolean supportsOpenDoor;
	/**
	 * Starts false; each tap on the defence button flips it and sends the new state.
	 */
	boolean defenceArmed = false;
	ImageView openDoorButton;
	ImageView arrowIcon;
	
	LinearLayout loadingLayout; // 警戒LOG布局
	
	/***********************音乐相关****************************/
	RelativeLayout musicOperateLayout; // 音乐操作按钮布局
	ImageView musicPlayButton; // 播放或暂停
	ImageView musicLastButton; // 上一曲
	ImageView musicNextButton; // 下一曲
	ImageView volumeCutButton; // 音量减
	ImageView volumeAddButton; // 音量加
	ImageView lightButton; // 灯光开关
	/*******************************************************/
	
	private void sendMusicCommand(int itemId)
	{
		// Stays null for ids without a case, and also in the play case when musicPlaying holds
		// neither 0 nor 1, so nothing is sent.
		String cmd = null;
		switch (itemId) {
		case R.id.imgMusicPlay:
			
			// The play case toggles the shared ContactAdapter.musicPlaying flag and switches the
			// lamp with it, keeping lampOn and the light icon in step: 0 becomes 1 with the lamp
			// on, 1 becomes 0 with the lamp off.
			if (ContactAdapter.musicPlaying == 0) {
				ContactAdapter.musicPlaying = 1;
				cmd = "7e030102ef";	
				// 打开灯
				P2PManager.openLamp(callId, password);
				lampOn = 1;
				lightButton.setImageResource(R.drawable.music_light_p);
			} else if (ContactAdapter.musicPlaying == 1) {
				ContactAdapter.musicPlaying = 0;
				cmd = "7e030201ef";
				// 关灯
				P2PManager.closeLamp(callId, password);
				lampOn = 0;
				lightButton.setImageResource(R.drawable.music_light);
			}
			break;
		case R.id.imgMusicLast:
			cmd = "7e030407ef";	
			
			break;
		case R.id.imgMusicNext:
			cmd = "7e030300ef";
			break;
		case R.id.imgMusicVol_cut:
			cmd = "7e030605ef";
			break;
		case R.id.imgMusicVol_add:
			cmd = "7e030506ef";
			break;
		default:
			break;
		}
		
		// One sendDeviceCmd call covers every case that built a command.
		if (null != cmd) {
			P2PManager.getInstance().sendDeviceCmd(callId, password, cmd);
		}
	}
	
	/**
	 * 设置视频格式按钮
	 * 
	 * @param format
	 */
	public final void updateVideoModeUi(int format) {
		// Only 7, 5 and 6 are mapped; the chosen label turns blue and the other two white. Any
		// other value leaves the labels and the button text as they were.
		if (format == 7) {
			hdModeText.setTextColor(context.getResources().getColor(
					R.color.text_color_blue));
			sdModeText.setTextColor(context.getResources().getColor(
					R.color.white));
			ldModeText.setTextColor(context.getResources().getColor(
					R.color.white));
			formatButton.setText(R.string.video_mode_hd);
		} else if (format == 5) {
			hdModeText.setTextColor(context.getResources().getColor(
					R.color.white));
			sdModeText.setTextColor(context.getResources().getColor(
					R.color.text_color_blue));
			ldModeText.setTextColor(context.getResources().getColor(
					R.color.white));
			formatButton.setText(R.string.video_mode_sd);
		} else if (format == 6) {
			hdModeText.setTextColor(context.getResources().getColor(
					R.color.white));
			sdModeText.setTextColor(context.getResources().getColor(
					R.color.white));
			ldModeText.setTextColor(context.getResources().getColor(
					R.color.text_color_blue));
			formatButton.setText(R.string.video_mode_ld);
		}
	}

	/**
	 * Each broadcast goes first to monitorReceiver and only then is matched by action here.
	 * Actions in the filter with no branch below get monitorReceiver's handling only.
	 */
	private BroadcastReceiver p2pReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			monitorReceiver.onReceive(context, intent);
			String action = intent.getAction();
			
			// Rewrites the viewer count from CallNotifier each time it changes.
			if ("com.dranovio.babycam.P2P_MONITOR_NUMBER_CHANGE".equals(action)) {
				/*
				 * Number of people monitor current device
				 */
				numberText.setText(getResources().getString(
						R.string.monitor_number)
						+ " " + CallNotifier.getMonitorNumber());
			} else if ("com.dranovio.babycam.P2P_RESOLUTION_CHANGE".equals(action)
					&& contactType != 2) {
				// A missing extra gives 0, which matches no branch and leaves the UI unchanged.
				// contactType 2 never reaches this branch, so the mode 6 label set in onCreate
				// stays for it.
				int mode = intent.getIntExtra("mode", 0);
				if (mode == 5) {
					hdModeText.setTextColor(getResources().getColor(
							R.color.white));
					sdModeText.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					ldModeText.setTextColor(getResources().getColor(
							R.color.white));
					formatButton.setText(R.string.video_mode_sd);
				} else if (mode == 7) {
					hdModeText.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					sdModeText.setTextColor(getResources()
							.getColor(R.color.white));
					ldModeText.setTextColor(getResources().getColor(
							R.color.white));
					formatButton.setText(R.string.video_mode_hd);
				} else if (mode == 6) {
					hdModeText.setTextColor(getResources().getColor(
							R.color.white));
					sdModeText.setTextColor(getResources().getColor(
							R.color.white));
					ldModeText.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					formatButton.setText(R.string.video_mode_ld);
				}
			} else if ("android.intent.action.SCREEN_OFF".equals(action)) {
				// Screen-off ends the session. If another exit path has already run, the exiting
				// guard makes this call a no-op.
				exitMonitor();
			}
			else if ("com.dranovio.babycam.RET_CUSTOM_CMD_DISCONNECT".equals(action)) {
				exitMonitor();
			}
			else if ("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT".equals(action)) {
				Log.e("tag-other", "此设备不支持");
			}
			else if ("com.dranovio.babycam.ACK_RET_GET_NPC_SETTINGS".equals(action)) {
				Log.e("dobberpwe", "666666666666666666666");
			}
			else if ("com.dranovio.babycam.ACK_RET_CHECK_PASSWORD".equals(action)) {
				Log.e("tag-other", "密码---处理");
				// 根据设备类型显示音乐和灯光按钮
				if (contactType == 0 || contactType == 1 || contactType == 4) {
					// Types 0, 1 and 4 show both the light button and the music layout; any other
					// type hides the music layout but leaves the light button's visibility
					// unchanged.
					lightButton.setVisibility(View.VISIBLE);
					musicOperateLayout.setVisibility(View.VISIBLE);
				} else {
					musicOperateLayout.setVisibility(View.GONE);
				}
			}else if ("com.dranovio.babycam.ACK_SET_LAMP_STATUS".equals(action)) {
				// 收到灯的状态，判断灯相关按键是否打开
				int lampState = intent.getIntExtra("arg1", -1);
				// A missing arg1 gives -1, which takes the fallback branch below.
				Log.e("tag-other", "灯状态：" + lampState);
				// Values 48 and 49 set the lamp icon and lampOn. Any other value makes both follow
				// ContactAdapter.musicPlaying, and a music command is sent back.
				if (lampState == 48) {
					lightButton.setImageResource(R.drawable.music_light);
					lampOn = 0;
				}
				else if (lampState == 49) {
					lightButton.setImageResource(R.drawable.music_light_p);
					lampOn = 1;
				}
				else if (ContactAdapter.musicPlaying == 0) {
					// This string and the one in the else branch are the same ones the play case
					// of sendMusicCommand sends for the matching musicPlaying state, with the same
					// lamp state and icon.
					String cmd = "7e030201ef";
					P2PManager.getInstance().sendDeviceCmd(callId, password, cmd);
					lampOn = 0;
					lightButton.setImageResource(R.drawable.music_light);
				}else {
					String cmd = "7e030102ef";
					P2PManager.getInstance().sendDeviceCmd(callId, password, cmd);
					lampOn = 1;
					lightButton.setImageResource(R.drawable.music_light_p);
				}
			}
		}
	};
	/**
	 * Declared after p2pReceiver, which reads it only when a broadcast arrives, by which time
	 * field initialization has finished.
	 */
	final MonitorReceiver monitorReceiver = new MonitorReceiver(this);
	Runnable refreshTask = new Runnable() {
		
		@Override
		public void run() {
		}
	};

	/**
	 * Message 0 is posted 500 ms after a configuration change and re-lays out the video view.
	 * Returning false lets the Handler's own handleMessage run as well.
	 */
	public Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// 屏幕方向变化后重新布局视频
			if (msg.what == 0 && videoView != null) {
				videoView.requestLayout();
			}
			return false;
		}
	});
	/**
	 * 0 means off and 1 means on; it mirrors the light icon and is set by onClick,
	 * sendMusicCommand and the lamp-status broadcast.
	 */
	private int lampOn = 0;
	
	/**
	 * Time of the last back press that showed the prompt; 0 at start, so the first press always
	 * prompts.
	 */
	private long lastBackPressTime = 0;
	@Override
	public void onBackPressed() {
		// Called directly, this exits at once with no second-press prompt.
		exitMonitor();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean bval = false;
		if(keyCode == KeyEvent.KEYCODE_BACK
				&&event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Double press to leave. For example, a press at t=10000 ms prompts and records 10000;
			// a press at 11500 exits. A press at 12500 instead prompts again and records 12500.
			if(System.currentTimeMillis() - lastBackPressTime > 2000)
			{
				ToastUtil.show(context, R.string.press_again_monitor);
				lastBackPressTime = System.currentTimeMillis();
			}
			else{
				exitMonitor();
			}
			// The back key is consumed here, so the base class does not handle it.
			bval = true;
		}else{
			bval = super.onKeyDown(keyCode, event);
		}
		return bval;
	}
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
   
    	boolean bval = false;
		if((event.getAction() == KeyEvent.ACTION_DOWN)
				&&(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP))
		{
			// The counter sets the media volume here (0 while muted), and the event is returned
			// as handled, so the system does not change the volume a second time.
			// currentVolume stays within 0..maxVolume, and reaching 0 sets the muted icon.
			currentVolume++;
			if(currentVolume > maxVolume)
				currentVolume = maxVolume;
			
			// Leaving 0 clears the mute. Example: from 0, one press sets currentVolume to 1,
			// switches the icon on and sets the stream to 1.
			if(currentVolume != 0)
			{
				voiceMuted = false;
				voiceButton.setBackgroundResource(R.drawable.m_voice_on);
			}
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voiceMuted ? 0 : currentVolume, 0);
			bval = true;
		}else if((event.getAction() == KeyEvent.ACTION_DOWN)
				&&(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN))
		{
			// Example: at 1, a press drops to 0, sets voiceMuted and the stream to 0; further
			// presses stay at 0.
			currentVolume--;
			if(currentVolume < 0)
				currentVolume = 0;
			if(currentVolume == 0)
			{
				voiceMuted = true;
				voiceButton.setBackgroundResource(R.drawable.m_voice_off);
			}
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voiceMuted ? 0 : currentVolume, 0);
			bval = true;
		}
		else{
			// Any other key, and volume key releases, go to the base class unchanged.
			bval = super.dispatchKeyEvent(event);
		}
		
		return bval;
    }
	
	public final void exitMonitor() {
		// This guard makes exit run once. It can be reached from back, hang-up, screen-off, the
		// disconnect broadcast and onCallEnded(), and several of these may fire together. Without it the
		// disconnect command would be sent and finish() called more than once.
		if (exiting)
			return;
		exiting = true;
		// The call is hung up before the door disconnect command is sent and the activity is
		// finished.
		P2PManager.getInstance().hangup();
		// Pairs with the connect command onCreate sends to door-capable devices.
		if (supportsOpenDoor) {
			P2PManager.getInstance().sendCustomCmd(callId, password,
					"IPC1anerfa:disconnect");
			Log.e("cus_cmd", "---------------");
		}
		MainActivity.monitorRunning = false;
		// finish() leads to onDestroy, where receivers, volume and flags are restored.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The icon is picked from the state before sendMusicCommand toggles it: at 0 the pause
		// icon shows, because playback is about to switch to 1.
		case R.id.imgMusicPlay:
			if (ContactAdapter.musicPlaying == 0) {
				musicPlayButton.setImageResource(R.drawable.music_pause_m);
			}else if (ContactAdapter.musicPlaying == 1) {
				musicPlayButton.setImageResource(R.drawable.music_play_m);
			}
			sendMusicCommand(R.id.imgMusicPlay);
			break;
		case R.id.imgMusicLast:
			sendMusicCommand(R.id.imgMusicLast);
			break;
		case R.id.imgMusicNext:
			sendMusicCommand(R.id.imgMusicNext);
			break;
		case R.id.imgMusicVol_cut:
			sendMusicCommand(R.id.imgMusicVol_cut);
			break;
		case R.id.imgMusicVol_add:
			sendMusicCommand(R.id.imgMusicVol_add);
			break;
		case R.id.video_mode_hd:
			// The mode is sent only when it changes; the format panel closes either way.
			if (videoMode != 7) {
				videoMode = 7;
				P2PManager.getInstance().setVideoMode(videoMode);
				updateVideoModeUi(videoMode);
			}
			hideChooseFormat();
			break;
		case R.id.video_mode_sd:
			if (videoMode != 5) {
				videoMode = 5;
				P2PManager.getInstance().setVideoMode(videoMode);
				updateVideoModeUi(videoMode);
			}
			hideChooseFormat();
			break;
		case R.id.video_mode_ld:
			if (videoMode != 6) {
				videoMode = 6;
				P2PManager.getInstance().setVideoMode(videoMode);
				updateVideoModeUi(videoMode);
			}
			hideChooseFormat();
			break;
		case R.id.open_light://开光灯
			// Toggles the lamp directly, without touching musicPlaying, unlike the play button.
			if (lampOn == 0) {
				lampOn = 1;
				// 打开灯
				P2PManager.openLamp(callId, password);
				lightButton.setImageResource(R.drawable.music_light_p);
			} else if (lampOn == 1) {
				lampOn = 0;
				// 关灯
				P2PManager.closeLamp(callId, password);
				lightButton.setImageResource(R.drawable.music_light);
			}
			break;
		case R.id.open_door: 		
			// Door devices get both the custom unlock command and the openDoor call.
			P2PManager.getInstance().sendCustomCmd(callId, password,
					"IPC1anerfa:unlock");
			P2PManager.getInstance().openDoor(callId, password);
			break;
		case R.id.defence_state: 	
			// Both branches end up toggling the flag. The value sent is the new state: 1 armed, 0
			// disarmed.
			if(defenceArmed){
				defenceArmed = !defenceArmed;
				P2PManager.getInstance().setRemoteDefence(defenceArmed ? 1 : 0);
				defenceButton.setBackgroundResource(defenceArmed ? R.drawable.deployment
						: R.drawable.disarm);
			}else{
				defenceArmed = true;
				P2PManager.getInstance().setRemoteDefence(defenceArmed ? 1 : 0);
				defenceButton.setBackgroundResource(defenceArmed ? R.drawable.deployment
						: R.drawable.disarm);
			}
			break;
		case R.id.close_voice: // 静音开关
			// Unmuting restores the kept volume; if it was 0 it is raised to 1. Example: volume 4,
			// mute sets the stream to 0 while currentVolume stays 4, and unmuting writes 4 back.
			if (voiceMuted) {
				voiceMuted = false;
				voiceButton.setBackgroundResource(R.drawable.m_voice_on);
				if(currentVolume == 0)
					currentVolume = 1;
				if(audioManager != null)
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			} else {
				voiceMuted = true;
				voiceButton.setBackgroundResource(R.drawable.m_voice_off);
				if(audioManager != null)
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			}
			break;
		case R.id.screenshot:
			takeScreenshot();
			break;
		case R.id.choose_video_format:
			// The format panel toggles with a 100 ms fade; topVisible mirrors its visibility.
			if (topControls.getVisibility() == View.VISIBLE) {
				Animation animation = AnimationUtils.loadAnimation(MonitorActivity.this,
						android.R.anim.fade_out);
				animation.setDuration(100);
				topControls.startAnimation(animation);
				topControls.setVisibility(View.GONE);
				topVisible = false;
			} else {
				Animation animation = AnimationUtils.loadAnimation(MonitorActivity.this,
						android.R.anim.fade_in);
				animation.setDuration(100);
				topControls.setVisibility(View.VISIBLE);
				topControls.startAnimation(animation);
				topVisible = true;
			}
			break;
		case R.id.hungup: // 挂断电话
			exitMonitor();
			break;
		}
	}

	public final void hideChooseFormat() {
		// Does nothing when the panel is already hidden, so callers can use it unconditionally
		// after a mode pick or when hiding the controls.
		if (topControls.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(MonitorActivity.this,
					android.R.anim.fade_out);
			animation.setDuration(100);
			topControls.startAnimation(animation);
			topControls.setVisibility(View.GONE);
			topVisible = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cleared again in onDestroy.
		CallNotifier.setMonitoring(true);
		Window window = getWindow();		
		// Lets the monitor appear over the lock screen, turn the screen on and keep it on for the
		// session.
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.p2p_monitor);
		// Missing extras give -1 for type and contactType, null for callId and password, and false
		// for door support.
		type = getIntent().getIntExtra("type", -1);
		contactType = getIntent().getIntExtra("contactType", -1);
		callId = getIntent().getStringExtra("callId");
		password = getIntent().getStringExtra("password");
		supportsOpenDoor = getIntent().getBooleanExtra("isSurpportOpenDoor", false);
		context = MonitorActivity.this;
		videoView = (P2PView) findViewById(R.id.pView);
		initVideoView(CallNotifier.getVideoQuality());// 给定视频分辨率
		// The mic stays muted until the talk button opens it through muteMic(false).
		setMicrophoneMute(true);
		openDoorButton = (ImageView) findViewById(R.id.open_door);
		screenshotButton = (ImageView) findViewById(R.id.screenshot);
		hangupButton = (ImageView) findViewById(R.id.hungup);
		voiceButton = (ImageView) findViewById(R.id.close_voice);
		bottomControls = (RelativeLayout) findViewById(R.id.control_bottom);
		topControls = (LinearLayout) findViewById(R.id.control_top);
		voiceStateLayout = (LinearLayout) findViewById(R.id.layout_voice_state);
		sendVoiceButton = (ImageView) findViewById(R.id.send_voice);
		voiceStateIcon = (ImageView) findViewById(R.id.voice_state);
		defenceButton = (ImageView) findViewById(R.id.defence_state);
		hdModeText = (TextView) findViewById(R.id.video_mode_hd);
		sdModeText = (TextView) findViewById(R.id.video_mode_sd);
		ldModeText = (TextView) findViewById(R.id.video_mode_ld);
		formatButton = (Button) findViewById(R.id.choose_video_format);
		arrowIcon = (ImageView) findViewById(R.id.img_arrow);

		numberText = (TextView) findViewById(R.id.text_number);
		numberText.setText(getResources().getString(R.string.monitor_number) + " "
				+ CallNotifier.getMonitorNumber());

		// contactType 2 always starts in mode 6; every other type takes the mode CallNotifier
		// reports.
		if (contactType == 2) {
			videoMode = 6;
			Log.e("devicetype", "devicetype=npc");
		} else {
			videoMode = CallNotifier.getVideoMode();
			Log.e("devicetype", "devicetype=其它");
		}
		if (!supportsOpenDoor) {
			openDoorButton.setVisibility(View.GONE);
		} else {
			openDoorButton.setVisibility(View.VISIBLE);
			// 具有该功能的，自动打开开门接口
			P2PManager.getInstance().sendCustomCmd(callId, password,
					"IPC1anerfa:connect");
		}
		updateVideoModeUi(videoMode);

		// The HD label is offered only when the video quality passed to initVideoView is 7.
		if (CallNotifier.getVideoQuality() == 7) {
			hdModeText.setVisibility(View.VISIBLE);
		} else {
			hdModeText.setVisibility(View.GONE);
		}

		// The voice-state image must hold an AnimationDrawable; the cast throws otherwise.
		final AnimationDrawable d = (AnimationDrawable) voiceStateIcon
				.getDrawable();
		// Runs before the first draw, sets every frame's bounds to 27 by 28 and removes itself.
		// Returning true lets that draw go ahead.
		ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				for (int i = 0; i < d.getNumberOfFrames(); i++) {
					d.getFrame(i).setBounds(0, 0, 27, 28);
				}
				ViewTreeObserver viewTreeObserver = voiceStateIcon
						.getViewTreeObserver();
				viewTreeObserver.removeOnPreDrawListener(this);
				return true;
			}
		};
		voiceStateIcon.getViewTreeObserver().addOnPreDrawListener(listener);
		voiceStateIcon.getViewTreeObserver().addOnPreDrawListener(new AnimationStarter(this, d));

		// Every talk-button event goes to audioTouch first, then the code below tracks the press
		// and the slide.
		final AudioTouchListener audioTouch = new AudioTouchListener(this);
		sendVoiceButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				audioTouch.onTouch(view, event);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchStartPos[0] = (int) event.getRawX();
					touchStartPos[1] = (int) event.getRawY();
					voiceStateLayout.setVisibility(View.VISIBLE);
					talkPressed = true;
					micActive = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					touchEndPos[0] = (int) event.getRawX();
					touchEndPos[1] = (int) event.getRawY();
					talkPressed = false;
					micActive = false;
					voiceStateLayout.setVisibility(View.GONE);
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					touchPos[0] = (int) event.getRawX();
					touchPos[1] = (int) event.getRawY();
					// 手指下移超过300像素时停止说话
					if (touchPos[1] - 300 > touchStartPos[1]) {
						// Example: a press at y=800, then a move to y=1101 (1101 - 300 > 800)
						// closes the mic once. Moving back to y=1000 reopens it through
						// muteMic(false).
						if (micActive) {
							talkPressed = false;
							micActive = false;
							new HideAudioRunnable(MonitorActivity.this).run();
						}
					} else {
						if (!micActive) {
							talkPressed = true;
							micActive = true;
							muteMic(false);
							voiceStateLayout.setVisibility(View.VISIBLE);
						}
					}
				}
				// Returning true consumes every touch on the talk button.
				return true;
			}
		});
		sendVoiceButton.setOnClickListener(this);

		screenshotButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		hdModeText.setOnClickListener(this);
		sdModeText.setOnClickListener(this);
		ldModeText.setOnClickListener(this);
		openDoorButton.setOnClickListener(this);
		defenceButton.setOnClickListener(this);
		formatButton.setOnClickListener(this);
		
		loadingLayout = (LinearLayout) findViewById(R.id.linearLoging);
		musicOperateLayout = (RelativeLayout) findViewById(R.id.music_operate);
		musicPlayButton = (ImageView) findViewById(R.id.imgMusicPlay);
		musicLastButton = (ImageView) findViewById(R.id.imgMusicLast);
		musicNextButton = (ImageView) findViewById(R.id.imgMusicNext);
		volumeCutButton = (ImageView) findViewById(R.id.imgMusicVol_cut);
		volumeAddButton = (ImageView) findViewById(R.id.imgMusicVol_add);
		musicPlayButton.setOnClickListener(this);
		musicLastButton.setOnClickListener(this);
		musicNextButton.setOnClickListener(this);
		volumeCutButton.setOnClickListener(this);
		volumeAddButton.setOnClickListener(this);
		lightButton = (ImageView) findViewById(R.id.open_light);
		lightButton.setOnClickListener(this);
		if (ContactAdapter.musicPlaying == 0) {
			musicPlayButton.setImageResource(R.drawable.music_play_m);
			lightButton.setImageResource(R.drawable.music_light);
		}else {
			musicPlayButton.setImageResource(R.drawable.music_pause_m);
			lightButton.setImageResource(R.drawable.music_light_p);
		}
		
		
		// These actions are delivered to p2pReceiver, which passes each one to monitorReceiver;
		// the registration is removed in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovio.babycam.P2P_REJECT");
		filter.addAction("com.dranovio.babycam.P2P_READY");
		filter.addAction("com.dranovio.babycam.P2P_MONITOR_NUMBER_CHANGE");
		filter.addAction("com.dranovio.babycam.P2P_RESOLUTION_CHANGE");
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("com.dranovio.babycam.RET_CUSTOM_CMD_DISCONNECT");
		filter.addAction("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT");
		filter.addAction("com.dranovio.babycam.RET_SET_GPIO");
		filter.addAction("com.dranovio.babycam.ACK_RET_GET_NPC_SETTINGS");
		filter.addAction("com.dranovio.babycam.RET_GET_REMOTE_DEFENCE");
		filter.addAction("com.dranovio.babycam.ACK_RET_CHECK_PASSWORD");
		
		filter.addAction("com.dranovio.babycam.SET_LAMP_STATUS");
		filter.addAction("com.dranovio.babycam.GET_LAMP_STATUS");
		filter.addAction("com.dranovio.babycam.ACK_SET_LAMP_STATUS");
		filter.addAction("com.dranovio.babycam.RET_GET_AUDIO_DEVICE_TYPE");
		context.registerReceiver(p2pReceiver, filter);
		receiverRegistered = true;
		
		// Only outgoing sessions place the call here; the password check is always sent, and its
		// reply reveals the music controls for supported types.
		if (getIntent().getBooleanExtra("isOutCall", false))
			P2PManager.getInstance().call(password, callId, callId, "", AppConfig.defaultMode, callId);
		P2PManager.getInstance().checkPassword(callId, password);
		
		mediaHelper = new MediaHelper(context);
		mediaHelper.setRecordListener(new MediaHelper.RecordListener() {
			@Override
			public void onData(byte[] data, int offset, int length) {
			}
		});
		mediaHelper.start();
		
		/****************确定当前手机媒体音量*******************/
		if(audioManager == null)
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// The media volume at start is read here; the volume keys and unmuting change it, and
		// onDestroy puts it back on the stream. Muting sets the stream to 0 and does not change
		// currentVolume.
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Used as the ceiling for the volume-up key.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		/*****************************************************************************/
		
		P2PManager.getInstance().requestNpcSettings(callId, password);
		
		// Video is opened last, after the receiver, call, audio and settings request are in place.
		P2PManager.getInstance().openVideo();			
	}
	
	/**
	 * Shows the viewer count; set in onCreate and on each monitor-number broadcast.
	 */
	TextView numberText;

	/** Switches the microphone: false opens it while talking, true mutes it again. */
	final void muteMic(boolean muted) {
		setMicrophoneMute(muted);
	}

	@Override
	protected final void onScreenshot(boolean success) {
		// Reports the outcome of takeScreenshot with a toast.
		if (success) {
			ToastUtil.show(context, R.string.capture_success);
		} else {
			ToastUtil.show(context, R.string.capture_failed);
		}
	}

	@Override
	public final int getScreenType() {
		return 35;
	}

	@Override
	public final void onCallEnded() {
		// The base class handles the call end first, then the session is closed through the
		// guarded exit.
		super.onCallEnded();
		exitMonitor();
	}

	@Override
	public void onDestroy() {
		// Cleanup undoes onCreate: it restores the volume, unregisters the receiver, releases the
		// media helper and clears the monitoring flag. If activityMap has no key 1, MainActivity is
		// started. A refresh broadcast is then always sent.
		super.onDestroy();
		// Example: volume 6, then muted so the stream is 0; currentVolume is still 6, so 6 is
		// written back here.
		if(audioManager != null)
		{
			// 退出时恢复媒体音量
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
		}
		// The flag keeps unregisterReceiver from running on a receiver that was never registered.
		if (receiverRegistered) {
			context.unregisterReceiver(p2pReceiver);
			receiverRegistered = false;
		}

		if (mediaHelper != null) {
			mediaHelper.release();
		}

		CallNotifier.setMonitoring(false);
		if (!activityMap.containsKey(1)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}

		Intent intent = new Intent();
		intent.setAction("com.dranovio.babycam.refresh.contants");
		context.sendBroadcast(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration cfg) {
		super.onConfigurationChanged(cfg);
		 Log.e("my", "onConfigurationChanged:" + cfg);//横竖屏幕判断
		int orientation = cfg.orientation;
		// Re-layout is deferred 500 ms through uiHandler message 0 after the configuration change.
		uiHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	protected final void onAppBackground() {
		// Shows the running notification while the app is in the background; onAppForeground
		// cancels it.
		MyApp.instance.showRunningNotification();
	}

	@Override
	protected final void onAppForeground() {
		MyApp.instance.cancelRunningNotification();
	}

	@Override
	protected final void onVideoClick() {
		// One tap hides the bottom controls and music layout with a shared 100 ms fade and closes
		// the format panel; the next tap fades them back in.
		if (controlsVisible) {
			controlsVisible = false;
			hideChooseFormat();

			Animation animation = AnimationUtils.loadAnimation(MonitorActivity.this,
					android.R.anim.fade_out);
			animation.setDuration(100);
			bottomControls.startAnimation(animation);
			bottomControls.setVisibility(View.GONE);
			bottomVisible = true;
			
			musicOperateLayout.startAnimation(animation);
			musicOperateLayout.setVisibility(View.GONE);

		} else {
			controlsVisible = true;

			bottomControls.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(MonitorActivity.this,
					android.R.anim.fade_in);
			animation.setDuration(100);
			bottomControls.startAnimation(animation);
			
			musicOperateLayout.startAnimation(animation);
			musicOperateLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
		// Returning false leaves long presses unconsumed.
		return false;
	}

}
