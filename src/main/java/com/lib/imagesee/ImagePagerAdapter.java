package com.lib.imagesee;

import android.content.Context;
import android.support.v4.view.aa;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagePagerAdapter extends aa {

	protected final List items;
	protected final Context context;
	protected OnPageSelectedListener listener;
	/**
	 * Starts at -1, so the first call with any position counts as a change.
	 */
	protected int selectedPosition = -1;

	public ImagePagerAdapter(Context context, List items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public final int a() {
		return items.size();
	}

	@Override
	public void a(ViewGroup container, int position, Object object) {
		super.a(container, position, object);
		if (selectedPosition != position) {
			GalleryViewPager pager = (GalleryViewPager) container;
			if (pager.currentImage != null) {
				// Runs before FileImagePagerAdapter replaces currentImage, so this acts on the
				// image of the page being left.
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
	public final void a(ViewGroup container, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean a(View view, Object object) {
		// Pages are matched through equals on the view.
		return view.equals(object);
	}
}
