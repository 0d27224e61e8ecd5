package com.dranovio.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The names of a device's recorded files.
 */
final class RecordFileAdapter extends BaseAdapter {
	private final Context context;
	private List<String> items = new ArrayList<String>();

	RecordFileAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the live list. Changes made through it need notifyDataSetChanged to be shown.
	 */
	List<String> getItems() {
		return items;
	}

	void setItems(String[] files) {
		// The array is copied into an ArrayList because Arrays.asList is fixed-size. Null files
		// throws NullPointerException.
		items = new ArrayList<String>(Arrays.asList(files));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view).setText(items.get(position));
		return view;
	}
}
