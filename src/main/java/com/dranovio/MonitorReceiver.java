/*
 * Dispatches broadcast intents for the monitor screen by action string and turns each into a
 * change on the held activity: leaving the monitor, updating labels, button images and visibility,
 * showing toasts, or re-sending a P2P request. Most branches read an int extra with -1 as the
 * default for a missing value and act only on specific values. It writes activity fields such as
 * videoMode, audioDeviceType, micActive and defenceArmed, and AudioTouchListener reads
 * audioDeviceType. Actions matching no branch are ignored.
 */
package com.dranovio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

final class MonitorReceiver extends BroadcastReceiver {

	MonitorReceiver(MonitorActivity activity) {
		super();
		this.activity = activity;
	}
	
    final MonitorActivity activity;
    
    @Override
	public final void onReceive(Context context, Intent intent) {
		// Rejection, screen-off and the later custom-disconnect reply all end the same way, in
		// exitMonitor.
		if (intent.getAction().equals("com.dranovio.babycam.P2P_REJECT")) {
			this.activity.exitMonitor();
		} else if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
			this.activity.exitMonitor();
		} else if (intent.getAction().equals(
				"com.dranovio.babycam.P2P_MONITOR_NUMBER_CHANGE")) {
			// A missing number extra yields -1, which leaves the label unchanged.
			int tempNumber = intent.getIntExtra("number", -1);

			// The extra only decides whether to refresh; the text always shows
			// CallNotifier.getMonitorNumber(), not the extra's value.
			if (tempNumber != -1)
				activity.numberText.setText(activity.context.getResources()
						.getString(R.string.monitor_number)
						+ " "
						+ CallNotifier.getMonitorNumber());
		} else if (intent.getAction().equals(
				"com.dranovio.babycam.P2P_RESOLUTION_CHANGE")) {
			// Storing the mode before calling updateVideoModeUi keeps activity.videoMode and the
			// shown mode in step; a missing extra changes neither.
			int tempMode = intent.getIntExtra("mode", -1);
			if (tempMode != -1) {
				activity.videoMode = tempMode;
				activity.updateVideoModeUi(activity.videoMode);
			}
		} else if (intent.getAction().equals(
				"com.dranovio.babycam.RET_CUSTOM_CMD_DISCONNECT")) {
			activity.exitMonitor();
		} else if (intent.getAction().equals("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT")) {
			ToastUtil.show(activity.context, R.string.not_support);
		} else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_GPIO")
				|| intent.getAction().equals(
						"com.dranovio.babycam.ACK_RET_SET_GPIO1_0")) {
			// acknowledgements need no handling
		} else if (intent.getAction().equals(
				"com.dranovio.babycam.RET_SET_GPIO")) {
			int result = intent.getIntExtra("result", -1);
			Log.e("result", "result=" + result);
			// Only 0, 255, 0x56 and 0x57 show a toast; any other result, including -1 for a
			// missing extra, is only logged.
			if (result == 0)
				ToastUtil.show(activity.context, R.string.gpio_success);
			else if (result == 255)
				ToastUtil.show(activity.context, R.string.device_not_support);
			else if(result == 0x56)
				ToastUtil.show(activity.context, R.string.not_open);
			else if(result == 0x57)
				ToastUtil.show(activity.context, R.string.frequent_operation);
		} else if (intent.getAction().equals(
				"com.dranovio.babycam.RET_GET_AUDIO_DEVICE_TYPE")) {
			// Type 1 sets audioDeviceType to 1, which makes AudioTouchListener ignore touches; other
			// types change nothing.
			if (intent.getIntExtra("type", -1) == 1) {
				this.activity.audioDeviceType = 1;
				this.activity.voiceStateLayout.setVisibility(View.VISIBLE);
				// Since AudioTouchListener stops handling presses at type 1, the mic is opened and
				// the voice indicator shown here instead, and micActive records that.
				this.activity.muteMic(false);
				this.activity.micActive = true;
			}
		} else if (intent.getAction().equals(
				"com.dranovio.babycam.RET_GET_REMOTE_DEFENCE")) {
			int tempState = intent.getIntExtra("state", -1);
			// Only state 1 counts as armed; 0, any other value and a missing extra (-1) all set
			// disarmed with the disarm image.
			if (tempState == 1) {
				this.activity.defenceArmed = true;
				this.activity.defenceButton
						.setBackgroundResource(R.drawable.deployment);
			} else {
				this.activity.defenceArmed = false;
				this.activity.defenceButton
						.setBackgroundResource(R.drawable.disarm);

			}
		} else if (intent.getAction().equals(
				"com.dranovio.babycam.ACK_RET_GET_NPC_SETTINGS")) {
			int ret = intent.getIntExtra("result", -1);
			// 9999 is passed on as a CONTROL_SETTING_PWD_ERROR broadcast, 9998 re-sends the NPC
			// settings request with the same callId and password, and other results do nothing.
			if (ret == 9999) {
				Intent controlPasswordIntent = new Intent();
				controlPasswordIntent
						.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				this.activity.context.sendBroadcast(controlPasswordIntent);
			} else if (ret == 9998) {
				Log.e("my", "net error resend:get npc settings");
				P2PManager.getInstance().requestNpcSettings(this.activity.callId,this.activity.password);
			}
		} else if (intent.getAction().equals(
				"com.dranovio.babycam.ACK_RET_CHECK_PASSWORD")) {
			int ret = intent.getIntExtra("result", -1);
			// 9997 shows the defence button, 9996 hides it, 9998 repeats the password check, and
			// any other result leaves the button as it is.
			if (ret == 9997) {
				this.activity.defenceButton.setVisibility(View.VISIBLE);
			} else if (ret == 9998) {
				P2PManager.getInstance().checkPassword(this.activity.callId,this.activity.password);
			} else if (ret == 9996) {
				this.activity.defenceButton.setVisibility(View.GONE);
			}
		} else if (intent.getAction().equals("com.dranovio.babycam.SET_LAMP_STATUS")) {
			int result = intent.getIntExtra("result", -1);
			// Lamp status results here and in the next branch are only logged; the activity is not
			// changed.
			Log.i("dxslamp", "result1-->" + result);
		} else if (intent.getAction().equals("com.dranovio.babycam.ACK_SET_LAMP_STATUS")) {
			int result = intent.getIntExtra("result", -1);
			Log.i("dxslamp", "result2-->" + result);
		} else if (intent.getAction().equals("com.dranovio.babycam.GET_LAMP_STATUS")) {
			// lamp status replies are ignored
		} else if (intent.getAction().equals(
				"com.dranovio.babycam.P2P_READY")) {
			// P2P_READY hides the loading layout; no branch here shows it again.
			activity.loadingLayout
				.setVisibility(View.GONE);
		} 

	}
}
