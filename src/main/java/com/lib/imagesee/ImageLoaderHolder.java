/*
 * Lazily builds one shared ImageLoader for local images. getInstance creates it on the first call.
 * createLoader makes a hidden directory under external storage and points an unlimited disk cache
 * at it. It also sets up a weak memory cache and RGB_565 bitmaps, then initialises the library's
 * singleton.
 */
package com.lib.imagesee;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class ImageLoaderHolder {

	private static ImageLoader instance = null;

	public static ImageLoader getInstance(Context context) {
		// A failed creation leaves instance null, so the next call tries again.
		if (instance == null)
			instance = createLoader(context);
		return instance;
	}

	private static ImageLoader createLoader(Context context) {
		ImageLoader imageLoader = null;
		try {
			final StringBuilder path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/.temp_tmp");
			final File dir = new File(path.toString());
			dir.mkdirs();
			final File cacheDir = StorageUtils.getOwnCacheDirectory(context, path.toString());
			// RGB_565 uses 2 bytes per pixel, so a 1000x1000 image needs about 2 MB instead of the
			// 4 MB it would take as ARGB_8888.
			final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			// Keeps only one decoded size per image in memory, and the weak cache lets the garbage
			// collector reclaim bitmaps.
			final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(options)
					.denyCacheImageMultipleSizesInMemory()
					.discCache(new UnlimitedDiskCache(cacheDir))
					.memoryCache(new WeakMemoryCache())
					.build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
		}

		// Null when any setup step threw, because the exception is swallowed.
		return imageLoader;
	}
}
