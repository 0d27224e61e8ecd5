/*
 * Forwards each click to the fragment's expandArea for one fixed area number. The shrinking thread
 * installs it on the area layout once that area's height reaches zero.
 */
package com.dranovio.settings;

import android.view.View;
import android.view.View.OnClickListener;

final class AreaCollapseClickListener implements OnClickListener {
		
	private final int area;
	final AreaExpandThread expandThread;
		
	/**
	 * 构造方法
	 * @param thread 拖拽线程
	 * @param area 防区
	 */
	AreaCollapseClickListener(final AreaExpandThread thread, final int area) {
		expandThread = thread;
		this.area = area;
	}
		
	/**
	 * 展开一个防区控件
	 */
	@Override
	public final void onClick(final View view) {
		expandThread.page.expandArea(area);
	}
}
