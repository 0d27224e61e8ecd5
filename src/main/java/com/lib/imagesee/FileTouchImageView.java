/*
 * Wraps one full-size TouchImageView and fills it from a local file through the shared ImageLoader
 * from ImageLoaderHolder.
 */
package com.lib.imagesee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FileTouchImageView extends RelativeLayout {

	protected Context context;
	protected TouchImageView imageView;
	private ImageLoader imageLoader;

	public FileTouchImageView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public FileTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Both constructors call this, so the inner view and the loader exist before loadImage or
	 * getImageView is used.
	 */
	private void init() {
		imageLoader = ImageLoaderHolder.getInstance(context);
		imageView = new TouchImageView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutParams);
		addView(imageView);
	}

	public final TouchImageView getImageView() {
		return imageView;
	}

	public final void loadImage(String imagePath) {
		imageLoader.displayImage("file://" + imagePath, imageView);
	}
}
