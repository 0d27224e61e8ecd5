/*
 * Reacts to app broadcasts and connectivity changes by updating the controller's contact screen.
 * It refreshes the adapter, shows or hides the local-device badge bar, the network-status bar and
 * the empty-list layout, and acts on password-check results. It shares state fields with the other
 * listeners: it sets friendStateLoaded, which DeviceSyncTask polls, and it reads cancelled, which
 * DialogCancelListener sets when the progress dialog is cancelled.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.dranovio.activity.MainActivity;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;

import java.util.List;

/**
 * Holds the controller so each branch can reach its views, adapter, dialog and state flags; each
 * action is matched by exact string comparison in turn.
 */
final class ContactsReceiver extends BroadcastReceiver {
    final ContactController fragment;

    ContactsReceiver(ContactController controller) {
        this.fragment = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        List<Contact> localDeviceList;
        int res;

        // Manual refresh: asks DeviceManager for fresh friend states, redraws the list at once
        // with the data already held, then updates the local-device badge.
        if (intent.getAction().equals("com.dranovio.babycam.refresh.contants")) {
                DeviceManager.getInstance().requestFriendStates();
                this.fragment.adapter.notifyDataSetChanged();
                localDeviceList = DeviceManager.getInstance().getLocalDevices();
                // For example, three local devices show a badge reading "3", and zero hides the
                // badge.
                if (localDeviceList.size() > 0) {
                    this.fragment.localDeviceBar.setVisibility(View.VISIBLE);
                    this.fragment.localDeviceCount.setText("" + localDeviceList.size());
                } else {
                    this.fragment.localDeviceBar.setVisibility(View.GONE);
                }
        } else if (intent.getAction().equals("com.dranovio.babycam.GET_FRIENDS_STATE")) {
                // Setting friendStateLoaded lets the polling loop in DeviceSyncTask stop before
                // its ten-second limit.
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.friendStateLoaded = true;
        } else if (intent.getAction().equals("com.dranovio.babycam.LOCAL_DEVICE_SEARCH_END")) {
                // Same badge rule as the refresh branch, applied once the local search has
                // finished.
                localDeviceList = DeviceManager.getInstance().getLocalDevices();
                if (localDeviceList.size() > 0) {
                    this.fragment.localDeviceBar.setVisibility(View.VISIBLE);
                    this.fragment.localDeviceCount.setText("" + localDeviceList.size());
                } else {
                    this.fragment.localDeviceBar.setVisibility(View.GONE);
                }
                Log.e("my", "" + localDeviceList.size());
        } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // A null active network means no connection at all and gets a plain error toast; a
                // network that exists but is not connected also names its type in the toast.
                // Either way the status bar stays visible until a connected network is reported.
                NetworkInfo networkInfo = ((ConnectivityManager) this.fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (!networkInfo.isConnected()) {
                        ToastUtil.show(this.fragment.context, new StringBuilder(this.fragment.getString(R.string.network_error)).append(" ").append(networkInfo.getTypeName()).toString());
                        this.fragment.netStatusBar.setVisibility(View.VISIBLE);
                    } else {
                        this.fragment.netStatusBar.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(this.fragment.context, R.string.network_error);
                    this.fragment.netStatusBar.setVisibility(View.VISIBLE);
                }
        } else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_CHECK_PASSWORD")) {
                // While MainActivity.p2pRejected is set, the result is not handled here and a
                // P2P_REJECT broadcast is sent instead.
                if (MainActivity.p2pRejected) {
                    intent = new Intent();
                    intent.setAction("com.dranovio.babycam.P2P_REJECT");
                    this.fragment.context.sendBroadcast(intent);
                } else if (this.fragment.active) {
                    // A missing extra gives -1, which matches no branch below, so nothing happens
                    // and the dialog stays open.
                    res = intent.getIntExtra("result", -1);
                    if (!this.fragment.cancelled) {
                        // Results arriving after the user cancelled the dialog are ignored. For
                        // 9997, the dialog is closed and MainControlActivity opens for the stored
                        // contact with type 2.
                        if (res == 9997) {
                            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                                this.fragment.dialog.dismiss();
                                this.fragment.dialog = null;
                            }
                            intent = new Intent();
                            intent.setClass(this.fragment.context, MainControlActivity.class);
                            intent.putExtra("contact", this.fragment.contact);
                            intent.putExtra("type", 2);
                            this.fragment.context.startActivity(intent);
                        } else if (res == 9999) {
                            // Each closing branch nulls the dialog after dismissing it, so a later
                            // result finds no dialog and skips dismissal.
                            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                                this.fragment.dialog.dismiss();
                                this.fragment.dialog = null;
                            }
                            ToastUtil.show(this.fragment.context, R.string.password_error);
                        } else if (res == 9998) {
                            // Resends the check with the same contact id and password and leaves
                            // the dialog open; the next result comes back through this same
                            // branch.
                            com.p2p.core.P2PManager.getInstance().checkPassword(this.fragment.contact.contactId, this.fragment.contact.contactPassword);
                        } else if (res == 9996) {
                            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                                this.fragment.dialog.dismiss();
                                this.fragment.dialog = null;
                            }
                            ToastUtil.show(this.fragment.context, R.string.insufficient_permissions);
                        }
                    }
                }
        } else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_REMOTE_DEFENCE")) {
                // The state is stored on the contact even when the extra is missing and it is -1.
                res = intent.getIntExtra("state", -1);
                String contactId = intent.getStringExtra("contactId");
                Contact contact = DeviceManager.getInstance().getFriendById(contactId);
                if (contact != null) {
                    contact.defenceState = res;
                }
                // Toasts appear only for a flagged contact, and the flag is cleared just after, so
                // each flagged request shows at most one toast: a flagged contact with state 4
                // gets net_error once, and a second state 4 gets none.
                if (res == 4) {
                    if (contact != null && contact.flagged) {
                        ToastUtil.show(this.fragment.context, R.string.net_error);
                    }
                } else if (res == 3 && contact != null && contact.flagged) {
                    ToastUtil.show(this.fragment.context, R.string.password_error);
                }
                if (contact != null && contact.flagged) {
                    DeviceManager.getInstance().setFriendFlag(contactId, false);
                }
                // The list is redrawn even when no contact matches the id.
                this.fragment.adapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("com.dranovio.babycam.SETTING_WIFI_SUCCESS")) {
                // Only requests are made here; no view is changed in this branch.
                DeviceManager deviceManager = DeviceManager.getInstance();
                deviceManager.requestFriendStates();
                deviceManager.startLocalSearch();
        } else if (intent.getAction().equals("com.dranovio.babycam.ADD_CONTACT_SUCCESS")) {
                localDeviceList = DeviceManager.getInstance().getLocalDevices();
                if (localDeviceList.size() > 0) {
                    this.fragment.localDeviceBar.setVisibility(View.VISIBLE);
                    this.fragment.localDeviceCount.setText("" + localDeviceList.size());
                } else {
                    this.fragment.localDeviceBar.setVisibility(View.GONE);
                }
                // After an add, the list view replaces the empty layout, whatever the local device
                // count is.
                this.fragment.noDeviceLayout.setVisibility(View.GONE);
                this.fragment.refreshList.setVisibility(View.VISIBLE);
        } else if (intent.getAction().equals("com.dranovio.babycam.DELETE_DEVICE_ALL")) {
                // Reverse of the add branch: shows the empty layout and hides the list.
                this.fragment.noDeviceLayout.setVisibility(View.VISIBLE);
                this.fragment.refreshList.setVisibility(View.GONE);
        }
    }
}
