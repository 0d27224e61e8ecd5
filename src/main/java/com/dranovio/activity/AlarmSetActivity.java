/*
 * Lets the user pick the alarm time interval from a wheel of 1 to 90, and opens the alarm record
 * list. The wheel index starts at zero while the stored value starts at 1. So onCreate selects
 * interval minus one, and the save row stores index plus one, then echoes it in timeText. For
 * example, a stored 30 selects index 29, and saving at index 4 stores 5. AlarmActivity reads this
 * value for its ignore toast.
 */
package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovio.babycam.R;
import com.dranovio.lists.NumericWheelAdapter;
import com.dranovio.storage.PreferenceHelper;
import com.dranovio.util.ToastUtil;
import com.dranovio.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置报警时间的页面
 */
public class AlarmSetActivity extends BaseActivity implements View.OnClickListener {
	ImageView backBtn;
	WheelView wheelView;
	RelativeLayout setTimeLayout;
	RelativeLayout alarmRecordLayout;
	List items = new ArrayList();
	TextView timeText;
	Context context;
	private boolean ready = false;

	@Override
	public final int getActivityType() {
		return 10;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.alarm_record:
			Intent intent = new Intent(context, AlarmRecordActivity.class);
			context.startActivity(intent);
			break;
		case R.id.setting_time:
			// The value is saved as index plus one, matching the 1-based numbers the wheel shows.
			PreferenceHelper.getInstance().setAlarmTimeInterval(context,
					wheelView.getCurrentItem() + 1);
			Log.e("my", wheelView.getCurrentItem() + "");
			timeText.setText(String.valueOf((wheelView.getCurrentItem() + 1)));
			ToastUtil.show(context, R.string.modify_success);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_set);
		context = this;
		int interval = PreferenceHelper.getInstance()
				.getAlarmTimeInterval(context);
		wheelView = (WheelView) findViewById(R.id.date_seconds);
		// The adapter shows 1 to 90, so valid indices are 0 to 89; a stored interval outside 1 to
		// 90 maps to an index outside that range.
		wheelView.setViewAdapter(new NumericWheelAdapter(context, 1, 90));
		wheelView.setCurrentItem(interval - 1);
		wheelView.invalidateWheel();
		backBtn = (ImageView) findViewById(R.id.back_btn);
		setTimeLayout = (RelativeLayout) findViewById(R.id.setting_time);
		timeText = (TextView) findViewById(R.id.time_text);
		timeText.setText(String.valueOf(interval));
		alarmRecordLayout = (RelativeLayout) findViewById(R.id.alarm_record);
		alarmRecordLayout.setOnClickListener(this);
		setTimeLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
