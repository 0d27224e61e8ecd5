/*
 * Handles the device's defence-area broadcasts for the fragment, branching on the action string.
 * Result actions dismiss and drop the progress dialog, then use the pending area, key and mode
 * stored by the confirm listeners to redraw keys and show a toast. Acknowledgement actions
 * broadcast a password error on 9999 and resend the same request on 9998, rebuilt from the contact
 * and the pending fields; other acknowledgement codes are ignored.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.util.ThreadUtils;
import com.dranovio.util.ToastUtil;

import java.util.ArrayList;

/**
 * 内部广播接收器
 */
final class DefenceAreaReceiver extends BroadcastReceiver {	
	
	final DefenceAreaControlFragment page;
	
	/**
	 * 构造方法
	 * @param fragment 父控件
	 */
	DefenceAreaReceiver(final DefenceAreaControlFragment fragment) {
		page = fragment;
	}
	
	/**
	 * 广播接收方法
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if(intent.getAction().equals("com.dranovio.babycam.RET_GET_DEFENCE_AREA")) {
			// The list arrives under the data extra as a raw ArrayList. Key states are refreshed
			// before the area listeners are installed.
			final ArrayList infos = (ArrayList) intent.getSerializableExtra("data");
			page.refreshKeyStates(infos);
			page.setupAreaListeners();
		} else if(intent.getAction().equals("com.dranovio.babycam.RET_SET_DEFENCE_AREA")) {
			if(page.dialog != null) {
				page.dialog.dismiss();
				// Setting the dialog to null makes the next confirm build a fresh one, since the
				// confirm listeners create a dialog only when none is held.
				page.dialog = null;
			}
			// A missing result reads as -1 and lands in the operator error branch.
			final int result = intent.getIntExtra("result", -1);
			if(result == 0) {
				// Mode 1 comes from clearing one key; any other mode, including 0 from learning,
				// is shown as a learned key.
				if(page.pendingMode == 1) {
					page.showKeyUnset(page.pendingArea, page.pendingKey);
					ToastUtil.show(page.context, R.string.clear_success);
				} else {
					page.showKeySet(
						page.pendingArea, 
						page.pendingKey
					);
					ToastUtil.show(page.context, R.string.learning_success);
				}
			} else if(result == 30) {
				// Code 30 marks the pending key unset and reports a clear, whatever the pending
				// mode is.
				page.showKeyUnset(page.pendingArea, page.pendingKey);
				ToastUtil.show(page.context, R.string.clear_success);
			} else if(result == 32) {
				final int group = intent.getIntExtra("group", -1);
				final int item = intent.getIntExtra("item", -1);
				Log.e("my", "group:" + group + " item:" + item);
				// The item is shown one-based, so item 0 reads as channel 1.
				ToastUtil.show(page.context, 
					ThreadUtils.getAreaName(page.context, group) + ":" +
					(item + 1) + " " + page.context.getResources().getString(R.string.channel) + 
					" " + page.context.getResources().getString(R.string.has_been_learning)
				);
			} else if(result == 41) {
				// Code 41 broadcasts REPLACE_MAIN_CONTROL as well as showing the unsupported
				// toast.
				final Intent replace = new Intent();
				replace.setAction("com.dranovio.babycam.REPLACE_MAIN_CONTROL");
				page.context.sendBroadcast(replace);
				ToastUtil.show(page.context, R.string.device_unsupport_defence_area);
			} else {
				ToastUtil.show(page.context, R.string.operator_error);
			}
		} else if(intent.getAction().equals("com.dranovio.babycam.RET_CLEAR_DEFENCE_AREA")) {
			if(page.dialog != null) {
				page.dialog.dismiss();
				page.dialog = null;
			}
			final int result = intent.getIntExtra("result", -1);
			if(result == 0) {
				// A successful area clear marks all eight keys, 0 to 7, of the pending area unset.
				page.showKeyUnset(page.pendingArea, 0);
				page.showKeyUnset(page.pendingArea, 1);
				page.showKeyUnset(page.pendingArea, 2);
				page.showKeyUnset(page.pendingArea, 3);
				page.showKeyUnset(page.pendingArea, 4);
				page.showKeyUnset(page.pendingArea, 5);
				page.showKeyUnset(page.pendingArea, 6);
				page.showKeyUnset(page.pendingArea, 7);
				ToastUtil.show(page.context, R.string.clear_success);
			} else {
				ToastUtil.show(page.context, R.string.operator_error);
			}
		} else if(intent.getAction().equals("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT")) {
			if(page.dialog != null) {
				page.dialog.dismiss();
				page.dialog = null;
			}
			ToastUtil.show(page.context, R.string.not_support);
		} else if(intent.getAction().equals("com.dranovio.babycam.ACK_RET_GET_DEFENCE_AREA")) {
			final int result = intent.getIntExtra("result", -1);
			if(result == 9999) {
				final Intent pwdError = new Intent();
				pwdError.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				page.context.sendBroadcast(pwdError);
			} else if(result == 9998) {
				Log.e("my", "net error resend:get defence area");
				P2PManager.getInstance().getDefenceArea(
					page.contact.contactId, 
					page.contact.contactPassword
				);
			}
		} else if(intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_DEFENCE_AREA")) {
			final int result = intent.getIntExtra("result", -1);
			if(result == 9999) {
				final Intent pwdError = new Intent();
				pwdError.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				page.context.sendBroadcast(pwdError);
			} else if(result == 9998) {
				Log.e("my", "net error resend:set defence area");
				// pendingMode doubles as the set mode, so a learn request resends 0 and a
				// single-key clear resends 1.
				P2PManager.getInstance().setDefenceArea(
					page.contact.contactId, 
					page.contact.contactPassword, 
					page.pendingArea, 
					page.pendingKey, 
					page.pendingMode
				);
			}
		} else if(intent.getAction().equals("com.dranovio.babycam.ACK_RET_CLEAR_DEFENCE_AREA")) {
			final int result = intent.getIntExtra("result", -1);
			if(result == 9999) {
				final Intent pwdError = new Intent();
				pwdError.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				page.context.sendBroadcast(pwdError);
			} else if(result == 9998) {
				Log.e("my", "net error resend:clear defence area");
				// This resends with pendingArea only, as stored by the area clear.
				P2PManager.getInstance().clearDefenceArea(
					page.contact.contactId, 
					page.contact.contactPassword, 
					page.pendingArea
				);
			}
		}
	}
}
