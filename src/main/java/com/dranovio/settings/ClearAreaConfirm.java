/*
 * Runs when the user confirms clearing a single key. It shows the shared progress dialog, creating
 * it only if the fragment holds none, then records group, key and mode 1 on the fragment and sends
 * setDefenceArea with mode 1.
 */
package com.dranovio.settings;

import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;
import com.dranovio.widget.OnConfirmedListener;
import com.p2p.core.P2PManager;

/**
 * 消码确认事件
 */
final class ClearAreaConfirm implements OnConfirmedListener {
	
	private final int group;
	private final int item;
	final DefenceAreaControlFragment page;
	
	/**
	 * 构造方法
	 * @param fragment 父控件
	 * @param group 组别
	 * @param item 按键
	 */
	ClearAreaConfirm(final DefenceAreaControlFragment fragment, final int group, final int item) {
		page = fragment;
		this.group = group;
		this.item = item;
	}
	
	/**
	 * 点击消码之后确认事件
	 */
	@Override
	public final void onConfirmed() {
		if(page.dialog == null) {
			page.dialog = new DialogManager(page.context,
				page.context.getResources().getString(R.string.clearing), "", "", "");
			page.dialog.setDialogType(2);
		}
		page.dialog.show();
		// The pending fields must be set before the request is sent, because the receiver reads
		// them to update the key or to resend.
		page.pendingMode = 1;
		page.pendingArea = group;
		page.pendingKey = item;
		P2PManager.getInstance().setDefenceArea(
			page.contact.contactId, 
			page.contact.contactPassword, 
			group, 
			item, 
			1
		);
	}
}
