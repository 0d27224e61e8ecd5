/*
 * Turns APK download messages into notification updates on the handler's thread. Message 17
 * carries progress in arg1, 18 opens the installer for the downloaded file, and 19 reports a
 * failure. The path it opens uses the same MyBaby/apk/MyBaby.apk names that ApkDownloadThread
 * passes to the downloader.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.dranovio.util.ToastUtil;

import java.io.File;

final class MainHandler extends Handler
{

    MainHandler(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    public final void handleMessage(Message message)
    {
        // Read for every message but used only by 17 and 19.
        int progress = message.arg1;
        switch(message.what)
        {
        default:
            return;

        case 18:
            MyApp.instance.cancelDownloadNotification();
            Intent intent = new Intent("android.intent.action.VIEW");
            // Built from the external storage root, so a root of /sdcard gives
            // /sdcard/MyBaby/apk/MyBaby.apk.
            File file = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/MyBaby/apk/MyBaby.apk").toString());
            // If the file is missing, the notification has already been cancelled and nothing else
            // happens.
            if(file.exists())
            {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                MainActivity.context.startActivity(intent);
                return;
            }
            break;

        case 17:
            // refresh the download notification at most once per second
            if(System.currentTimeMillis() - lastUpdateTime > 1000L)
            {
                MyApp.instance.showDownloadNotification(17, progress);
                lastUpdateTime = System.currentTimeMillis();
                return;
            }
            break;

        case 19:
            MyApp.instance.showDownloadNotification(19, progress);
            ToastUtil.show(MainActivity.context, R.string.down_fault);
            return;
        }
    }

    final MainActivity activity;
    /**
     * Starts at 0, so the first progress message always passes the one-second check.
     */
    long lastUpdateTime;
}
