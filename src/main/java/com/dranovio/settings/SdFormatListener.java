package com.dranovio.settings;

import android.util.Log;

import com.p2p.core.t;
import com.dranovio.widget.OnConfirmedListener;

/**
 * Handler for a confirmed SD card format.
 */
final class SdFormatListener implements OnConfirmedListener {
	/**
	 * Sends the format request for the card ID kept in alarmAccountLimit, which is set only when
	 * an ID with bit 4 set was received. The log prints pendingAlarmAccounts, which can differ
	 * from that ID.
	 */
	final AlarmControlFragment settings;
	SdFormatListener(AlarmControlFragment settings) {
		this.settings = settings;
	}
	@Override
	public final void onConfirmed() {
		//发送SD卡格式化请求
		t.a();
		t.o(settings.soundGrid.uid, settings.soundGrid.pwd,settings.alarmAccountLimit);
		Log.e("SDcardId", "SDcardId"+settings.pendingAlarmAccounts);
	}
}
