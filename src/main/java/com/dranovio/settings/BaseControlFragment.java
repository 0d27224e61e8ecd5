package com.dranovio.settings;

import android.support.v4.app.Fragment;

public class BaseControlFragment extends Fragment {
	private boolean resumed = false;

	/**
	 * True only between p() and q(); each flag change comes after the superclass call.
	 */
	public final boolean isActive() {
		return resumed;
	}
	
	@Override
	public void p() {
		super.p();
		resumed = true;
	}
	@Override
	public void q() {
		super.q();
		resumed = false;
	}
	
}
