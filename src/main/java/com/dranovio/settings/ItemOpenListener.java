package com.dranovio.settings;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭键值事件
 */
final class ItemOpenListener implements OnClickListener {
	
	private final int group;
	private final int item;
	final DefenceAreaControlFragment page;
	
	/**
	 * 构造方法
	 * @param fragment 父控件
	 * @param group 组别
	 * @param item 按键
	 */
	ItemOpenListener(
		final DefenceAreaControlFragment fragment,
		final int group,
		final int item
	) {
		page = fragment;
		this.group = group;
		this.item = item;
	}
	
	/**
	 * 处理点击事件
	 */
	@Override
	public final void onClick(final View view) {
		// Each listener is bound to one group and key pair. A click opens the clear dialog for
		// that key.
		page.showClearDialog(group, item);
	}
}
