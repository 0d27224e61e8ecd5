package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * RET_GET_PLAYBACK_FILES lists the device's files and hides the loading view; REPEAT_LOADING_DATA
 * only hides it. Other actions are ignored.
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
			playback.fileAdapter.setItems(intent.getStringArrayExtra("files"));
			playback.loadingView.setVisibility(View.GONE);
		}
		else if (intent.getAction().equals("com.dranovio.babycam.REPEAT_LOADING_DATA")) {
			playback.loadingView.setVisibility(View.GONE);
		}
	}
}
