/*
 * Receives the device's humidity and temperature broadcasts and applies them to HumitureActivity.
 * ACK messages carry the current reading and both limits, which are stored on the activity and
 * redrawn through showHumidity or showTemperature. RET_SET messages confirm a limit change: they
 * close the loading dialog and store whichever limit came back nonzero. The error and
 * not-supported messages close the dialog and show a toast, and not-supported also broadcasts
 * REPLACE_MAIN_CONTROL.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

final class HumitureBroadcastReceiver extends BroadcastReceiver {
    final HumitureActivity owner;

    HumitureBroadcastReceiver(HumitureActivity humitureactivity) {
        owner = humitureactivity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_HUMIDITY")) {
            // Extra keys are spelled as the sender writes them; a missing extra reads as 0.
            int humidity = intent.getIntExtra("hudimity_var", 0);
            owner.humidityText.setText((new StringBuilder(String.valueOf(humidity))).append("%")
                    .toString());
            owner.lowHumidity = intent.getIntExtra("hudimity_flower", 0);
            owner.highHumidity = intent.getIntExtra("hudimity_up", 0);
            HumitureActivity.showHumidity(owner);
        } else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_TEMPERATURA")) {
            int temperature = intent.getIntExtra("temperatura_var", 0);
            owner.temperatureText.setText((new StringBuilder(String.valueOf(temperature))).append("\u2103")
                    .toString());
            owner.lowTemperature = intent.getIntExtra("temperatura_flower", 0);
            owner.highTemperature = intent.getIntExtra("temperatura_up", 0);
            HumitureActivity.showTemperature(owner);
        } else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_HUMIDITY")) {
            // The dialog is dismissed only when it is still set and showing, and the field is
            // cleared afterwards.
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
                owner.loadingDialog = null;
            }
            int lower = intent.getIntExtra("lower", 0);
            int up = intent.getIntExtra("up", 0);
            // Only one limit is applied and a nonzero lower wins, so lower 20 with up 70 changes
            // only the low humidity; if both are 0 nothing changes, but the toast still shows.
            if (lower != 0)
                owner.lowHumidity = lower;
            else if (up != 0)
                owner.highHumidity = up;
            HumitureActivity.showHumidity(owner);
            ToastUtil.show(owner.context, R.string.modify_success);
        } else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_TEMPERATURA")) {
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
                owner.loadingDialog = null;
            }
            int lower = intent.getIntExtra("lower", 0);
            int up = intent.getIntExtra("up", 0);
            if (lower != 0)
                owner.lowTemperature = lower;
            else if (up != 0)
                owner.highTemperature = up;
            // Unlike the humidity branch, a temperature confirmation shows no toast.
            HumitureActivity.showTemperature(owner);
        } else if (intent.getAction().equals("com.dranovio.babycam.MESG_SET_TH_DATA_ERROR")) {
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
                owner.loadingDialog = null;
            }
            ToastUtil.show(owner.context, R.string.operator_error);
        } else if (intent.getAction().equals("com.dranovio.babycam.MESG_SET_DEVICE_NOT_SUPPORT")) {
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
                owner.loadingDialog = null;
            }
            // A separate outgoing Intent is built for the REPLACE_MAIN_CONTROL broadcast, which is
            // sent through the activity's context before the toast.
            Intent intent1 = new Intent();
            intent1.setAction("com.dranovio.babycam.REPLACE_MAIN_CONTROL");
            owner.context.sendBroadcast(intent1);
            ToastUtil.show(owner.context, R.string.not_support);
        }
    }
}
