/*
 * Selects and plays the tapped bell. It reads the bell id from the row's map, stores it and the
 * row position on the activity, marks it in the adapter and redraws the list.
 */
package com.dranovio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

final class SettingBellRingItemClickListener implements OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {

		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) activity.adapter.getItem(position);
		// The "bellId" value is a numeric string; for example "3" selects bell 3, and the adapter
		// is marked by that id, not by the row position.
		int bellId = Integer.parseInt(((String) map.get("bellId")));
		activity.selectedBell = bellId;
		activity.listPosition = position;
		activity.adapter.setSelectedPosition(bellId);
		activity.adapter.notifyDataSetChanged();
		activity.playBell(activity.selectedBell);
	}
	
	SettingBellRingItemClickListener(SettingBellRingActivity activity) {
		this.activity = activity;
	}
	
	private final SettingBellRingActivity activity;

}
