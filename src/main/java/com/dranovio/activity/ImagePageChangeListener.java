package com.dranovio.activity;

final class ImagePageChangeListener implements android.support.v4.view.bo {
	final ImageSeeActivity owner;

	ImagePageChangeListener(ImageSeeActivity activity) {
		owner = activity;
	}

	public final void a(int i) {
		String path = (String) owner.imagePaths.get(i);
		// the shown time is the part of the file name between "_" and "."
		String time = path.substring(1 + path.indexOf("_"), path.indexOf("."));
		owner.timeText.setText(time);
	}

	public final void a(int i, float f) {
	}

	public final void b(int i) {
	}
}
