package com.dranovio.settings;

import android.util.Log;

import com.p2p.core.P2PManager;
import com.dranovio.widget.OnConfirmedListener;

/**
 * Handler for a confirmed SD card format.
 */
final class SdFormatListener implements OnConfirmedListener {
	/**
	 * Sends the format request for the card ID kept in formatTarget, which is set only when an ID
	 * with bit 4 set was received. The log prints sdCardId, which can differ from that ID.
	 */
	final SdCardFragment settings;
	SdFormatListener(SdCardFragment settings) {
		this.settings = settings;
	}
	@Override
	public final void onConfirmed() {
		//发送SD卡格式化请求
		P2PManager.formatSdCard(settings.contact.contactId, settings.contact.contactPassword, settings.formatTarget);
		Log.e("SDcardId", "SDcardId"+settings.sdCardId);
	}
}
