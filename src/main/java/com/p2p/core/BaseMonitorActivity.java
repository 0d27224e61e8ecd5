package com.p2p.core;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Environment;
import android.view.View;

/**
 * Base of the live view screen: the video view, the microphone switch and the screenshot. The
 * screen's type and its background/foreground hooks are handed on to BaseCoreActivity.
 */
public abstract class BaseMonitorActivity extends BaseCoreActivity {

	/** The video view, looked up by the subclass. */
	protected P2PView videoView;

	/** The screenshot result: true when the file was written. */
	protected abstract void onScreenshot(boolean success);

	/** The screen's type, as getActivityType. */
	public abstract int getScreenType();

	/** The app went to the background. */
	protected abstract void onAppBackground();

	/** The app came back to the foreground. */
	protected abstract void onAppForeground();

	/** A tap on the video view. */
	protected abstract void onVideoClick();

	@Override
	public int getActivityType() {
		// The registry key of this screen is its screen type.
		return getScreenType();
	}

	@Override
	protected final void onBackground() {
		onAppBackground();
	}

	@Override
	protected final void onForeground() {
		onAppForeground();
	}

	/**
	 * Sets up the video view; a tap on it calls onVideoClick(). No video is streamed here, so the
	 * quality changes nothing on the plain surface.
	 */
	protected void initVideoView(int videoQuality) {
		// videoView must be set before this is called.
		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onVideoClick();
			}
		});
	}

	/** Mutes (true) or opens (false) the microphone. */
	protected void setMicrophoneMute(boolean muted) {
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(muted);
	}

	/** The call has ended: the microphone is muted again. */
	public void onCallEnded() {
		setMicrophoneMute(true);
	}

	/**
	 * Saves what the video view shows as screenshot/<callId>_<time>.jpg on the external storage
	 * and reports the result to onScreenshot().
	 */
	protected void takeScreenshot() {
		boolean success;
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "screenshot");
			// The mkdirs result is ignored; a directory that can't be made shows up as a failed
			// write.
			dir.mkdirs();
			// createBitmap throws when the view's width or height is 0, e.g. before layout; that
			// is reported as a failure.
			Bitmap bitmap = Bitmap.createBitmap(videoView.getWidth(), videoView.getHeight(), Bitmap.Config.ARGB_8888);
			videoView.draw(new Canvas(bitmap));
			// Hyphens instead of colons keep the time usable in a file name; Locale.US keeps the
			// digits ASCII.
			String time = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
			FileOutputStream out = new FileOutputStream(new File(dir,
					getIntent().getStringExtra("callId") + "_" + time + ".jpg"));
			success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			// Any exception, including unwritable storage, is reported as failure.
			success = false;
		}
		onScreenshot(success);
	}
}
