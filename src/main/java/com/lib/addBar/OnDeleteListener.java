/*
 * Callback for delete taps; it receives the row's index in AddBar.
 */
package com.lib.addBar;

public interface OnDeleteListener {
	public void onDelete(int index);
}
