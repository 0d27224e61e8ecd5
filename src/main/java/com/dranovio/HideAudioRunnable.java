package com.dranovio;

import android.view.View;

final class HideAudioRunnable implements Runnable {

	HideAudioRunnable(MonitorActivity activity) {
		this.activity = activity;
	}

	final MonitorActivity activity;

	@Override
	public final void run() {
		// Reverses the touch-down state: hides the voice indicator and mutes the mic again.
		this.activity.voiceStateLayout.setVisibility(View.GONE);
		this.activity.muteMic(true);
	}
}
