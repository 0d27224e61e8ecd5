/*
 * Forwards a tap on a row's delete icon to the owner's deleteListener, passing the row index
 * captured when AddBar last refreshed its listeners.
 */
package com.lib.addBar;

import android.view.View;
import android.widget.ImageView;

final class DeleteClickListener implements View.OnClickListener {

	final AddBar owner;

	private final ImageView deleteButton;
	private final int position;

	DeleteClickListener(AddBar addBar, ImageView image, int index) {
		owner = addBar;
		deleteButton = image;
		position = index;
	}

	@Override
	public final void onClick(View v) {
		owner.deleteListener.onDelete(position);
	}

}
