/*
 * Runs when the user confirms learning a key. It shows the progress dialog, creating it only if
 * none is held, records group, key and mode 0 on the fragment, and sends setDefenceArea with mode
 * 0.
 */
package com.dranovio.settings;

import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;
import com.dranovio.widget.OnConfirmedListener;
import com.p2p.core.P2PManager;

/**
 * 学码确认事件
 */
final class StudyAreaConfirm implements OnConfirmedListener {
	
	private final int group;
	private final int item;
	final DefenceAreaControlFragment page;
	
	/**
	 * 构造方法
	 * @param fragment 父控件
	 * @param group 组别
	 * @param item 按键
	 */
	StudyAreaConfirm(final DefenceAreaControlFragment fragment, final int group, final int item) {
		page = fragment;
		this.group = group;
		this.item = item;
	}
	
	/**
	 * 点击学码按键之后确定动作
	 */
	@Override
	public final void onConfirmed() {
		if(page.dialog == null) {
			page.dialog = new DialogManager(page.context,
				page.context.getResources().getString(R.string.studying), "", "", "");
			page.dialog.setDialogType(2);
		}
		page.dialog.show();
		// Mode 0 sends the receiver into its success branch, which marks the key set and reports
		// learning; a 9998 acknowledgement resends with these values.
		page.pendingMode = 0;
		page.pendingArea = group;
		page.pendingKey = item;
		P2PManager.getInstance().setDefenceArea(
			page.contact.contactId, 
			page.contact.contactPassword, 
			group, 
			item, 
			0
		);
	}
}
