/*
 * Answers a long press on an area with a confirm dialog whose confirm action,
 * ClearAreaConfirmListener, clears that whole area on the device.
 */
package com.dranovio.settings;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;

/**
 * 防区长按监听类
 */
final class ClearAreaLongClickListener implements OnLongClickListener {
	
	private final int area;
	final DefenceAreaControlFragment page;
	
	/**
	 * 构造方法
	 * @param fragment 父控件
	 * @param area 防区号
	 */
	ClearAreaLongClickListener(final DefenceAreaControlFragment fragment, final int area) {
		page = fragment;
		this.area = area;
	}

	/**
	 * 长按防区事件
	 */
	@Override
	public final boolean onLongClick(final View view) {
		final DialogManager dialog = new DialogManager(page.context,
			page.context.getResources().getString(R.string.clear_code), 
			page.context.getResources().getString(R.string.clear_code_prompt), 
			page.context.getResources().getString(R.string.ensure), 
			page.context.getResources().getString(R.string.cancel)
		);
		dialog.setConfirmListener(new ClearAreaConfirmListener(this, area));
		dialog.showNormal();
		dialog.disableCancelOnTouchOutside();
		// Returning false leaves the long press unconsumed, so the view's click listener can still
		// fire when the touch is released.
		return false;
	}
}
