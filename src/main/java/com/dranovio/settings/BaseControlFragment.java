package com.dranovio.settings;

import android.support.v4.app.Fragment;

public class BaseControlFragment extends Fragment {
	private boolean resumed = false;

	/**
	 * True only between onResume() and onPause(); each flag change comes after the superclass call.
	 */
	public final boolean isActive() {
		return resumed;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
	
}
