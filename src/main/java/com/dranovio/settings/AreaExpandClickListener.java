/*
 * Forwards each click to the fragment's collapseArea for one fixed area number. It reaches the
 * fragment through the thread that installed it after the area grew to full height.
 */
package com.dranovio.settings;

import android.view.View;
import android.view.View.OnClickListener;

final class AreaExpandClickListener implements OnClickListener {
	
	private final int area;
	final AreaCollapseThread collapseThread;

	/**
	 * 构造方法
	 * @param thread 线程
	 * @param area 防区
	 */
	AreaExpandClickListener(final AreaCollapseThread thread, final int area) {
		collapseThread = thread;
		this.area = area;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public final void onClick(final View view) {
		collapseThread.page.collapseArea(area);
	}
}
