package com.dranovio.lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranovio.babycam.R;
import com.dranovio.storage.AlarmRecord;

/**
 * The alarm records list: device, alarm type and time of each record, in the order given.
 */
public class AlarmRecordAdapter extends BaseAdapter {

	/** The alarm types with the names the alarm screen (AlarmActivity) shows; others show the number. */
	private static final int[][] TYPE_NAMES = { { 1, R.string.allarm_type1 }, { 2, R.string.allarm_type2 },
			{ 3, R.string.allarm_type3 }, { 5, R.string.allarm_type5 }, { 6, R.string.low_voltage_alarm },
			{ 7, R.string.allarm_type4 }, { 8, R.string.defence }, { 9, R.string.no_defence },
			{ 10, R.string.battery_low_alarm }, { 13, R.string.door_bell }, { 15, R.string.record_failed },
			{ 33, R.string.sound_sense } };

	private final Context context;
	private List<AlarmRecord> list;

	/**
	 * The list is kept by reference; updateData and clearData don't redraw, so the caller must
	 * call notifyDataSetChanged.
	 */
	public AlarmRecordAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public void updateData(List list) {
		this.list = list;
	}

	public void clearData() {
		list = new ArrayList<AlarmRecord>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when the list does.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused; every field is set again below.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_alarm_record_item, parent, false);
		}
		AlarmRecord record = list.get(position);
		((TextView) view.findViewById(R.id.alarm_id_text)).setText(record.deviceId);
		String type = String.valueOf(record.alarmType);
		// A type not in TYPE_NAMES shows its number, e.g. 4 shows "4".
		for (int[] name : TYPE_NAMES)
			if (name[0] == record.alarmType)
				type = context.getString(name[1]);
		((TextView) view.findViewById(R.id.alarm_type_text)).setText(
				context.getString(R.string.allarm_type) + ": " + type);
		((TextView) view.findViewById(R.id.text_time)).setText(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.alarmTime)));
		return view;
	}
}
