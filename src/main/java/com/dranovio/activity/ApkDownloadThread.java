/*
 * Runs the APK download on its own thread, so the click handler that starts it returns at once;
 * the storage path comes from the main activity.
 */
package com.dranovio.activity;

final class ApkDownloadThread extends Thread
{

    ApkDownloadThread(UpdateNowListener updatenowlistener)
    {
        super();
        clickListener = updatenowlistener;
    }

    public final void run()
    {
        com.p2p.core.d.ApkDownloader.getInstance().download(clickListener.receiver.activity.storagePath, "MyBaby/apk", "MyBaby.apk");
    }

    final UpdateNowListener clickListener;
}
