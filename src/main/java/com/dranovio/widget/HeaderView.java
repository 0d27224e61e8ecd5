/*
 * ImageView that shows a blurred header picture read from a per-network folder on external
 * storage. When loading fails, it falls back to a bundled drawable blurred the same way.
 */
package com.dranovio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dranovio.babycam.R;
import com.dranovio.global.NetworkState;
import com.dranovio.util.ImageUtils;

import java.io.File;

public class HeaderView extends ImageView {

	Bitmap bitmap;
	// /////////////////////////////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////////////////////////////
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadHeadImage(String name) {
		try {
			// The file is the external storage root, then screenshot/tempHead, then the
			// NetworkState.networkName folder, then name plus .jpg, decoded at a requested size of
			// 200 by 200.
			bitmap = ImageUtils.decodeSampled(new File(Environment.getExternalStorageDirectory().getPath() + "/screenshot/tempHead/" + NetworkState.networkName + "/" + name + ".jpg"), 200, 200);
			// The blur radius is width/32: a 200-pixel-wide bitmap gives 6.25, which the cast
			// turns into 6.
			bitmap = ImageUtils.blur(bitmap, (int) (bitmap.getWidth()*0.03125f));
			setImageBitmap(bitmap);
		} catch (Exception e) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.filter_dialog);
			bitmap = ImageUtils.blur(bitmap, (int) (bitmap.getWidth()*0.03125f));
			setImageBitmap(bitmap);
		}
	}
}
