/*
 * Handles the device's broadcast replies for a defence-area screen. A get reply fills the
 * activity's item states and rebuilds its zone views. Set and clear replies close any open confirm
 * dialog, mark the affected items of currentGroup and show a toast. The ACK_ replies report
 * delivery status: 9999 forwards a password-error broadcast, and 9998 repeats the same P2PManager
 * request. A repeat uses the activity's current currentGroup, currentItem and operationType, so
 * these must still hold the original request's values.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.util.ThreadUtils;
import com.dranovio.util.ToastUtil;

import java.util.ArrayList;

final class DefenceAreaReceiver extends BroadcastReceiver{
	final DefenceAreaControlActivity activity;

	DefenceAreaReceiver(DefenceAreaControlActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.dranovio.babycam.RET_GET_DEFENCE_AREA")) {
			// The "data" extra is cast to a raw ArrayList and applied before initZoneViews, so the
			// views are built from the new states.
			ArrayList buffer = (ArrayList)intent.getSerializableExtra("data");
			activity.applyItemStates(buffer);
			activity.initZoneViews();
		} else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_DEFENCE_AREA")) {
			// The dialog is closed and the field cleared for every set reply, whether it succeeded
			// or failed.
			if (activity.confirmDialog != null) {
				activity.confirmDialog.dismiss();
				activity.confirmDialog = null;
			}
			// A missing result reads as -1, which ends in the generic operator_error toast.
			int result = intent.getIntExtra("result", -1);
			if (result == 0) {
				// On success, operationType 1 is reported as a clear; any other value is reported
				// as learning.
				if (activity.operationType == 1) {
					activity.markItemCancel(activity.currentGroup, activity.currentItem);
					ToastUtil.show(activity.context, R.string.clear_success);
				} else {
					activity.markItemOk(activity.currentGroup, activity.currentItem);
					ToastUtil.show(activity.context, R.string.learning_success);
				}
			} else {
				// Result 30 is handled exactly like a successful clear.
				if (result == 30) {
					activity.markItemCancel(activity.currentGroup, activity.currentItem);
					ToastUtil.show(activity.context, R.string.clear_success);
				} else {
					if (result == 32) {
						// Result 32 takes the group and item from the reply; the item is shown
						// counted from 1, so item 2 appears as ":3".
						int group = intent.getIntExtra("group", -1);
						int item = intent.getIntExtra("item", -1);
						Log.e("my", "group:" + group + " item:" + item);
						ToastUtil.show(activity.context, ThreadUtils.getAreaName(
									activity.context, group)
										+ ":" + (item + 1) + " "
										+ activity.context.getResources().getString(R.string.channel)
										+ " " + activity.context.getResources().getString(R.string.has_been_learning));
					} else {
						if (result == 41) {
							// Result 41 broadcasts REPLACE_MAIN_CONTROL, then reports that the
							// device does not support defence areas.
							Intent localIntent2 = new Intent();
							localIntent2.setAction("com.dranovio.babycam.REPLACE_MAIN_CONTROL");
							activity.context.sendBroadcast(localIntent2);
							ToastUtil
									.show(activity.context, R.string.device_unsupport_defence_area);
						} else {
							ToastUtil.show(activity.context, R.string.operator_error);
						}
					}
				}
			}
		} else {
			if (intent.getAction().equals("com.dranovio.babycam.RET_CLEAR_DEFENCE_AREA")) {
				if (activity.confirmDialog != null) {
					activity.confirmDialog.dismiss();
					activity.confirmDialog = null;
				}
				int result = intent.getIntExtra("result", -1);
				if (result == 0) {
					// A successful clear marks items 0 through 7 of currentGroup as cancelled.
					activity.markItemCancel(activity.currentGroup, 0);
					activity.markItemCancel(activity.currentGroup, 1);
					activity.markItemCancel(activity.currentGroup, 2);
					activity.markItemCancel(activity.currentGroup, 3);
					activity.markItemCancel(activity.currentGroup, 4);
					activity.markItemCancel(activity.currentGroup, 5);
					activity.markItemCancel(activity.currentGroup, 6);
					activity.markItemCancel(activity.currentGroup, 7);
					ToastUtil.show(activity.context, R.string.clear_success);
				} else {
					ToastUtil.show(activity.context, R.string.operator_error);
				}
			} else if (intent.getAction().equals("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT")) {
				if (activity.confirmDialog != null) {
					activity.confirmDialog.dismiss();
					activity.confirmDialog = null;
				}
				ToastUtil.show(activity.context, R.string.not_support);
			} else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_GET_DEFENCE_AREA")) {
				int result = intent.getIntExtra("result", -1);
				if (result == 9999) {
					Intent localIntent2 = new Intent();
					localIntent2.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
					activity.context.sendBroadcast(localIntent2);
				} else if (result == 9998) {
					Log.e("my", "net error resend:get defence area");
					// The retry repeats the get for the same contact.
					P2PManager.getInstance().getDefenceArea(activity.contact.contactId,
						activity.contact.contactPassword);
				}
			} else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_DEFENCE_AREA")) {
				int result = intent.getIntExtra("result", -1);
				if (result == 9999) {
					Intent localIntent2 = new Intent();
					localIntent2.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
					activity.context.sendBroadcast(localIntent2);
				} else if (result == 9998) {
					Log.e("my", "net error resend:set defence area");
					// The retry rebuilds the request from the activity's fields, not from the
					// reply.
					P2PManager.getInstance().setDefenceArea(
						activity.contact.contactId,
						activity.contact.contactPassword, activity.currentGroup,
						activity.currentItem, activity.operationType);
				}
			} else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_CLEAR_DEFENCE_AREA"))	{
				int result = intent.getIntExtra("result", -1);
				if (result == 9999) {
					Intent localIntent2 = new Intent();
					localIntent2.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
					activity.context.sendBroadcast(localIntent2);
				} else if (result == 9998) {
					Log.e("my", "net error resend:clear defence area");
					P2PManager.getInstance().clearDefenceArea(
						activity.contact.contactId,
						activity.contact.contactPassword, activity.currentGroup);
				}
			}
		}
	}
}
