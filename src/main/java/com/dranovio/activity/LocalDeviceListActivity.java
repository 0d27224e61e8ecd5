/*
 * Lists local devices through LocalDeviceAdapter, and the back button closes the page. While the
 * page exists, LocalDeviceReceiver, given this activity, receives ADD_CONTACT_SUCCESS broadcasts.
 * It is registered in onCreate and unregistered in onDestroy.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranovio.babycam.R;
import com.dranovio.lists.LocalDeviceAdapter;

public class LocalDeviceListActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public final int getActivityType() {
		return 44;
	}
	
	private Context context;
	
	private ImageView backButton;
	private ListView deviceListView;
	
	LocalDeviceAdapter deviceAdapter;
	/**
	 * Makes onDestroy unregister only after onCreate registered, which avoids
	 * IllegalArgumentException from unregisterReceiver.
	 */
	boolean registered;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = LocalDeviceListActivity.this;
		setContentView(R.layout.activity_local_device_list);
		
		backButton = (ImageView)findViewById(R.id.back_btn);
		deviceListView = (ListView)findViewById(R.id.list_local_device);
		
		deviceAdapter = new LocalDeviceAdapter(this);
		deviceListView.setAdapter(deviceAdapter);
		
		backButton.setOnClickListener(this);
		
		IntentFilter filter = new IntentFilter();
    	filter.addAction("com.dranovio.babycam.ADD_CONTACT_SUCCESS");
    	context.registerReceiver(addContactReceiver, filter);
    	registered = true;
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(registered){
			context.unregisterReceiver(addContactReceiver);
			registered = false;
		}
	}
	
	/**
	 * As a field initializer this runs before onCreate, so the receiver is non-null when it is
	 * registered.
	 */
	private BroadcastReceiver addContactReceiver = new LocalDeviceReceiver(this);
	
}
