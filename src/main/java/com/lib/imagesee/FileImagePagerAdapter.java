/*
 * Pages through image file paths, showing each one as a FileTouchImageView sized to fill the
 * pager. In setPrimaryItem, the base class first resets the zoom of the image being left. The
 * newly shown TouchImageView is then handed to the GalleryViewPager, whose touch routing reads it.
 */
package com.lib.imagesee;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public final class FileImagePagerAdapter extends ImagePagerAdapter {

	public FileImagePagerAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		FileTouchImageView ret = new FileTouchImageView(context);
		// The list must hold Strings, each an absolute file path.
		String path = (String) items.get(position);
		ret.loadImage(path);
		ret.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(ret, 0);
		return ret;
	}

	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		GalleryViewPager galleryContainer = (GalleryViewPager) container;
		FileTouchImageView currentView = (FileTouchImageView) object;
		galleryContainer.currentImage = currentView.getImageView();
	}
}
