/*
 * Reads and sets the date, time and timezone of the device passed in as a contact, using scrolling
 * wheels. onCreateView fills the wheels with the phone's current date and time and registers a
 * TimeResultReceiver for the time and timezone broadcasts. It then requests the device time and
 * NPC settings, and onDestroyView unregisters the receiver. Scrolling a wheel goes through
 * TimeWheelListener, which calls updateDayRange so the day wheel matches the chosen month and
 * year. The set-time row runs DateSyncTask on a DelayedCallbackThread, and the timezone button
 * sends the wheel index directly.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.background.DelayedCallbackThread;
import com.dranovio.lists.NumericWheelAdapter;
import com.dranovio.storage.Contact;
import com.dranovio.wheel.widget.OnWheelChangedListener;
import com.dranovio.wheel.widget.WheelView;

import java.util.Calendar;

/**
 * @类描述：对设备设置时间的设置与显示
 */
public final class TimeControlFragment extends BaseControlFragment implements OnClickListener {
	Context context;
	/**
	 * Guards the unregister in onDestroyView so it runs only after a matching register.
	 */
	private boolean registered = false;
	Contact contact;
	/**
	 * Set true while any date wheel is scrolling, by TimeWheelListener.
	 */
	boolean wheelScrolling = false;
	/**
	 * Holds the timezone wheel's index last sent to the device, not an hour offset.
	 */
	int timezone;
	String timeString;
	
	WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    WheelView timezoneWheel;

	RelativeLayout settingTimeLayout;
	RelativeLayout urbanTitleLayout;
	TextView timeText;
	ProgressBar progressBar;
	Button setTimezoneButton;
	
	/**
	 * Rebuilds the day wheel for the selected year and month. Wheel indices are offsets: year =
	 * index + 2010 and month = index + 1. Leap years use the Gregorian rule, so 2024 gives
	 * February 29 days and 2023 gives 28. When the current index lies past the new last day, the
	 * wheel is invalidated before the shorter adapter is set; for example, index 30 (day 31) in
	 * April exceeds 29.
	 */
	public final void updateDayRange() {
        int year = yearWheel.getCurrentItem() + 2010;
        int month = 1 + monthWheel.getCurrentItem();

        // 31-day months need no invalidate because no day index can exceed the longest range.
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
        	dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        } else if (month == 2) {
            boolean leap = false;	//闰年
          
            if (year % 100 == 0) {
            	if (year % 400 == 0) {
            		leap = true;
            	}
            } else if (year % 4 == 0){
            	leap = true;
            }
          
            if (leap) {
            	if (dayWheel.getCurrentItem() > 28) {
            		dayWheel.invalidateWheel();
            	}
            	dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
            } else {
            	if (dayWheel.getCurrentItem() > 27) {
            		dayWheel.invalidateWheel();
            	}
            	dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
            }
        } else {
        	if (dayWheel.getCurrentItem() > 29) {
        		dayWheel.invalidateWheel();
        	}
        	dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
        }
	}
	
	/**
	 * Shared by the year, month and day wheels; the hour and minute wheels have no listener
	 * because they do not affect the day range.
	 */
	OnWheelChangedListener wheelListener = new TimeWheelListener(this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Context comes from the static MainControlActivity.context, and the receiver is
		// registered on it.
		context = MainControlActivity.context;
		Bundle bundle = getArguments();
		// The arguments must hold a Contact under "contact"; its id and password are used for
		// every request below.
		contact = (Contact) bundle.getSerializable("contact");
		View view = inflater.inflate(R.layout.fragment_time_control, container, false);
		Calendar calendar = Calendar.getInstance();
		
		settingTimeLayout = (RelativeLayout) view.findViewById(R.id.setting_time);
		timeText = (TextView) view.findViewById(R.id.time_text);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		// The set-time row starts disabled, and onClick disables it again while a sync is running.
		settingTimeLayout.setEnabled(false);
		settingTimeLayout.setOnClickListener(this);

		int curYear = calendar.get(Calendar.YEAR);
        yearWheel = (WheelView) view.findViewById(R.id.date_year);
        // The year range is 2010 to 2036, so the current item is year - 2010; for example, 2025
        // sits at index 15.
        yearWheel.setViewAdapter(new NumericWheelAdapter(context, 2010, 2036));
        yearWheel.setCurrentItem(curYear - 2010);
        yearWheel.addChangingListener(wheelListener);
        yearWheel.invalidateWheel();
        
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        monthWheel = (WheelView) view.findViewById(R.id.date_month);
        monthWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        // Calendar months are 0-based, so the +1 above and -1 here give the 0-based index into the
        // 1..12 adapter.
        monthWheel.setCurrentItem(curMonth - 1);
        monthWheel.addChangingListener(wheelListener);
        monthWheel.invalidateWheel();
        
        int curDay = calendar.get(Calendar.DATE);
        dayWheel = (WheelView) view.findViewById(R.id.date_day);
        // The day wheel starts at 31 entries regardless of month; it is trimmed only when a date
        // wheel scrolls.
        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        dayWheel.setCurrentItem(curDay - 1);
        dayWheel.addChangingListener(wheelListener);
        dayWheel.invalidateWheel();
        
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        hourWheel = (WheelView) view.findViewById(R.id.date_hour);
        hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
        hourWheel.setCurrentItem(curHour);
        hourWheel.invalidateWheel();
        
        int curMinute = calendar.get(Calendar.MINUTE);
        minuteWheel = (WheelView) view.findViewById(R.id.date_minute);
        minuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
        minuteWheel.setCurrentItem(curMinute);
        minuteWheel.invalidateWheel();
        
        timezoneWheel = (WheelView) view.findViewById(R.id.w_urban);
        // The wheel lists -11 to 12 and is not positioned, so it starts at index 0, which displays
        // -11.
        timezoneWheel.setViewAdapter(new NumericWheelAdapter(context, -11, 12));
        timezoneWheel.invalidateWheel();

        setTimezoneButton = (Button) view.findViewById(R.id.bt_set_timezone);
        setTimezoneButton.setOnClickListener(this);
        
        urbanTitleLayout = (RelativeLayout) view.findViewById(R.id.setting_urban_title);
		
        IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.dranovio.babycam.ACK_RET_SET_TIME");
		intentfilter.addAction("com.dranovio.babycam.ACK_RET_GET_TIME");
		intentfilter.addAction("com.dranovio.babycam.RET_SET_TIME");
		intentfilter.addAction("com.dranovio.babycam.RET_GET_TIME");
		intentfilter.addAction("com.dranovio.babycam.RET_GET_TIME_ZONE");
		intentfilter.addAction("com.dranovio.babycam.ACK_RET_SET_TIME_ZONE");
		// Registration happens before the requests below, so their replies are not missed.
		context.registerReceiver(resultReceiver, intentfilter);
		registered = true;
		
		// Both requests are sent on every view creation.
		P2PManager.getInstance().requestTime(contact.contactId, contact.contactPassword);
		P2PManager.getInstance().requestNpcSettings(contact.contactId, contact.contactPassword);
		
		return view;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onClick(View v){
		switch (v.getId()){
			case R.id.setting_time:
				progressBar.setVisibility(View.VISIBLE);
				timeText.setVisibility(View.GONE);
				settingTimeLayout.setEnabled(false);

		        // DateSyncTask runs through DelayedCallbackThread on a separate thread rather than
		        // on the click handler.
		        Thread delay = new DelayedCallbackThread(new DateSyncTask(this));
		        delay.start();
				break;
			case R.id.bt_set_timezone:
				// The raw index is sent, not the displayed offset; for example, index 19 on the
				// -11..12 wheel displays +8.
				timezone = timezoneWheel.getCurrentItem();
				P2PManager.getInstance().setTimeZone(contact.contactId, contact.contactPassword, timezone);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Field initializers run at construction, so this receiver exists before onCreateView
	 * registers it.
	 */
	private BroadcastReceiver resultReceiver = new TimeResultReceiver(this);

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		if (registered) {
			// Unregistering here pairs with the register in onCreateView, so each new view
			// registers a fresh subscription.
			context.unregisterReceiver(resultReceiver);
			registered = false;
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// CONTROL_BACK is broadcast every time the fragment stops.
		Intent intent = new Intent();
		intent.setAction("com.dranovio.babycam.CONTROL_BACK");
		context.sendBroadcast(intent);
	}
}
