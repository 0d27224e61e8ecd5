package com.dranovio.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of a bell list (BellManager's maps), the selected one checked. A bell's id is its row,
 * so the selected position and the selected bell id are one value; -1 checks no row.
 */
public class BellAdapter extends BaseAdapter {
	Context context;
	ArrayList<HashMap<String, Object>> bells;
	int selectedPosition = -1;

	public BellAdapter(Context context, ArrayList<HashMap<String, Object>> bells) {
		this.context = context;
		this.bells = bells;
	}

	/**
	 * This only stores the position and does not redraw. The caller must call notifyDataSetChanged
	 * for the check to move.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return bells.size();
	}

	@Override
	public Object getItem(int position) {
		return bells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes every recycled view came from this adapter's single-choice layout,
		// which is a CheckedTextView.
		CheckedTextView view = (CheckedTextView) convertView;
		if (view == null) {
			view = (CheckedTextView) LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_single_choice, parent, false);
		}
		// The "bellName" value must be a CharSequence, or this cast throws.
		view.setText((CharSequence) bells.get(position).get("bellName"));
		// The checked state is set on every bind, because a recycled view keeps its last check.
		view.setChecked(position == selectedPosition);
		return view;
	}
}
