package com.dranovio.activity;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;

/**
 * 回放: the devices, in the device list's order; a tap opens that device's recorded files.
 */
public class PlaybackSelectActivity extends BaseActivity {
	Context context;
	ListView listView;

	@Override
	public final int getActivityType() {
		return 61;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playback_select);
		context = this;
		List<String> names = new ArrayList<String>();
		// List position i is DeviceManager's friend i, so a tapped position leads back to its
		// device.
		for (int i = 0; i < DeviceManager.getFriendCount(); i++) {
			names.add(DeviceManager.getFriend(i).contactName);
		}
		listView = (ListView) findViewById(R.id.list_device);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new PlaybackSelectItemClickListener(this));
	}
}
