/*
 * Lists the stored alarm records for the current network name and lets the user clear them after a
 * confirmation dialog. onCreate loads the records through AlarmDataUtil into an
 * AlarmRecordAdapter. It then registers a receiver for REFRESH_ALARM_RECORD, which AlarmActivity
 * broadcasts after saving an alarm, so the list can reload while this screen is open. Confirming
 * the clear dialog runs ResetConfirmListener with this activity. The receiver is unregistered in
 * onDestroy only when it is still flagged as registered.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dranovio.babycam.R;
import com.dranovio.global.AccountManager;
import com.dranovio.global.NetworkState;
import com.dranovio.lists.AlarmRecordAdapter;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.widget.DialogManager;

import java.util.List;

/** 查看报警记录界面 */
public class AlarmRecordActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView backBtn;
	ImageView clearBtn;
	ListView listView;
	AlarmRecordAdapter adapter;
	List list;
	RelativeLayout loadingLayout;
	Context context;
	private boolean receiverRegistered = false;
	/**
	 * Built with this activity so a refresh broadcast can reach its list and adapter.
	 */
	private BroadcastReceiver receiver = new AlarmRecordReceiver(this);

	@Override
	public final int getActivityType() {
		return 9;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.clear:
			DialogManager dialog = new DialogManager(context,
					context.getResources().getString(
							R.string.delete_alarm_records),
					context.getResources().getString(
							R.string.confirm_clear), context
							.getResources().getString(R.string.clear),
					context.getResources().getString(
							R.string.cancel));
			// Only the confirm button triggers ResetConfirmListener; cancelling leaves the records
			// untouched.
			dialog.setConfirmListener(new ResetConfirmListener(this));
			dialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_record);
		context = this;
		backBtn = (ImageView) findViewById(R.id.back_btn);
		clearBtn = (ImageView) findViewById(R.id.clear);
		listView = (ListView) findViewById(R.id.list_allarm);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		clearBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		// Records are filtered by the network name current at creation; AlarmActivity stores each
		// record under that same name.
		list = AlarmDataUtil.getAlarmRecords(context,
				NetworkState.networkName);
		adapter = new AlarmRecordAdapter(this, list);
		listView.setAdapter(adapter);
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction("com.dranovio.babycam.REFRESH_ALARM_RECORD");
		context.registerReceiver(receiver, ifilter);
		receiverRegistered = true;
		AccountManager.getInstance().update(context);
		Log.e("my", "AlarmRecordActivity");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The guard keeps a second onDestroy pass from unregistering twice.
		if (receiverRegistered) {
			context.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
