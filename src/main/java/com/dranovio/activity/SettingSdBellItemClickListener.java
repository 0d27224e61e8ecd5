/*
 * Selects the tapped bell through the adapter passed in at construction. It parses the bell id,
 * stores the id and the row position on the activity, marks it, redraws the list and plays it with
 * playSdBell.
 */
package com.dranovio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dranovio.lists.BellAdapter;

import java.util.HashMap;

final class SettingSdBellItemClickListener implements OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {

		HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(position);
		int bellId = Integer.parseInt(((String) map.get("bellId")));
		activity.selectedBell = bellId;
		activity.listPosition = position;
		// setSelectedPosition receives the bell id, not the row position; the two differ whenever
		// ids do not follow row order.
		adapter.setSelectedPosition(bellId);
		adapter.notifyDataSetChanged();
		activity.playSdBell(activity.selectedBell);
	}
	
	SettingSdBellItemClickListener(SettingSdBellActivity activity, BellAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	private final SettingSdBellActivity activity;
	private final BellAdapter adapter;

}
