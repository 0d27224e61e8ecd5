/*
 * Click handler that AddBar attaches to each row's layout while an item click listener is set; it
 * holds that row and its index from the latest listener refresh.
 */
package com.lib.addBar;

import android.view.View;
import android.widget.RelativeLayout;

final class ItemClickListener implements View.OnClickListener {

	final AddBar owner;

	private final RelativeLayout layout;
	private final int position;

	ItemClickListener(AddBar addBar, RelativeLayout row, int index) {
		owner = addBar;
		layout = row;
		position = index;
	}

	@Override
	public final void onClick(View v) {
		OnItemClickListener listener = owner.itemClickListener;
		RelativeLayout layout = this.layout;
		int position = this.position;
	}

}
