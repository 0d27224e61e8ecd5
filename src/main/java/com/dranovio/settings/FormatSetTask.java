/*
 * Completion that sends the format chosen at construction to the fragment's contact;
 * VideoControlFragment.setVideoFormat runs it through a DelayedCallbackThread.
 */
package com.dranovio.settings;

import com.p2p.core.P2PManager;
import com.dranovio.background.Completion;

final class FormatSetTask implements Completion {
	final VideoControlFragment fragment;
	private final int format;

	FormatSetTask(VideoControlFragment fragment, int format) {
		this.fragment = fragment;
		this.format = format;
	}

	@Override
	public void onComplete() {
		P2PManager.getInstance().setVideoFormat(fragment.contact.contactId,
				fragment.contact.contactPassword, format);
	}
}
