/*
 * Foreground service that, on each start, reads the stored account and connects the P2P layer with
 * it. On success it creates the call notifier once and starts a monitor on a new
 * ConnectionManager. On destruction it stops that monitor, disconnects P2P and releases the
 * notifier.
 */
package com.dranovio.global;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.p2p.core.P2PManager;
import com.dranovio.CallNotifier;
import com.dranovio.babycam.R;
import com.dranovio.background.ConnectionManager;
import com.dranovio.device.Account;

public class MainService extends Service{
	
	Context context;
	CallNotifier notifier;
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		Notification notification = new Notification();
		// A foreground notification without a small icon is refused on current Android.
		notification.icon = R.drawable.ic_launcher;
		// Id 1 identifies this service's foreground notification.
		startForeground(1, notification);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// No ConnectionManager exists when the connection never succeeded.
		if (ConnectionManager.getInstance() != null)
			ConnectionManager.getInstance().stopMonitor();
		P2PManager.getInstance().disconnect();
		if (notifier != null)
			notifier.release();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		
		Account acc = AccountManager.getAccount(this);
		
		try {
			// The codes are parsed as long and narrowed to int, which keeps the low 32 bits:
			// 4294967297 becomes 1. An unparseable code, or a null account, throws here; the catch
			// handles it and no connection is made.
			int code1 = (int) Long.parseLong(acc.code1);
			int code2 = (int) Long.parseLong(acc.code2);
			if(acc != null)
			if(P2PManager.getInstance().connect(acc.accountId, code1, code2))
			{
				// Notifier and monitor are created only after a successful connect; the notifier once.
				if (notifier == null)
					notifier = new CallNotifier(getApplicationContext());
				// Each successful start creates a new ConnectionManager, which becomes the static
				// instance that onDestroy stops.
				ConnectionManager remonitor = new ConnectionManager(context);
				remonitor.startMonitor();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The superclass implementation calls onStart, which is where the connection is made.
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
