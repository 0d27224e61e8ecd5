package com.dranovio.settings;

import android.os.Message;
import android.widget.RelativeLayout;

import com.dranovio.babycam.R;
import com.dranovio.util.ThreadUtils;

/**
 * 展开一个防区线程
 */
final class AreaCollapseThread extends Thread {
	
	private final int area;
	final DefenceAreaControlFragment page;
	private final RelativeLayout layout;
	
	/**
	 * 构造方法
	 * @param area 防区号
	 * @param layout 防区布局
	 * @param fragment 父控件
	 */
	AreaCollapseThread(
		final DefenceAreaControlFragment fragment,
		final int area,
		final RelativeLayout layout
	) {
		super();
		page = fragment;
		this.area = area;
		this.layout = layout;
	}

	/**
	 * 运行方法
	 */
	@Override
	public final void run() {
		// Grows the content from 0 to full height in 10 px steps every 20 ms, for example 10, 20,
		// ... 100.
		final int max = (int) page.context.getResources().getDimension(R.dimen.defen_area_expand_view_height);
		int value = 0;
		final int incremental = 10;
		while(value < max) {
			value = Math.min(max, value + incremental);
			final Message msg = new Message();
			msg.what = 17;
			msg.arg1 = area;
			msg.arg2 = value;
			page.handler.sendMessage(msg);
			ThreadUtils.sleep(20L);
		}
		page.setAreaBusy(area, false);
		// The next click on this layout collapses the area, taking turns with the shrink thread.
		layout.setOnClickListener(new AreaExpandClickListener(this, area));
	}
}
