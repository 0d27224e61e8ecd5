/*
 * Base pager adapter over a list whose pages are the view objects themselves, removed from the
 * container on destroy. setPrimaryItem detects a page change, zooms the pager's current image to
 * its target scale and records the new position. It casts the container, so the adapter works only
 * inside a GalleryViewPager.
 */
package com.lib.imagesee;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	protected final List items;
	protected final Context context;
	protected OnPageSelectedListener listener;
	/**
	 * Starts at -1 so that the first setPrimaryItem call always counts as a change.
	 */
	protected int selectedPosition = -1;

	public ImagePagerAdapter(Context context, List items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// Read live from the list, so after changing the list notifyDataSetChanged is needed, as
		// with any PagerAdapter.
		return items.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (selectedPosition != position) {
			GalleryViewPager pager = (GalleryViewPager) container;
			if (pager.currentImage != null) {
				// When a subclass calls super first, currentImage here is still the image of the
				// page being left.
				pager.currentImage.zoomToTarget();
			}
			selectedPosition = position;
			if (listener != null) {
				OnPageSelectedListener theListener = listener;
				int pos = selectedPosition;
			}
		}
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
