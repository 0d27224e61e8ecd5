/*
 * Applies each height step posted by HeightAnimationThread by adding msg.arg1 to the AddBar
 * container's height and reapplying the params; returning false lets Handler's own handleMessage
 * run as well.
 */
package com.lib.addBar;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

final class AddBarHandler implements Handler.Callback {

	final AddBar owner;

	AddBarHandler(AddBar addBar) {
		owner = addBar;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		int height = msg.arg1;
		if (owner.containerParams != null) {
			owner.containerParams.height = owner.containerParams.height + height;
			owner.container.setLayoutParams(owner.containerParams);
		}
		return false;
	}

}
