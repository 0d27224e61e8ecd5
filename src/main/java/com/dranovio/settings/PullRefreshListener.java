/*
 * On a pull-to-refresh gesture, stamps the header with the current time as the last update, then
 * starts a DeviceSyncTask, whose completion ends the refresh.
 */
package com.dranovio.settings;

import android.text.format.DateUtils;

import com.lib.pullToRefresh.PullToRefreshBase;
import com.lib.pullToRefresh.OnRefreshListener;

final class PullRefreshListener implements OnRefreshListener {
    final ContactController fragment;

    PullRefreshListener(ContactController controller) {
        this.fragment = controller;
    }

    @Override
    public final void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Abbreviated date and time for the device locale, shown as the header's last-updated
        // label.
        String formatDateTime = DateUtils.formatDateTime(this.fragment.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshBase.getHeaderLabels().setLastUpdatedLabel(formatDateTime);
        new DeviceSyncTask(this.fragment).execute();
    }
}
