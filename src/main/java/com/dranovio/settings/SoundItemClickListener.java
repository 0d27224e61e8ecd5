/*
 * Item listener for the sound sensitivity list: keeps the previous level in soundSensitivityBase,
 * sets the new level from the clicked position and sends it to the fragment's contact.
 */
package com.dranovio.settings;

import android.view.View;
import android.widget.AdapterView;

import com.p2p.core.P2PManager;

final class SoundItemClickListener implements AdapterView.OnItemClickListener {
	final AlarmControlFragment fragment;

	SoundItemClickListener(AlarmControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.soundSensitivityBase = fragment.soundSensitivity;
		// Position 4, for example, becomes level 5.
		fragment.soundSensitivity = position + 1;
		// 设置的是从1-10，而position实际是0-9
		P2PManager.getInstance().setSoundLevel(fragment.contact.contactId,
				fragment.contact.contactPassword, fragment.soundSensitivity);

	}

}
