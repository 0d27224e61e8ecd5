package com.dranovio;

import android.os.Bundle;

import com.dranovio.activity.BaseActivity;
import com.dranovio.babycam.R;
import com.dranovio.settings.PlaybackFragment;

/**
 * The recorded files of one device (extra "contact"), shown by PlaybackFragment.
 */
public class PlayBackListActivity extends BaseActivity {

	@Override
	public final int getActivityType() {
		return 62;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playback_list);
		// After recreation the fragment manager restores the fragment; adding it again would stack
		// a second one.
		if (savedInstanceState == null) {
			PlaybackFragment fragment = new PlaybackFragment();
			// All extras, "contact" included, become the fragment's arguments unchanged.
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.playback_container, fragment).commit();
		}
	}
}
