/*
 * Completion that sends the volume fixed at construction to the fragment's contact;
 * VideoControlFragment.setVolume runs it through a DelayedCallbackThread.
 */
package com.dranovio.settings;

import com.p2p.core.P2PManager;
import com.dranovio.background.Completion;

final class VolumeSetTask implements Completion {
	final VideoControlFragment fragment;
	private final int volume;

	VolumeSetTask(VideoControlFragment fragment, int volume) {
		this.fragment = fragment;
		this.volume = volume;
	}

	@Override
	public void onComplete() {
		P2PManager.getInstance().setVolume(fragment.contact.contactId,
				fragment.contact.contactPassword, volume);
	}
}
