/*
 * ImageView that keeps the path of the image it shows, so the bitmap can be freed and rebuilt as
 * window visibility changes. loadImage recycles any previous bitmap, decodes the file at a
 * requested size of 200 by 200 and shows it. onWindowVisibilityChanged recycles the bitmap when
 * the window goes GONE, and decodes it again from the saved path for any other visibility.
 */
package com.dranovio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dranovio.util.ImageUtils;

public class MyImageView extends ImageView {
	private String imagePath;
	private Bitmap bitmap;

	// /////////////////////////////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////////////////////////////
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadImage(String filePath) {
		this.imagePath = filePath;
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		bitmap = ImageUtils.decodeSampled(imagePath, 200, 200);
		setImageBitmap(bitmap);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		switch (visibility) {
		case View.GONE:
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			break;
		default:
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			if (imagePath != null) {
				bitmap = ImageUtils.decodeSampled(imagePath, 200, 200);
				setImageBitmap(bitmap);
			}
			break;
		}
		Log.e("my", "onWindowVisibilityChanged:" + visibility);
	}
}
