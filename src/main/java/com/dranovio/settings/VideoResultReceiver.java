package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

/**
 * Receiver of the video page: shows the device's video format, volume and image reverse, and the
 * results of setting them. An ACK result of 9999 (wrong device password) goes to the control screen
 * as CONTROL_SETTING_PWD_ERROR; 9998 (network error) sends the request again.
 */
final class VideoResultReceiver extends BroadcastReceiver {
	final VideoControlFragment fragment;

	VideoResultReceiver(VideoControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction().substring("com.dranovio.babycam.".length());
		String id = fragment.contact.contactId;
		String pwd = fragment.contact.contactPassword;
		// Read once for all actions. It is -1 when the extra is missing, and -1 matches no result
		// branch.
		int result = intent.getIntExtra("result", -1);
		if (action.startsWith("ACK_") && result == 9999) {
			fragment.context.sendBroadcast(new Intent("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR"));
		} else if (action.startsWith("ACK_") && result == 9998) {
			if (action.equals("ACK_RET_GET_NPC_SETTINGS")) {
				P2PManager.getInstance().requestNpcSettings(id, pwd);
			} else if (action.equals("ACK_RET_SET_VIDEO_FORMAT")) {
				// Resent through the fragment with the format requested last.
				fragment.setVideoFormat(fragment.videoFormat);
			} else if (action.equals("ACK_RET_SET_VIDEO_VOLUME")) {
				fragment.setVolume(fragment.volume);
			} else {
				// Any other 9998 ACK is taken as image reverse. It sends 1 while the switch shows
				// off, otherwise 0.
				P2PManager.getInstance().setImageReverse(id, pwd, fragment.reverseOff ? 1 : 0);
			}
		} else if (action.equals("ACK_VRET_SET_IMAGEREVERSE") && result == 9997) {
			// the device has taken the value sent: the switch turns over
			showImageReverse(fragment.reverseOff ? 1 : 0);
		} else if (action.equals("RET_GET_IMAGE_REVERSE")) {
			// Type 1 shows the switch on; any other type shows it off.
			showImageReverse(intent.getIntExtra("type", 0));
		} else if (action.equals("RET_GET_VIDEO_FORMAT")) {
			showVideoFormat(intent.getIntExtra("type", 0));
		} else if (action.equals("RET_SET_VIDEO_FORMAT")) {
			showResult(result);
			// On success the format requested last is shown. On failure only the loader goes, and
			// the radios keep their previous marks.
			if (result == 0) {
				showVideoFormat(fragment.videoFormat);
			} else {
				fragment.hideVideoFormatLoading();
			}
			// The radios are re-enabled after either outcome.
			fragment.radioOne.setEnabled(true);
			fragment.radioTwo.setEnabled(true);
		} else if (action.equals("RET_GET_VIDEO_VOLUME")) {
			// Stored so that a 9998 resend of the volume uses the device's value.
			fragment.volume = intent.getIntExtra("value", 0);
			fragment.volumeSeek.setProgress(fragment.volume);
			fragment.hideVolumeLoading();
		} else if (action.equals("RET_SET_VIDEO_VOLUME")) {
			showResult(result);
			fragment.hideVolumeLoading();
		}
	}

	/** Shows the reverse switch; reverseOff notes that it is off, so the next tap sends 1. */
	void showImageReverse(int state) {
		fragment.reverseOff = state != 1;
		fragment.imageReverseImage.setImageResource(state == 1 ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
		fragment.hideImageReverseLoading();
	}

	/** Checks radio one for format 1 and radio two for format 0. */
	void showVideoFormat(int format) {
		// videoFormat takes the shown value. Any format other than 1 checks radio two.
		fragment.videoFormat = format;
		fragment.radioOneImage.setImageResource(format == 1 ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
		fragment.radioTwoImage.setImageResource(format == 1 ? R.drawable.ic_checkbox_off : R.drawable.ic_checkbox_on);
		fragment.hideVideoFormatLoading();
	}

	void showResult(int result) {
		ToastUtil.show(fragment.context, result == 0 ? R.string.modify_success : R.string.operator_error);
	}
}
