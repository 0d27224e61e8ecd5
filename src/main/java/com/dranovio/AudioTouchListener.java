package com.dranovio;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dranovio.babycam.R;

final class AudioTouchListener implements View.OnTouchListener {

	AudioTouchListener(MonitorActivity activity) {
		this.activity = activity;
	}

    final MonitorActivity activity;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean isReturn = true;
		Log.e("bug", ""+event.getAction());
		// At audioDeviceType 1, press-to-talk is disabled and returning false leaves the touch
		// unconsumed.
		if (this.activity.audioDeviceType == 1) {
			isReturn = false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.hideChooseFormat();
	    		activity.voiceStateLayout.setVisibility(View.VISIBLE);
	    		activity.sendVoiceButton.setBackgroundResource(R.drawable.ic_send_audio_p);
	    		activity.muteMic(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				activity.voiceStateLayout.setVisibility(View.GONE);
				activity.sendVoiceButton.setBackgroundResource(R.drawable.ic_send_audio);
				activity.muteMic(true);
				break;
			// A cancelled touch restores the button and mic as a release does; other actions are
			// not consumed.
			default:
				isReturn = false;
			}
		}
		return isReturn;
	}
}
