/*
 * Dispatches MainActivity's broadcasts by intent action. Connectivity changes update NetworkState
 * and are sent on as a network type change. A user switch or a session error logs out in the
 * background, clears the stored account, stops MainService and returns to LoginActivity. Exit asks
 * for confirmation first. Message results are stored through AlarmDataUtil. An update notice
 * builds the update dialog, and a Wi-Fi setup success reloads settings and shows the contact tab.
 * Locale changes and system messages match a branch but do nothing. The helper listeners reach the
 * activity through this receiver's activity field.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.MainService;
import com.dranovio.global.NetworkState;
import com.dranovio.global.NetworkType;
import com.dranovio.settings.ContactController;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.DialogManager;

final class MainReceiver extends BroadcastReceiver
{

    MainReceiver(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            boolean connected;
            // getActiveNetworkInfo returns null when no network is active; the else branch handles
            // that case.
            NetworkInfo networkinfo = ((ConnectivityManager)activity.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if(networkinfo != null)
            {
                if(networkinfo.isConnected())
                {
                    ToastUtil.show(activity.context, (new StringBuilder(String.valueOf(activity.getString(R.string.message_net_connect)))).append(networkinfo.getTypeName()).toString());
                    connected = true;
                } else
                {
                    ToastUtil.show(activity.context, (new StringBuilder(String.valueOf(activity.getString(R.string.network_error)))).append(" ").append(networkinfo.getTypeName()).toString());
                    connected = false;
                }
                // Any type other than Wi-Fi, such as Ethernet, is recorded as 2G/3G; with no
                // network info the stored type is left unchanged.
                if(networkinfo.getType() == ConnectivityManager.TYPE_WIFI)
                    NetworkState.networkType = NetworkType.NETWORK_WIFI;
                else
                    NetworkState.networkType = NetworkType.NETWORK_2GOR3G;
            } else
            {
                Toast.makeText(activity.context, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                connected = false;
            }
            // Set in every branch before the broadcast, so receivers of the type change read the
            // new state.
            NetworkState.setConnected(connected);
            Intent typeChangeIntent = new Intent();
            typeChangeIntent.setAction("com.dranovio.babycam.NET_WORK_TYPE_CHANGE");
            activity.context.sendBroadcast(typeChangeIntent);
        } else
        if(intent.getAction().equals("com.dranovio.babycam.ACTION_SWITCH_USER"))
        {
            // Read before the empty account overwrites it below, so the logout task gets the old
            // accountId and sessionId.
            Account account = AccountManager.getAccount(activity.context);
            (new SwitchUserTask(activity, account)).execute();
            // Saving an empty Account clears the stored credentials; the logout runs in the
            // background and does not hold up this path.
            AccountManager.saveAccount(activity.context, new Account());
            NetworkState.networkName = "";
            Intent serviceIntent = new Intent(activity, MainService.class);
            activity.stopService(serviceIntent);
            Intent loginIntent = new Intent(activity.context, LoginActivity.class);
            activity.startActivity(loginIntent);
            // cleanup runs before finish, after the login screen has been started.
            activity.cleanup();
            activity.finish();
        } else
        if(intent.getAction().equals("com.dranovio.babycam.SESSION_ID_ERROR"))
        {
            // Same sequence as a user switch, except that networkName is kept and a session error
            // toast is shown.
            Account account = AccountManager.getAccount(activity.context);
            (new SwitchUserTask(activity, account)).execute();
            AccountManager.saveAccount(activity.context, new Account());
            Intent serviceIntent = new Intent(activity, MainService.class);
            activity.stopService(serviceIntent);
            Intent loginIntent = new Intent(activity.context, LoginActivity.class);
            activity.startActivity(loginIntent);
            ToastUtil.show(activity.context, R.string.session_id_error);
            activity.cleanup();
            activity.finish();
        } else
        if(intent.getAction().equals("com.dranovio.babycam.ACTION_EXIT"))
        {
            DialogManager dialogmanager = new DialogManager(activity.context, activity.context.getResources().getString(R.string.exit), activity.context.getResources().getString(R.string.confirm_exit), activity.context.getResources().getString(R.string.exit), activity.context.getResources().getString(R.string.cancel));
            // The listener holds this receiver and reaches the activity through it.
            dialogmanager.setConfirmListener(new ExitConfirmListener(this));
            dialogmanager.showNormal();
        } else
        if(!intent.getAction().equals("android.intent.action.LOCALE_CHANGED"))
            if(intent.getAction().equals("com.dranovio.babycam.RECEIVE_MSG"))
            {
                int result = intent.getIntExtra("result", -1);
                String msgFlag = intent.getStringExtra("msgFlag");
                // Result 9997 stores the message with status 0; any other result, including -1 for
                // a missing extra, stores it with status 2.
                if(result == 9997)
                    AlarmDataUtil.saveMessage(activity.context, msgFlag, 0);
                else
                    AlarmDataUtil.saveMessage(activity.context, msgFlag, 2);
            } else
            if(!intent.getAction().equals("com.dranovio.babycam.RECEIVE_SYS_MSG"))
                if(intent.getAction().equals("com.dranovio.babycam.ACTION_UPDATE"))
                {
                    // Only one update dialog at a time: a second notice while one is showing is
                    // logged and dropped.
                    if(activity.updateDialog == null || !activity.updateDialog.isShowing())
                    {
                        View view = LayoutInflater.from(activity.context).inflate(R.layout.dialog_update, null);
                        TextView titleText = (TextView)view.findViewById(R.id.title_text);
                        WebView contentWeb = (WebView)view.findViewById(R.id.content_text);
                        TextView updateNowText = (TextView)view.findViewById(R.id.button1_text);
                        TextView nextTimeText = (TextView)view.findViewById(R.id.button2_text);
                        titleText.setText(R.string.update);
                        contentWeb.setBackgroundColor(0xff0cb8cc);
                        // Alpha 0 makes the WebView background transparent, so the dialog's own
                        // layout shows through.
                        contentWeb.getBackground().setAlpha(0);
                        String description = intent.getStringExtra("updateDescription");
                        // The update description is inserted as HTML right after a fixed style
                        // block.
                        String html = (new StringBuilder(String.valueOf("<style>* {font-size:16px;line-height:20px;}p {color:#606060;}</style>"))).append(description).toString();
                        contentWeb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        updateNowText.setText(R.string.update_now);
                        nextTimeText.setText(R.string.next_time);
                        updateNowText.setOnClickListener(new UpdateNowListener(this));
                        nextTimeText.setOnClickListener(new UpdateCancelListener2(this));
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
                        activity.updateDialog = builder.create();
                        // show() comes first so that setContentView replaces the content
                        // AlertDialog installs when it is first shown.
                        activity.updateDialog.show();
                        activity.updateDialog.setContentView(view);
                        // The layout params exist only after setContentView, and the cast holds
                        // because the view's parent is a FrameLayout.
                        android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)view.getLayoutParams();
                        layoutparams.width = (int)activity.context.getResources().getDimension(R.dimen.update_dialog_width);
                        view.setLayoutParams(layoutparams);
                        activity.updateDialog.setCanceledOnTouchOutside(false);
                        activity.updateDialog.getWindow().setWindowAnimations(R.style.dialog_normal);
                    } else
                    {
                        Log.e("my", "isShowing");
                        return;
                    }
                } else
                if(intent.getAction().equals("com.dranovio.babycam.SETTING_WIFI_SUCCESS"))
                {
                    activity.reloadSettings();
                    // Created lazily and kept on the activity, so repeated successes reuse one
                    // controller.
                    if(activity.contactController == null)
                        activity.contactController = new ContactController();
                    activity.showTab(activity.contactController, activity.tabTags[0]);
                    activity.refreshView();
                    return;
                }
    }

    final MainActivity activity;
}
