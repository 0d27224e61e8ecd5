package com.dranovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovio.background.StatusThread;
import com.dranovio.babycam.R;

/**
 * The about screen: the newest version from the server (or this app's when the server is out of
 * reach), and the way to the feedback form.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	View loadingView;
	TextView versionText;
	ImageView backButton;
	RelativeLayout feedbackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		loadingView = findViewById(R.id.progressBar);
		versionText = (TextView) findViewById(R.id.text_version);
		backButton = (ImageView) findViewById(R.id.back_btn);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackRelative);
		backButton.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		// The version query runs off the main thread, and its answer goes to AboutHandler. The
		// loading view and version text are filled from there.
		new StatusThread(new AboutHandler(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.feedbackRelative:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		default:
			break;
		}
	}
}
