package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

/**
 * An offline device joins the Wi-Fi: asks the Wi-Fi name and password and hands them to
 * AddWaitActicity; the device then gets the name and password kept in AddContactActivity's
 * statics. RadarAddWifiResultReceiver takes the result.
 */
public class RadarAddActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	EditText ssidInput;
	EditText wifiPwdInput;
	RadarAddWifiResultReceiver receiver = new RadarAddWifiResultReceiver(this);

	@Override
	public final int getActivityType() {
		return 74;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radar_add);
		context = this;
		ssidInput = (EditText) findViewById(R.id.input_wifi_name);
		wifiPwdInput = (EditText) findViewById(R.id.input_wifi_pwd);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
		// The receiver stays registered for this screen's whole life, also while AddWaitActicity
		// is on top.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovio.babycam.RADAR_SET_WIFI_FAILED");
		filter.addAction("com.dranovio.babycam.RADAR_SET_WIFI_SUCCESS");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.next:
			// Only the Wi-Fi name must be non-blank; an empty Wi-Fi password is passed on.
			if (ssidInput.getText().toString().trim().equals("")) {
				ToastUtil.show(context, R.string.input_wifi_name);
				return;
			}
			Intent intent = new Intent(context, AddWaitActicity.class);
			// The name is trimmed only for the check and is sent as typed.
			intent.putExtra("ssid", ssidInput.getText().toString());
			intent.putExtra("wifiPwd", wifiPwdInput.getText().toString());
			// Marks this flow for AddWaitActicity.
			intent.putExtra("isRadar", true);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
