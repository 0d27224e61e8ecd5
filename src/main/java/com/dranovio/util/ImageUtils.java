package com.dranovio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/** Decoding, blurring, rounding and saving of the app's pictures. */
public class ImageUtils {

	public static Bitmap decodeSampled(File file, int width, int height) {
		return decodeSampled(file.getPath(), width, height);
	}

	/**
	 * Decodes the picture at path, halving its size while it stays at least width by height; null
	 * when it cannot be read.
	 */
	public static Bitmap decodeSampled(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass allocates no pixels; it only fills outWidth and outHeight.
		decode(path, options);
		int sample = 1;
		// The sample stays a power of two. For example, 4000x3000 decoded for 1000x700 gives
		// sample 4, which yields 1000x750.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return decode(path, options);
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		// A new stream is opened for each pass, since the bounds pass has already read the first
		// one.
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}

	/** Blurs by scaling down by radius and back up with filtering; radius 0 leaves it as it is. */
	public static Bitmap blur(Bitmap bitmap, int radius) {
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// Math.max(1, ...) keeps each side at least 1 pixel, since createScaledBitmap rejects 0.
		// For example, 400x300 with radius 8 goes down to 50x37.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / radius), Math.max(1, h / radius), true);
		return Bitmap.createScaledBitmap(small, w, h, true);
	}

	/** A copy with its corners rounded to radius pixels. */
	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		// ARGB_8888 so the cut corners can be transparent.
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rounded rectangle is the mask. SRC_IN then keeps the bitmap's pixels only where the
		// mask was drawn.
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}

	/** Writes the bitmap as dir/name.jpg, making dir first. */
	public static void saveBitmap(Bitmap bitmap, String dir, String name) {
		new File(dir).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"))) {
			// JPEG at quality 90. A failed mkdirs or write is only logged; the caller is not told.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
