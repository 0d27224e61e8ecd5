package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.Screens;
import com.dranovio.babycam.R;
import com.lib.imagesee.FileImagePagerAdapter;
import com.lib.imagesee.GalleryViewPager;
import com.lib.imagesee.TouchImageView;

/**
 * Native graphics is needed for the JPEGs to decode into real drawables.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSeeActivityTest {

	@After
	public void closeScreens() {
		Screens.closeAll();
	}

	/**
	 * Writes a solid w by h JPEG at quality 90 and creates any missing parent folders.
	 */
	static void jpg(File file, int w, int h, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	static void tap(TouchImageView image) {
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Down and up at the same point 20 ms apart make one tap; two in a row make a double tap.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	/** Before any screenshot folder exists the gallery has nothing to show and closes. */
	@Test
	public void closesWithoutAScreenshotFolder() {
		// Storage starts empty in each test, so the folder cannot exist yet.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "screenshot").exists());
		ImageSeeActivity activity = Screens.open(ImageSeeActivity.class,
				new Intent().putExtra("currentImage", 0).putExtra("callId", ""));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pagesThroughScreenshotsShowsEachTimeAndZoomsOnDoubleTap() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "screenshot");
		jpg(new File(dir, "dev1_2024-01-02 03-04-05.jpg"), 64, 48, 0xFFFF0000);
		jpg(new File(dir, "dev1_2024-01-02 03-04-06.jpg"), 64, 48, 0xFF0000FF);
		ImageSeeActivity activity = Screens.open(ImageSeeActivity.class,
				new Intent().putExtra("currentImage", 1).putExtra("callId", ""));
		GalleryViewPager pager = (GalleryViewPager) activity.findViewById(R.id.viewer);
		TextView time = (TextView) activity.findViewById(R.id.text_time);
		assertTrue(pager.getAdapter() instanceof FileImagePagerAdapter);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// substring(5, 24) drops the five-character "dev1_" prefix and keeps the 19-character time
		// before ".jpg". It is checked against imagePaths, in whatever order that list holds the
		// files.
		assertEquals(new File((String) activity.imagePaths.get(1)).getName().substring(5, 24), time.getText());

		pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals(new File((String) activity.imagePaths.get(0)).getName().substring(5, 24), time.getText());

		TouchImageView image = pager.currentImage;
		assertNotNull(image);
		// The image loads in the background, so this polls up to 100 times 50 ms, about 5 s.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(image.getDrawable());
		assertTrue(image.isZoomIdle());
		// The first double tap zooms in, and the second brings the image back to idle.
		tap(image);
		tap(image);
		assertFalse(image.isZoomIdle());
		tap(image);
		tap(image);
		assertTrue(image.isZoomIdle());
	}
}
