/*
 * Page change listener that shows the time part of the selected image's file name in the time text
 * view; scroll events are ignored.
 */
package com.dranovio.activity;

import java.io.File;

import android.support.v4.view.ViewPager;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageSeeActivity owner;

	ImagePageChangeListener(ImageSeeActivity activity) {
		owner = activity;
	}

	public final void onPageSelected(int i) {
		// imagePaths must hold String paths at least as many as the pages.
		String name = new File((String) owner.imagePaths.get(i)).getName();
		// the shown time is the part of the file name between "_" and "."
		String time = name.substring(1 + name.indexOf("_"), name.indexOf("."));
		owner.timeText.setText(time);
	}

	public final void onPageScrolled(int i, float f, int pixels) {
	}

	public final void onPageScrollStateChanged(int i) {
	}
}
