package com.dranovio.settings;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 开启键值事件
 */
final class ItemCloseListener implements OnClickListener {
	
	private final int group;
	private final int item;
	final DefenceAreaControlFragment page;
	
	/**
	 * 构造方法
	 * @param fragment 父控件
	 * @param group 组别
	 * @param item 按键
	 */
	ItemCloseListener(
		final DefenceAreaControlFragment fragment,
		final int group,
		final int item
	) {
		page = fragment;
		this.group = group;
		this.item = item;
	}
	
	/**
	 * 处理开启键值
	 */
	@Override
	public final void onClick(final View view) {
		// Each listener is bound to one group and key pair. A click opens the learn dialog for
		// that key.
		page.showLearnDialog(group, item);
	}
}
