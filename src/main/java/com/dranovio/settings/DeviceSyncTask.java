/*
 * Runs a device refresh off the UI thread. It starts a local search, and when there are friends it
 * requests their states and waits for ContactsReceiver to set friendStateLoaded. It then tells the
 * pull-to-refresh list that the refresh is complete.
 */
package com.dranovio.settings;

import android.os.AsyncTask;
import android.util.Log;

import com.dranovio.global.DeviceManager;
import com.dranovio.util.ThreadUtils;

final class DeviceSyncTask extends AsyncTask {
    final ContactController fragment;

    DeviceSyncTask(ContactController controller) {
        this.fragment = controller;
    }

    private String[] syncDevices() {
        Log.e("my", "doInBackground");
        DeviceManager instance = DeviceManager.getInstance();
        instance.startLocalSearch();
        if (DeviceManager.getFriendCount() != 0) {
            // Cleared first so the wait below stops only for a states broadcast that follows this
            // request.
            this.fragment.friendStateLoaded = false;
            instance.requestFriendStates();
            // wait until the friend states broadcast has arrived, at most ten seconds
            for (int i = 0; i < 10 && !this.fragment.friendStateLoaded; i++) {
                ThreadUtils.sleep(1000L);
            }
            // One more second after the wait, whether or not states arrived; with no friends the
            // task ends without waiting.
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return syncDevices();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        this.fragment.refreshList.onRefreshComplete();
        super.onPostExecute(obj);
    }
}
