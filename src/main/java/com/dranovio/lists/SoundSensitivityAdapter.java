package com.dranovio.lists;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Cells of the sound sensitivity grid: levels 1 to 10, the device's level marked.
 */
public class SoundSensitivityAdapter extends BaseAdapter {
	final Context context;
	final int level;

	public SoundSensitivityAdapter(Context context, int level) {
		this.context = context;
		this.level = level;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		// Positions run 0 to 9 and levels 1 to 10, so position p stands for level p + 1.
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
		cell.setGravity(Gravity.CENTER);
		cell.setText(String.valueOf(position + 1));
		// The color is set on every bind because a recycled cell keeps its last one. A level
		// outside 1 to 10 marks no cell.
		cell.setTextColor(position + 1 == level ? Color.RED : Color.GRAY);
		return cell;
	}
}
