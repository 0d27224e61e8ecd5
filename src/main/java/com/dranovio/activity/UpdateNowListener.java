/*
 * Handles the update dialog's update-now button. It closes and forgets the dialog, then, unless a
 * download is already running, shows a notification at progress 0 and a start toast and launches
 * an ApkDownloadThread.
 */
package com.dranovio.activity;

import android.view.View;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.dranovio.util.ToastUtil;

final class UpdateNowListener
    implements android.view.View.OnClickListener
{

    UpdateNowListener(MainReceiver mainreceiver)
    {
        receiver = mainreceiver;
    }

    public final void onClick(View view)
    {
        if(receiver.activity.updateDialog != null)
        {
            receiver.activity.updateDialog.dismiss();
            // Nulled so the next update notice in MainReceiver builds a fresh dialog.
            receiver.activity.updateDialog = null;
        }
        // start the download only when none is running yet
        if(!com.p2p.core.d.ApkDownloader.getInstance().isDownloading())
        {
            MyApp.instance.showDownloadNotification(17, 0);
            ToastUtil.show(MainActivity.context, R.string.start_down);
            (new ApkDownloadThread(this)).start();
        }
    }

    final MainReceiver receiver;
}
