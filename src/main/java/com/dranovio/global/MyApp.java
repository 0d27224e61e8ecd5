/*
 * Application subclass that exposes itself through a static field for code without a Context. It
 * posts and cancels two status-bar notifications built from custom RemoteViews layouts. The
 * running notification uses the app_name string id as its notification id and opens
 * ForwardActivity. The download notification uses a fixed numeric id and opens ForwardDownActivity
 * with the state as an extra. Both are posted only when PreferenceHelper.isShowNotify allows;
 * cancelling always happens.
 */
package com.dranovio.global;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dranovio.activity.ForwardActivity;
import com.dranovio.activity.ForwardDownActivity;
import com.dranovio.babycam.R;
import com.dranovio.storage.PreferenceHelper;

public class MyApp extends Application {

	/**
	 * Null until onCreate runs.
	 */
	public static MyApp instance;
	public static boolean initialized = false;
	private NotificationManager notificationManager;
	private RemoteViews download;
	private Notification notification;


	/**
	 * Fetched on first use and cached for every notification method.
	 */
	private NotificationManager getNotificationManager(){
		if(notificationManager==null){
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}

	public void showRunningNotification(){
		if(PreferenceHelper.isShowNotify(this)){
			notificationManager=getNotificationManager();
			notification=new Notification();
			long when = System.currentTimeMillis();
			notification = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.app_name), when);
			// FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
			notification.flags |= Notification.FLAG_ONGOING_EVENT; 
			RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notify_status_bar);
			contentView.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
			contentView.setTextViewText(R.id.title, getResources().getString(R.string.app_name)+" "+getResources().getString(R.string.running_in_the_background));
			notification.contentView = contentView;
			Intent notificationIntent = new Intent(this, ForwardActivity.class); 
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent , PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			// Posting under the same id replaces any earlier running notification.
			notificationManager.notify(R.string.app_name, notification);
		}
	}
	
	/**
	 * state 18 means complete, 17 in progress and 19 failed; count is a percentage from 0 to 100,
	 * e.g. 40 shows "40%" with the bar at 40 of 100.
	 */
	public void showDownloadNotification(int state,int count){
		if(PreferenceHelper.isShowNotify(this)){
			notificationManager=getNotificationManager();
			notification=new Notification();
			long when = System.currentTimeMillis();
			notification = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.app_name), when);
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			// AUTO_CANCEL removes the notification when it is tapped, even though it is also
			// marked ongoing.
			notification.flags |=Notification.FLAG_AUTO_CANCEL;
			download = new RemoteViews(getPackageName(), R.layout.notify_down_bar);
			download.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
			Intent it = new Intent(this, ForwardDownActivity.class); 
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// State 18 ignores count and always shows 100%, while 17 and 19 show count. Any other
			// state leaves the text and bar unset and puts no state extra on the intent, but the
			// notification is still posted.
			switch (state) {
			case 18:
				download.setTextViewText(R.id.down_complete_text, getResources().getString(R.string.down_complete_click));
				download.setTextViewText(R.id.progress_value, "100%");
				download.setProgressBar(R.id.progress_bar, 100, 100, false);
				it.putExtra("state", 18);
				break;
			case 17:
				download.setTextViewText(R.id.down_complete_text, getResources().getString(R.string.down_londing_click));
				download.setTextViewText(R.id.progress_value, count+"%");
				download.setProgressBar(R.id.progress_bar, 100, count, false);
				it.putExtra("state", 17);
				break;
			case 19:
				download.setTextViewText(R.id.down_complete_text, getResources().getString(R.string.down_fault_click));
				download.setTextViewText(R.id.progress_value, count+"%");
				download.setProgressBar(R.id.progress_bar, 100, count, false);
				it.putExtra("state", 19);
				break;
			default:
				break;
			}
			notification.contentView = download;
			// With request code 0 and FLAG_UPDATE_CURRENT, every post updates the same
			// PendingIntent's extras, so a tap delivers the latest state.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, it , PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			// Fixed id shared with cancelDownloadNotification; each call replaces the previous
			// download notification.
			notificationManager.notify(1394959714, notification);
		}
	}
	
	public void cancelRunningNotification() {
		notificationManager=getNotificationManager();
		// Cancels by the same id that showRunningNotification uses to post.
		notificationManager.cancel(R.string.app_name);
		
	}

	public void cancelDownloadNotification() {
		notificationManager=getNotificationManager();
		notificationManager.cancel(1394959714);
	}
	
	@Override
	public void onCreate() {
		
        // Set before super.onCreate runs; initialized becomes true only afterwards.
        instance = this;
		super.onCreate();
		initialized = true;
	}

}
