/*
 * Click listener tied to one area number that hands every click to the fragment's expandArea. It
 * holds the fragment directly rather than reaching it through a thread.
 */
package com.dranovio.settings;

import android.view.View;
import android.view.View.OnClickListener;

final class AreaToggleClickListener implements OnClickListener {
	
	private final int area;
	final DefenceAreaControlFragment page;
	
	/**
	 * 构造方法
	 * @param fragment 父控件
	 * @param area 防区号
	 */
	AreaToggleClickListener(final DefenceAreaControlFragment fragment, final int area) {
		page = fragment;
		this.area = area;
	}
		
	/**
	 * 点击事件
	 */
	@Override
	public final void onClick(final View view) {
		page.expandArea(area);
	}
}
