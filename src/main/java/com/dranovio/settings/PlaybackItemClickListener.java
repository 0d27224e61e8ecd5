/*
 * Starts playback of a recorded file when its row is tapped. The file name is taken from the
 * adapter by position, a loading dialog with an animated image is shown, and the P2P layer is
 * asked to play that file. The dialog, its view and the loadingShowing flag live on
 * PlaybackFragment, where DialogKeyListener and the loading receiver read them to cancel or close
 * the dialog.
 */
package com.dranovio.settings;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.p2p.core.P2PManager;
import com.dranovio.CallNotifier;
import com.dranovio.babycam.R;
import com.dranovio.global.AppConfig;
import com.dranovio.util.ThreadUtils;

final class PlaybackItemClickListener implements AdapterView.OnItemClickListener {
	final PlaybackFragment playback;
	PlaybackItemClickListener(PlaybackFragment playback) {
		this.playback = playback;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		//根据点击的位置获取对应的视频名称
		String mFileName=playback.fileAdapter.getItems().get(position);
		playback.loadingDialogView = playback.inflater.inflate(R.layout.dialog_load_record, null);
		playback.loadingDialog = new AlertDialog.Builder(playback.getActivityContext()).create();
		// show() runs before setContentView so the custom view replaces the layout the AlertDialog
		// builds when shown. loadingShowing is set right away so Back can cancel the dialog.
		playback.loadingDialog.show();
		playback.loadingShowing = true;
		playback.loadingDialog.setContentView(playback.loadingDialogView);
		playback.loadingDialog.setOnKeyListener(new DialogKeyListener(this));
		// The dialog view is sized 222 by 130 dp, converted to pixels for the current screen.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ThreadUtils.dpToPx(playback.getActivityContext(), 222), ThreadUtils.dpToPx(playback.getActivityContext(), 130));
		playback.loadingDialogView.setLayoutParams(layoutParams);
		ImageView loadImg = (ImageView) playback.loadingDialogView.findViewById(R.id.load_record_img);
		final AnimationDrawable anim = (AnimationDrawable)loadImg.getDrawable();
		ViewTreeObserver vto = loadImg.getViewTreeObserver();
		vto.addOnPreDrawListener(new PreDrawAnimationStarter(this, anim));
		CallNotifier.setCallState(1);
		CallNotifier.setCallUid(playback.device.contactId);
		P2PManager.getInstance().startPlayback(playback.device.contactId,playback.device.contactPassword, mFileName,position,AppConfig.defaultMode);
		Log.e("playback", mFileName);
	}
}
