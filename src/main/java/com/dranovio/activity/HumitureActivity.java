/*
 * Views and edits the low and high temperature and humidity alarm thresholds of the device in the
 * "contact" extra. onCreate sets up four numeric wheels and registers HumitureBroadcastReceiver
 * for the set, acknowledgement, data-error and not-supported broadcasts. It then requests both
 * current thresholds. showTemperature and showHumidity move the wheels and labels to match the
 * stored threshold fields. The set buttons turn the wheel positions back into values, send only
 * the thresholds that changed, and keep a loading dialog open while a request is pending.
 */
package com.dranovio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.dranovio.lists.NumericWheelAdapter;
import com.dranovio.storage.Contact;
import com.dranovio.wheel.widget.OnWheelChangedListener;
import com.dranovio.wheel.widget.WheelView;
import com.dranovio.widget.DialogManager;

public class HumitureActivity extends Activity implements View.OnClickListener {
	
	Context context;
	
	ImageView backButton;
	RelativeLayout temperatureToggle, humidityToggle, temperatureRange, humidityRange;
	TextView temperatureText, humidityText;
	TextView temperatureTitle, humidityTitle;
	
	WheelView lowTemperatureWheel, highTemperatureWheel, lowHumidityWheel, highHumidityWheel;
	TextView lowTemperatureText, highTemperatureText;
	TextView lowHumidityText, highHumidityText;
	TextView temperatureSetButton, humiditySetButton;
	
	/**
	 * Cleared each time showLoadingDialog opens a new dialog and set by setLoadingCancelled.
	 */
	boolean loadingCancelled = false;
	/**
	 * Each state is 0 while its range panel is hidden and 1 while it is shown; both start at 0.
	 */
	int temperatureState, humidityState = 0;//切换
	/**
	 * Temperatures may still be in unsigned-byte form until showTemperature converts them in
	 * place.
	 */
	int lowTemperature, highTemperature, lowHumidity, highHumidity;

	Contact contact;

	DialogManager loadingDialog;
	
	private boolean receiverRegistered = false;
	private BroadcastReceiver receiver = new HumitureBroadcastReceiver(this);
	
	private void showLoadingDialog() {
		// A new dialog opens only when none is showing, so repeated taps keep the dialog that is
		// already open.
		if(loadingDialog == null || loadingDialog.isShowing() == false){
			loadingDialog = new DialogManager(context);
			loadingDialog.setOnCancelListener(new HumitureCancelListener(this));
			loadingDialog.showLoading2();
			loadingDialog.disableCancelOnTouchOutside();
			loadingCancelled = false;
		}
	}

	// Values above 100 are negative numbers sent as unsigned bytes
	static int toSignedByte(int value){
		// For example, 251 becomes -5 and 60 stays 60. Because values at or below 100 are returned
		// unchanged, converting a second time has no effect.
		if(value > 100){
			return value - 256;
		}else{
			return value;
		}
	}

	static void showHumidity(HumitureActivity activity){
		// The wheels list 10..70 and 30..90, so item index = value - 10 for low and value - 30 for
		// high.
		activity.lowHumidityWheel.setCurrentItem(activity.lowHumidity - 10);
		activity.highHumidityWheel.setCurrentItem(activity.highHumidity - 30);
		// The two parts are joined with no separator between the lowest percentage and the highest
		// label.
		String title = MyApp.instance.getResources().getString(R.string.this_lowest_humidity) + " " + activity.lowHumidity + "%"
				+ MyApp.instance.getResources().getString(R.string.this_highest_humidity) + " " + activity.highHumidity + "%";
		activity.humidityTitle.setText(title);
		String highText = MyApp.instance.getResources().getString(R.string.highest_humidity) + activity.highHumidity + "%";
		activity.highHumidityText.setText(highText);
		String lowText = MyApp.instance.getResources().getString(R.string.lowest_humidity) + activity.lowHumidity + "%";
		activity.lowHumidityText.setText(lowText);
	}

	static void showTemperature(HumitureActivity activity){
		// Converts the stored values in place before they are used as wheel positions.
		activity.lowTemperature = toSignedByte(activity.lowTemperature);
		activity.highTemperature = toSignedByte(activity.highTemperature);
		// The high wheel starts at 5 and the low wheel at -5, so the index is value - 5 and value
		// + 5. For example, high 30 gives index 25, and low -5 gives index 0.
		activity.highTemperatureWheel.setCurrentItem(activity.highTemperature - 5);
		activity.lowTemperatureWheel.setCurrentItem(activity.lowTemperature + 5);
		String title = MyApp.instance.getResources().getString(R.string.this_lowest_temperature) + " " + activity.lowTemperature + "\u2103"
				+ MyApp.instance.getResources().getString(R.string.this_highest_temperature) + " " + activity.highTemperature + "\u2103";
		activity.temperatureTitle.setText(title);
		String highText = MyApp.instance.getResources().getString(R.string.highest_temperature) + activity.highTemperature + "\u2103";
		activity.highTemperatureText.setText(highText);
		String lowText = MyApp.instance.getResources().getString(R.string.lowest_temperature) + activity.lowTemperature + "\u2103";
		activity.lowTemperatureText.setText(lowText);
	}

	/**
	 * Marks the current loading dialog as cancelled; the next call to showLoadingDialog clears the
	 * mark.
	 */
	static void setLoadingCancelled(HumitureActivity activity){
		activity.loadingCancelled = true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.set_temperature_relative:
			// Each tap flips the panel between shown (1) and hidden (0).
			if (0 == temperatureState) {
				temperatureState = 1;
				temperatureRange.setVisibility(View.VISIBLE);
			} else {
				temperatureState = 0;
				temperatureRange.setVisibility(View.GONE);
			}
			break;
		case R.id.set_humidity_relative:
			if (0 == humidityState) {
				humidityState = 1;
				humidityRange.setVisibility(View.VISIBLE);
			} else {
				humidityState = 0;
				humidityRange.setVisibility(View.GONE);
			}	
			break;
			
		case R.id.temperature_set:
			showLoadingDialog();
			// This reverses the offsets in showTemperature: low index 0 means -5, and high index 0
			// means 5.
			int newLowTemperature = lowTemperatureWheel.getCurrentItem()-5;
			int newHighTemperature = highTemperatureWheel.getCurrentItem()+5;
			// Only thresholds that differ from the device's values are sent; when both match, no
			// request is sent and the loading dialog closes again.
			if(newLowTemperature != lowTemperature){
				// The third argument picks temperature (0) or humidity (1). The fourth picks low
				// (0) or high (1). The value goes in the slot for the side being set, and the
				// other slot is 0.
				P2PManager.getInstance().setHumitureThreshold(contact.contactId, contact.contactPassword, 0, 0, newLowTemperature, 0);
			}
			if(newHighTemperature != highTemperature){
				P2PManager.getInstance().setHumitureThreshold(contact.contactId, contact.contactPassword, 0, 1, 0, newHighTemperature);
			}
			if(newLowTemperature == lowTemperature && newHighTemperature == highTemperature){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			
			break;
		case R.id.humidity_set:
			showLoadingDialog();
			// Reverses the index offset, as for the temperature wheels.
			int newLowHumidity = lowHumidityWheel.getCurrentItem() + 10;
			// For example, high humidity wheel index 20 gives 50%.
			int newHighHumidity = highHumidityWheel.getCurrentItem() + 30;
			if(newLowHumidity != lowHumidity){
				P2PManager.getInstance().setHumitureThreshold(contact.contactId, contact.contactPassword, 1, 0, newLowHumidity, 0);
			}
			if(newHighHumidity != highHumidity){
				P2PManager.getInstance().setHumitureThreshold(contact.contactId, contact.contactPassword, 1, 1, 0, newHighHumidity);
			}
			if(newLowHumidity == lowHumidity && newHighHumidity == highHumidity){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			break;	
		}
	}
	
	/**
	 * Each listener is shared by both wheels of its pair.
	 */
	OnWheelChangedListener humidityListener = new HumidityWheelListener(this);
	OnWheelChangedListener temperatureListener = new TemperatureWheelListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = HumitureActivity.this;
		
		Intent intent = getIntent();
		contact = (Contact) intent.getSerializableExtra("contact");
		
		setContentView(R.layout.activity_set_humiture);
		
		backButton = (ImageView)findViewById(R.id.back_btn);
		temperatureToggle = (RelativeLayout)findViewById(R.id.set_temperature_relative);
		humidityToggle = (RelativeLayout)findViewById(R.id.set_humidity_relative);
		temperatureRange = (RelativeLayout)findViewById(R.id.set_temperatureVar_relative);
		humidityRange = (RelativeLayout)findViewById(R.id.set_humidityVar_relative);
		temperatureText = (TextView)findViewById(R.id.temperature_text);
		humidityText = (TextView)findViewById(R.id.humidity_text);
		temperatureTitle = (TextView)findViewById(R.id.title_temperatura);
		humidityTitle = (TextView)findViewById(R.id.title_humidity);
		
		lowTemperatureText = (TextView)findViewById(R.id.set_t_lower_text);
		highTemperatureText = (TextView)findViewById(R.id.set_t_up_text);	
		lowHumidityText = (TextView)findViewById(R.id.set_h_lower_text);
		highHumidityText = (TextView)findViewById(R.id.set_h_up_text);	
		
		temperatureSetButton = (TextView)findViewById(R.id.temperature_set);
		humiditySetButton = (TextView)findViewById(R.id.humidity_set);	
		
		lowHumidityWheel = (WheelView)findViewById(R.id.date_h_lower);
		// The ranges are humidity low 10..70 and high 30..90, and temperature low -5..55 and high
		// 5..65.
		lowHumidityWheel.setViewAdapter(new NumericWheelAdapter(context, 10, 70));
		lowHumidityWheel.addChangedListener(humidityListener);
		lowHumidityWheel.invalidateWheel();
		
		highHumidityWheel = (WheelView)findViewById(R.id.date_h_up);
		highHumidityWheel.setViewAdapter(new NumericWheelAdapter(context, 30, 90));
		highHumidityWheel.addChangedListener(humidityListener);
		highHumidityWheel.invalidateWheel();
		
		lowTemperatureWheel = (WheelView)findViewById(R.id.date_t_lower);
		lowTemperatureWheel.setViewAdapter(new NumericWheelAdapter(context, -5, 55));
		lowTemperatureWheel.addChangedListener(temperatureListener);
		lowTemperatureWheel.invalidateWheel();
		
		highTemperatureWheel = (WheelView)findViewById(R.id.date_t_up);
		highTemperatureWheel.setViewAdapter(new NumericWheelAdapter(context, 5, 65));
		highTemperatureWheel.addChangedListener(temperatureListener);
		highTemperatureWheel.invalidateWheel();

		temperatureToggle.setOnClickListener(this);
		humidityToggle.setOnClickListener(this);
		backButton.setOnClickListener(this);
		temperatureSetButton.setOnClickListener(this);
		humiditySetButton.setOnClickListener(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovio.babycam.ACK_RET_SET_HUMIDITY");
		filter.addAction("com.dranovio.babycam.ACK_RET_SET_TEMPERATURA");
		filter.addAction("com.dranovio.babycam.RET_SET_HUMIDITY");
		filter.addAction("com.dranovio.babycam.RET_SET_TEMPERATURA");
		filter.addAction("com.dranovio.babycam.MESG_SET_TH_DATA_ERROR");
		filter.addAction("com.dranovio.babycam.MESG_SET_DEVICE_NOT_SUPPORT");
		// The receiver is registered before the threshold requests below, so their replies can be
		// received.
		context.registerReceiver(receiver, filter);
		receiverRegistered = true;

		// Asks for the temperature (0) and humidity (1) thresholds; the answers come back as
		// broadcasts.
		P2PManager.getInstance().getHumitureThreshold(contact.contactId, contact.contactPassword, 0);
		P2PManager.getInstance().getHumitureThreshold(contact.contactId, contact.contactPassword, 1);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only after a registration, because unregistering an unknown receiver throws
		// IllegalArgumentException.
		if(receiverRegistered){
			receiverRegistered = false;
			context.unregisterReceiver(receiver);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
