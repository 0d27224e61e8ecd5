/*
 * Worker thread that shrinks one area's content from the full expand height to zero, in 10-pixel
 * steps every 20 ms, posting each height to the fragment's handler. It then posts a what 18
 * message, clears the area's busy flag and rebinds the area layout's click to
 * AreaCollapseClickListener.
 */
package com.dranovio.settings;

import android.os.Message;
import android.widget.RelativeLayout;

import com.dranovio.babycam.R;
import com.dranovio.util.ThreadUtils;

final class AreaExpandThread extends Thread {
	
	private final int area;
	final DefenceAreaControlFragment page;
	
	/**
	 * 构造方法
	 * @param fragment 父控件
	 * @param area 防区
	 */
	AreaExpandThread(final DefenceAreaControlFragment fragment, final int area) {
		super();
		page = fragment;
		this.area = area;
	}

	/**
	 * 运行方法
	 */
	@Override
	public final void run() {
		final int max = (int) page.context.getResources().getDimension(R.dimen.defen_area_expand_view_height);
		final int incremental = 10;
		int value = max;
		while(value > 0) {
			// Clamping makes the last frame exactly 0: with a max of 95 the heights run 85, 75, …
			// 5, 0.
			value = Math.max(0, value - incremental);
			final Message message = new Message();
			message.what = 17;
			message.arg1 = area;
			message.arg2 = value;
			page.handler.sendMessage(message);
			ThreadUtils.sleep(20L);
		}
		final Message msg = new Message();
		msg.what = 18;
		msg.arg1 = area;
		page.handler.sendMessage(msg);
		page.setAreaBusy(area, false);
		final RelativeLayout layout = page.getAreaLayout(area);
		layout.setOnClickListener(new AreaCollapseClickListener(this, area));
	}
}
