/*
 * Seek bar listener that sends a volume only when the user lifts their finger; progress and
 * start-touch callbacks are empty, so positions during a drag are never sent.
 */
package com.dranovio.settings;

import android.view.View;
import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoControlFragment fragment;
	
	VolumeSeekListener(VideoControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// 得到最终的进度值
		int p = seekBar.getProgress();
		// The progress bar is shown and the seek bar disabled until hideVolumeLoading restores
		// them, and the fragment's volume field is updated before the request starts.
		fragment.volumeProgress.setVisibility(View.VISIBLE);
		fragment.volumeSeek.setEnabled(false);
		this.fragment.volume = p;
		fragment.setVolume(p);
	}

}
