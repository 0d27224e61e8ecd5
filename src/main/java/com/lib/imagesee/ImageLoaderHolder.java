package com.lib.imagesee;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

import java.io.File;

public final class ImageLoaderHolder {

	private static f_2 instance = null;

	public static f_2 getInstance(Context context) {
		// A null result from a failed setup is not kept, so the next call tries again.
		if (instance == null)
			instance = createLoader(context);
		return instance;
	}

	private static f_2 createLoader(Context context) {
		f_2 imageLoader = null;
		try {
			// The cache lives in .temp_tmp under external storage. The mkdirs result is not
			// checked.
			final StringBuilder path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/.temp_tmp");
			final File dir = new File(path.toString());
			dir.mkdirs();
			final File cacheDir = com.a.a.c.h.a(context, path.toString());
			// RGB_565 keeps bitmaps at 2 bytes per pixel, without alpha.
			final d_2 options = new e_2().b().a()
					.a(com.a.a.b.a.e.EXACTLY)
					.a(Bitmap.Config.RGB_565).c();
			final g_2 config = new com.a.a.b.i(context)
					.a(options)
					.a()
					.a(new com.a.a.a.a.a.b(cacheDir))
					.a(new com.a.a.a.b.a.c())
					.b();
			imageLoader = f_2.a();
			imageLoader.a(config);
		} catch (Exception e) {
		}

		return imageLoader;
	}
}
