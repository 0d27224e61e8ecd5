/*
 * Handles the device's replies to a password change. A success result stores the new password on
 * the contact, saves it, broadcasts the updated contact and closes the screen; other results show
 * an error. Acknowledgement codes 9999 and 9998 report a wrong old password or a network fault. A
 * not-supported reply closes the screen.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.util.ToastUtil;

final class ModifyPasswordReceiver extends BroadcastReceiver
{

    ModifyPasswordReceiver(ModifyNpcPasswordActivity modifynpcpasswordactivity)
    {
        super();
        activity = modifynpcpasswordactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("com.dranovio.babycam.RET_SET_DEVICE_PASSWORD"))
        {
            int result = intent.getIntExtra("result", -1);
            // The dialog closes on every final result, before the result is checked.
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
            }
            if(result == 0)
            {
                // The contact changes only after the device confirms with 0; -1 from a missing
                // extra counts as a failure.
                activity.contact.contactPassword = activity.newPassword;
                DeviceManager.updateFriend(activity.contact);
                Intent intent1 = new Intent();
                intent1.setAction("com.dranovio.babycam.refresh.contants");
                intent1.putExtra("contact", activity.contact);
                activity.context.sendBroadcast(intent1);
                ToastUtil.show(activity.context, R.string.modify_success);
                activity.finish();
            } else
            {
                ToastUtil.show(activity.context, R.string.operator_error);
            }
        } else
        if(intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_DEVICE_PASSWORD"))
        {
            // Acknowledgement codes other than 9999 and 9998 are ignored.
            int result = intent.getIntExtra("result", -1);
            if(result == 9999)
            {
                if(activity.loadingDialog != null)
                {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                }
                ToastUtil.show(activity.context, R.string.old_pwd_error);
            } else
            if(result == 9998)
            {
                // Unlike 9999, this leaves the loading dialog open.
                ToastUtil.show(activity.context, R.string.net_error_operator_fault);
                return;
            }
        } else
        if(intent.getAction().equals("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT"))
        {
            activity.finish();
            ToastUtil.show(activity.context, R.string.not_support);
            return;
        }
    }

    final ModifyNpcPasswordActivity activity;
}
