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
	protected P2PView q;

	/** The screenshot result: true when the file was written. */
	protected abstract void c(boolean success);

	/** The screen's type, as getActivityType. */
	public abstract int e();

	/** The app went to the background. */
	protected abstract void h();

	/** The app came back to the foreground. */
	protected abstract void i();

	/** A tap on the video view. */
	protected abstract void k();

	@Override
	public int getActivityType() {
		return e();
	}

	@Override
	protected final void onBackground() {
		h();
	}

	@Override
	protected final void onForeground() {
		i();
	}

	/**
	 * Sets up the video view; a tap on it calls k(). No video is streamed here, so the quality
	 * changes nothing on the plain surface.
	 */
	protected void a(int videoQuality) {
		q.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				k();
			}
		});
	}

	/** Mutes (true) or opens (false) the microphone. */
	protected void b(boolean muted) {
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(muted);
	}

	/** The call has ended: the microphone is muted again. */
	public void g() {
		b(true);
	}

	/**
	 * Saves what the video view shows as screenshot/<callId>_<time>.jpg on the external storage
	 * and reports the result to c().
	 */
	protected void j() {
		boolean success;
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "screenshot");
			dir.mkdirs();
			Bitmap bitmap = Bitmap.createBitmap(q.getWidth(), q.getHeight(), Bitmap.Config.ARGB_8888);
			q.draw(new Canvas(bitmap));
			String time = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
			FileOutputStream out = new FileOutputStream(new File(dir,
					getIntent().getStringExtra("callId") + "_" + time + ".jpg"));
			success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			success = false;
		}
		c(success);
	}
}
