/*
 * Turns device replies and acknowledgements into UI state on an AlarmControlFragment:
 * alarm-receiver binding, alarm email, motion, sound, buzzer, infrared and humiture switches.
 * RET_GET_* replies copy the device's value into the fragment's fields and checkbox icons.
 * RET_SET_* replies carry only a result code, so on success the branch applies the value the
 * fragment stored before sending (motionMode, soundSensitivity, buzzerMode, humitureTarget). ACK_*
 * replies for result 9999 broadcast CONTROL_SETTING_PWD_ERROR for other receivers to handle, and
 * for result 9998 send the same request again with the fragment's stored values. The fragment must
 * have its contact set before any resend branch runs.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.global.NetworkState;
import com.dranovio.util.ToastUtil;

final class DeviceSettingReceiver extends BroadcastReceiver {
    /**
     * Fragment whose fields, views, dialog and contact every branch reads or writes.
     */
    final AlarmControlFragment page;

    DeviceSettingReceiver(AlarmControlFragment fragment) {
        page = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 获取当前连接的所有的接受报警id
        if (intent.getAction().equals("com.dranovio.babycam.RET_GET_BIND_ALARM_ID")) {
            // Both spinners are hidden here, so the humiture spinner is also cleared by the
            // alarm-id reply, not only by the humiture reply.
            page.hideReceiveAlarmLoading();
            page.hideHumitureLoading();
            String[] accounts = intent.getStringArrayExtra("data");
            // The limit defaults to 0 when the extra is absent; both values are stored before
            // prepare() so it can read them.
            int alarmLimit = intent.getIntExtra("max_count", 0);
            page.alarmAccounts = accounts;
            page.alarmAccountLimit = alarmLimit;

            page.prepare();
            // The switch and add item are made clickable only once the list has arrived.
            page.alarmSwitchLayout.setClickable(true);
            page.addAlarmItem.setClickable(true);
            // The loop returns on the first entry equal to NetworkState.networkName, so the off
            // state below is reached only when no entry matches; for example, accounts ["a", "b"]
            // with networkName "b" leaves the checkbox on.
            for (int i = 0; i < accounts.length; i++) {
                if (accounts[i].equals(NetworkState.networkName)) {
                    page.receiveAlarmImage.setBackgroundResource(R.drawable.ic_checkbox_on);
                    page.receiveAlarmOff = false;
                    return;
                }
            }
            page.receiveAlarmImage.setBackgroundResource(R.drawable.ic_checkbox_off);
            page.receiveAlarmOff = true;
        }

        // 设置绑定接收报警id的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_BIND_ALARM_ID")) {
            // A missing extra gives -1, which takes the failure branch.
            int result = intent.getIntExtra("result", -1);
            // The pending dialog is closed before checking the result, so it goes away on success
            // and on failure alike.
            if (page.pendingDialog != null && page.pendingDialog.isShowing()) {
                page.pendingDialog.dismiss();
                page.pendingDialog = null;
            }
            if (result == 0) {
                // On success the bound list is requested again, so the RET_GET_BIND_ALARM_ID
                // branch above redraws the checkbox from the device's data.
                P2PManager.getInstance().requestBindAlarmId(page.contact.contactId, page.contact.contactPassword);
                ToastUtil.show(page.context, R.string.modify_success);
            } else {
                // Only the failure toast checks isAdded(); the success toast is shown whether or
                // not the fragment is attached.
                if (page.isAdded()) ToastUtil.show(page.context, R.string.operator_error);
            }
        }

        // 获取邮箱的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_ALARM_EMAIL")) {
            String email = intent.getStringExtra("email");
            // An empty string or "0" is shown as unbound; any other value is displayed as the
            // email.
            if (!email.equals("") && !email.equals("0")) page.emailText.setText(email);
            else page.emailText.setText(R.string.unbound);
            page.hideEmailLoading();
        }

        // 设置邮箱的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_ALARM_EMAIL")) {
            // The set reply's contents are ignored; the email is fetched again so the get branch
            // above updates the text.
            P2PManager.getInstance().requestAlarmEmail(page.contact.contactId, page.contact.contactPassword);
        }

        // 获取动态检测的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_MOTION")) {
            int motionState = intent.getIntExtra("motionState", -1);
            // Any value other than 1, including -1 when the extra is missing, shows motion
            // detection as off.
            if (motionState == 1) {
                page.motionState = 1;
                page.motionImage.setBackgroundResource(R.drawable.ic_checkbox_on);
            } else {
                page.motionState = 0;
                page.motionImage.setBackgroundResource(R.drawable.ic_checkbox_off);
            }
            page.hideMotionLoading();
        }

        // 设置动态检测的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_MOTION")) {
            int result = intent.getIntExtra("result", -1);
            if (result == 0) {
                // motionMode is the mode the fragment asked for; the reply only says whether the
                // set succeeded, so the stored request decides the new state.
                if (page.motionMode == 1) {
                    page.motionState = 1;
                    page.motionImage.setBackgroundResource(R.drawable.ic_checkbox_on);
                } else {
                    page.motionState = 0;
                    page.motionImage.setBackgroundResource(R.drawable.ic_checkbox_off);
                }
                page.hideMotionLoading();
                ToastUtil.show(page.context, R.string.modify_success);
            } else {
                page.hideMotionLoading();
                ToastUtil.show(page.context, R.string.operator_error);
            }
        }

        // 获取声音检测的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_SOUND")) {
            page.soundLayout.setVisibility(View.VISIBLE);
            int sound = intent.getIntExtra("soundState", -1);
            // The value 0x80 is handled as sound detection off and hides the sensitivity row. Any
            // other value is stored as the level and copied into soundSensitivity, so a later
            // resend or set starts from the device's value.
            if (sound != 0x80) {
                page.soundLevel = sound;
                page.soundSensitivity = page.soundLevel;
                page.soundImage.setBackgroundResource(R.drawable.ic_checkbox_on);
                page.soundSensitivityLayout.setVisibility(View.VISIBLE);
            } else {
                page.soundLevel = 0x80;
                page.soundImage.setBackgroundResource(R.drawable.ic_checkbox_off);
                page.soundSensitivityLayout.setVisibility(View.GONE);
            }
            page.onSoundSettingsLoaded();
        }

        // 设置声音检测的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_SOUND")) {
            int result = intent.getIntExtra("result", -1);
            if (result == 0) {
                // soundSensitivity holds the value that was sent; on success it becomes the
                // displayed level, with 0x80 again meaning off.
                if (page.soundSensitivity != 0x80) {
                    page.soundLevel = page.soundSensitivity;
                    page.soundImage.setBackgroundResource(R.drawable.ic_checkbox_on);
                    page.soundSensitivityLayout.setVisibility(View.VISIBLE);
                } else {
                    page.soundLevel = 0x80;
                    page.soundImage.setBackgroundResource(R.drawable.ic_checkbox_off);
                    page.soundSensitivityLayout.setVisibility(View.GONE);
                }
                page.onSoundSettingsLoaded();
                ToastUtil.show(page.context, R.string.modify_success);
            } else {
                // On failure the spinner is hidden and the row re-enabled directly, leaving the
                // previous soundLevel and icon unchanged.
                page.soundProgress.setVisibility(View.GONE);
                page.soundImage.setVisibility(View.VISIBLE);
                page.soundLayout.setEnabled(true);
                ToastUtil.show(page.context, R.string.operator_error);
            }
        }

        // 获取蜂鸣的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_BUZZER")) {
            int buzzer = intent.getIntExtra("buzzerState", -1);
            // The raw state, -1 if absent, is passed to setBuzzerState, which decides the display.
            page.setBuzzerState(buzzer);
            page.hideBuzzerLoading();
        }

        // 设置蜂鸣的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_BUZZER")) {
            int result = intent.getIntExtra("result", -1);
            if (result == 0) {
                // buzzerMode is the requested mode, applied only when the device reports result 0.
                page.setBuzzerState(page.buzzerMode);
                page.hideBuzzerLoading();
                ToastUtil.show(page.context, R.string.modify_success);
            } else {
                page.hideBuzzerLoading();
                ToastUtil.show(page.context, R.string.operator_error);
            }
        }

        // 获取NPC设置的命令错误
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_GET_NPC_SETTINGS")) {
            int result = intent.getIntExtra("result", -1);
            // 9999 is forwarded as a CONTROL_SETTING_PWD_ERROR broadcast; 9998 is logged as a
            // network error and the settings request is sent again.
            if (result == 9999) {
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
                page.context.sendBroadcast(refreshIntent);
            } else if (result == 9998) {
                Log.e("my", "net error resend:get npc settings");
                P2PManager.getInstance().requestNpcSettings(page.contact.contactId, page.contact.contactPassword);
            }
        }

        // 设置绑定接收报警id的返回命令错误
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_BIND_ALARM_ID")) {
            int result = intent.getIntExtra("result", -1);
            if (result == 9999) {
                // The pending dialog is closed before forwarding 9999, because no RET_SET reply
                // will follow to close it.
                if (page.pendingDialog != null && page.pendingDialog.isShowing()) {
                    page.pendingDialog.dismiss();
                    page.pendingDialog = null;
                }
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
                page.context.sendBroadcast(refreshIntent);
            } else if (result == 9998) {
                Log.e("my", "net error resend:set alarm bind id");
                // The resend uses pendingAlarmAccounts, the list kept from the original request,
                // with its length as the count.
                P2PManager.getInstance().setBindAlarmId(page.contact.contactId, page.contact.contactPassword, page.pendingAlarmAccounts.length, page.pendingAlarmAccounts);
            }
        }

        // 获取当前连接的所有的接受报警id的命令错误
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_GET_BIND_ALARM_ID")) {
            int result = intent.getIntExtra("result", -1);
            if (result == 9999) {
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
                page.context.sendBroadcast(refreshIntent);
            } else if (result == 9998) {
                Log.e("my", "net error resend:get alarm bind id");
                P2PManager.getInstance().requestBindAlarmId(page.contact.contactId, page.contact.contactPassword);
            }
        }

        // 获取邮箱的命令错误
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_GET_ALARM_EMAIL")) {
            int result = intent.getIntExtra("result", -1);
            if (result == 9999) {
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
                page.context.sendBroadcast(refreshIntent);
            } else if (result == 9998) {
                Log.e("my", "net error resend:get alarm email");
                P2PManager.getInstance().requestAlarmEmail(page.contact.contactId, page.contact.contactPassword);
            }
        }

        // 设置动态检测的命令错误
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_MOTION")) {
            int result = intent.getIntExtra("result", -1);
            if (result == 9999) {
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
                page.context.sendBroadcast(refreshIntent);
            } else if (result == 9998) {
                Log.e("my", "net error resend:set npc settings motion");
                P2PManager.getInstance().setMotion(page.contact.contactId, page.contact.contactPassword, page.motionMode);
            }
        }

        // 设置声音检测的命令错误
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_SOUND")) {
            int result = intent.getIntExtra("result", -1);
            if (result == 9999) {
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
                page.context.sendBroadcast(refreshIntent);
            } else if (result == 9998) {
                Log.e("my", "net error resend:set npc settings motion");
                // The resend reuses soundSensitivity, the value the fragment tried to set.
                P2PManager.getInstance().setSoundLevel(page.contact.contactId, page.contact.contactPassword, page.soundSensitivity);
            }
        }

        // 设置蜂鸣的命令错误
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_BUZZER")) {
            int result = intent.getIntExtra("result", -1);
            if (result == 9999) {
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
                page.context.sendBroadcast(refreshIntent);
            } else if (result == 9998) {
                Log.e("my", "net error resend:set npc settings buzzer");
                P2PManager.getInstance().setBuzzer(page.contact.contactId, page.contact.contactPassword, page.buzzerMode);
            }
        }

        // 获取红外开关的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_INFRARED_SWITCH")) {
            // Only 1 or 0 show the infrared row; any other value leaves it and pirOff unchanged
            // but still hides the spinner.
            int state = intent.getIntExtra("state", -1);
            if (state == 1) {
                page.pirLayout.setVisibility(View.VISIBLE);
                page.pirOff = false;
                page.pirImage.setBackgroundResource(R.drawable.ic_checkbox_on);
            } else if (state == 0) {
                page.pirLayout.setVisibility(View.VISIBLE);
                page.pirOff = true;
                page.pirImage.setBackgroundResource(R.drawable.ic_checkbox_off);
            }
            page.hidePirLoading();
        }

        // 设置红外开关的命令错误
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_INFRARED_SWITCH")) {
            int result = intent.getIntExtra("result", -1);
            // On 9998 the set is sent again with the value opposite pirOff: off sends 1, on sends
            // 0.
            if (result == 9998) {
                if (page.pirOff) {
                    P2PManager.getInstance().setInfraredSwitch(page.contact.contactId, page.contact.contactPassword, 1);
                } else {
                    P2PManager.getInstance().setInfraredSwitch(page.contact.contactId, page.contact.contactPassword, 0);
                }
            } else if (result == 9997) {
                // On 9997 nothing is sent; pirOff and its icon are flipped locally before the
                // spinner is hidden.
                if (page.pirOff) {
                    page.pirOff = false;
                    page.pirImage.setBackgroundResource(R.drawable.ic_checkbox_on);
                } else {
                    page.pirOff = true;
                    page.pirImage.setBackgroundResource(R.drawable.ic_checkbox_off);
                }
                page.hidePirLoading();
            }
        }

        // 获取温湿度设置的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_HUMITURE")) {
            // The state arrives under the "HumitureState" key; any value other than 1 is shown as
            // off.
            int humitureState = intent.getIntExtra("HumitureState", -1);

            if (humitureState == 1) {
                page.humitureState = 1;
                // The humiture settings row is visible only while the switch is on.
                page.setHumitureLayout.setVisibility(View.VISIBLE);
                page.humitureImage.setBackgroundResource(R.drawable.ic_checkbox_on);
            } else {
                page.humitureState = 0;
                page.setHumitureLayout.setVisibility(View.GONE);
                page.humitureImage.setBackgroundResource(R.drawable.ic_checkbox_off);
            }
            page.hideHumitureLoading();
        }

        // 设置温湿度设置的返回信息
        else if (intent.getAction().equals("com.dranovio.babycam.ACK_SET_HUMITURERESULT")) {
            // The set result arrives under the "HumitureSwitch" key, and 0 means success.
            int result = intent.getIntExtra("HumitureSwitch", -1);

            if (result == 0) {
                // humitureTarget is the state the fragment requested, applied only on success.
                if (page.humitureTarget == 1) {
                    page.humitureState = 1;
                    page.setHumitureLayout.setVisibility(View.VISIBLE);
                    page.humitureImage.setBackgroundResource(R.drawable.ic_checkbox_on);
                } else {
                    page.humitureState = 0;
                    page.setHumitureLayout.setVisibility(View.GONE);
                    page.humitureImage.setBackgroundResource(R.drawable.ic_checkbox_off);
                }
                page.hideHumitureLoading();
                ToastUtil.show(page.context, R.string.modify_success);
            } else {
                page.hideHumitureLoading();
                ToastUtil.show(page.context, R.string.operator_error);
            }
        }
    }
}
