/*
 * Shows the alarm push binding for one device. onCreate reads the contact id and password from the
 * intent and registers a receiver for the get/set bind alarm id results and their
 * acknowledgements. It then asks P2PManager for the bound alarm ids. Replies arrive as broadcasts
 * to a receiver built with this activity, which can call hideProgressBar. The AddBar delete
 * listener is also given this activity. The receiver is unregistered once in onDestroy, guarded by
 * registered.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lib.addBar.AddBar;
import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;

/**
 * 报警推送
 */
public class AlarmPushAccountActivity extends BaseActivity implements
		View.OnClickListener {
	AddBar addBar;
	ImageView backBtn;
	RelativeLayout addAlarmItem;
	ProgressBar progressBar;
	Context context;
	String[] alarmIds;
	DialogManager verifyDialog;
	boolean registered = false;

	@Override
	public final int getActivityType() {
		return 53;
	}

	/**
	 * Hides the loading spinner with GONE, so it takes no layout space.
	 */
	public final void hideProgressBar(){
		progressBar.setVisibility(View.GONE);
	}
	
	BroadcastReceiver receiver = new AlarmPushReceiver(this);
	String contactId,contactPassword;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_push_msg);
		context = this;
		Intent lintent = getIntent();
		// Missing extras read as null and are passed on unchanged to requestBindAlarmId.
		contactPassword = lintent.getStringExtra("contactPassword");
		contactId = lintent.getStringExtra("contactId");
		addBar = (AddBar) findViewById(R.id.add_bar);
		progressBar = ((ProgressBar) findViewById(R.id.progressBar_alarmId));
		addAlarmItem = (RelativeLayout)findViewById(R.id.add_alarm_item);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		addBar.setDeleteListener(new DeleteAlarmItemListener(this));
		registered = true;
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction("com.dranovio.babycam.RET_GET_BIND_ALARM_ID");
		ifilter.addAction("com.dranovio.babycam.RET_SET_BIND_ALARM_ID");
		ifilter.addAction("com.dranovio.babycam.ACK_RET_SET_BIND_ALARM_ID");// 服务
																		// 确认
																		// 收到

		ifilter.addAction("com.dranovio.babycam.ACK_RET_GET_BIND_ALARM_ID");// 服务
																		// 确认
																		// 收到
		context.registerReceiver(receiver, ifilter);
		// The request is sent only after the receiver is registered, so its reply broadcasts can
		// be caught.
		P2PManager.getInstance().requestBindAlarmId(contactId, contactPassword);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag prevents a second unregister, which Android rejects for a receiver that is not
		// registered.
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}
}
