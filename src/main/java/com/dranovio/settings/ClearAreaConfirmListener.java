/*
 * Runs when the user confirms clearing a whole area after a long press. It reuses or creates the
 * progress dialog, stores the area and mode 2 on the fragment, then sends clearDefenceArea.
 */
package com.dranovio.settings;

import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;
import com.dranovio.widget.OnConfirmedListener;
import com.p2p.core.P2PManager;

final class ClearAreaConfirmListener implements OnConfirmedListener {
		
	private final int area;
	final ClearAreaLongClickListener longClick;
		
	/**
	 * 构造方法
	 * @param parent 长按监听
	 * @param area 防区号
	 */
	ClearAreaConfirmListener(
		final ClearAreaLongClickListener parent, 
		final int area
	) {
		longClick = parent;
		this.area = area;
	}
	
	/**
	 * 点击消码之后确定动作
	 */
	@Override
	public final void onConfirmed() {
		if(longClick.page.dialog == null) {
			longClick.page.dialog = new DialogManager(longClick.page.context, 
				longClick.page.context.getResources().getString(R.string.clearing), "", "", "");
			longClick.page.dialog.setDialogType(2);
		}
		longClick.page.dialog.show();
		// pendingKey is left untouched here. The clear result marks keys 0 to 7 of pendingArea
		// unset, and a resend uses only pendingArea.
		longClick.page.pendingArea = area;
		longClick.page.pendingMode = 2;
		P2PManager.getInstance().clearDefenceArea(
			longClick.page.contact.contactId, 
			longClick.page.contact.contactPassword, 
			area
		);
	}
}
