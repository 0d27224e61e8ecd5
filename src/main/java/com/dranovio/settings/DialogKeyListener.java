/*
 * Key listener for the playback loading dialog. A Back key-down while loading cancels the dialog,
 * clears the shared loadingShowing flag and hangs up the P2P call. Back key-down is consumed even
 * when nothing is loading, and every other event returns false.
 */
package com.dranovio.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.p2p.core.P2PManager;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
	final PlaybackItemClickListener itemListener;
	DialogKeyListener(PlaybackItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				if (itemListener.playback.loadingShowing) {
					itemListener.playback.loadingDialog.cancel();
					itemListener.playback.loadingShowing = false;
					P2PManager.getInstance().hangup();
				}
				return true;
			}
		}

		return false;
	}
}
