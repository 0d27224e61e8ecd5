package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dranovio.MonitorActivity;
import com.p2p.core.P2PManager;

/**
 * RET_GET_PLAYBACK_FILES lists the device's files and hides the loading view; REPEAT_LOADING_DATA
 * only hides it. While a playback is loading, P2P_READY closes the loading dialog and opens the
 * recording on MonitorActivity (no new call); P2P_REJECT closes it and ends the call.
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
		// the camera's answer to a playback request: ready shows it on the video screen
		else if (playback.loadingShowing) {
			playback.loadingDialog.dismiss();
			playback.loadingShowing = false;
			if (intent.getAction().equals("com.dranovio.babycam.P2P_READY"))
				playback.startActivity(new Intent(context, MonitorActivity.class).putExtra("callId", playback.device.contactId)
						.putExtra("password", playback.device.contactPassword).putExtra("type", 1));
			else
				P2PManager.getInstance().hangup();
		}
	}
}
