package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Only REPEAT_LOADING_DATA has an effect: it hides the loading view. RET_GET_PLAYBACK_FILES is
 * matched but does nothing here, and other actions are ignored.
 */
final class LoadingHideReceiver extends BroadcastReceiver {
	final PlaybackFragment playback;
	LoadingHideReceiver(PlaybackFragment playback) {
		this.playback = playback;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		//播放列表
		if (intent.getAction().equals("com.dranovio.babycam.RET_GET_PLAYBACK_FILES")) {
		}
		else if (intent.getAction().equals("com.dranovio.babycam.REPEAT_LOADING_DATA")) {
			playback.loadingView.setVisibility(View.GONE);
		}
	}
}
