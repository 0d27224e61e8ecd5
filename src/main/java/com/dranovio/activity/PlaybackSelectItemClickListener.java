/*
 * Opens the playback list for the tapped device, passing its contact in the "contact" extra.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dranovio.PlayBackListActivity;
import com.dranovio.global.DeviceManager;
import com.dranovio.storage.Contact;

final class PlaybackSelectItemClickListener implements OnItemClickListener {

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// The list position is used directly as the device manager's friend index, so the list
		// must show friends in the same order the manager holds them.
		Contact contact = DeviceManager.getInstance().getFriend(position);
		Intent intent = new Intent();
		intent.setClass(activity.context, PlayBackListActivity.class);
		intent.putExtra("contact", contact);
		activity.context.startActivity(intent);
	}
	
	PlaybackSelectItemClickListener(PlaybackSelectActivity activity) {
		this.activity = activity;
	}
	
	private final PlaybackSelectActivity activity;
}
