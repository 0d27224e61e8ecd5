/*
 * Applies animation frames sent by the area threads. A what of 17 carries the area in arg1 and a
 * height in pixels in arg2, which it writes into that area's content layout params.
 */
package com.dranovio.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

/**
 * 防区展开与折叠的消息处理
 */
final class AreaExpandHandler implements Handler.Callback {
	
	final DefenceAreaControlFragment page;
	
	/**
	 * 构造方法
	 * @param fragment 父控件
	 */
	AreaExpandHandler(final DefenceAreaControlFragment fragment) {
		page = fragment;
	}
	
	/**
	 * 消息处理回调
	 */
	@Override
	public final boolean handleMessage(final Message msg) {
		switch(msg.what) {
			case 17://当正在展开与折叠一个防区时
				final int area = msg.arg1;
				final int height = msg.arg2;
				final LinearLayout layout = page.getAreaContent(area);
				// Assumes the content view's parent is a LinearLayout; passing the params back
				// through setLayoutParams makes the new height trigger a relayout.
				final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
				params.height = height;
				layout.setLayoutParams(params);
				break;
			case 18://当完成一个防区的折叠时
				final int _area = msg.arg1;
				if(_area == 8) {
					page.getAreaLayout(_area);
				}
				break;
		}
		return false;
	}
}
