/*
 * Collects a feedback message and an optional contact string, and sends them with
 * Feedback.submitSuggestion. While the request runs, a loading dialog is shown that touching
 * outside does not dismiss. The reply is handled by FeedbackResultCallback, which is given this
 * activity. Only an empty message is refused, with a toast, and no request is sent.
 */
package com.dranovio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovio.babycam.R;
import com.dranovio.feedback.Feedback;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.DialogManager;

public class FeedbackActivity extends Activity implements View.OnClickListener {
	Context context;
	
	TextView submitButton;
	ImageView backButton;
	EditText contentInput, emailInput;
	
	DialogManager loadingDialog;
	Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.submit:
			final String content = contentInput.getText().toString();
			final String contact = emailInput.getText().toString();
			// Only an exactly empty message is refused; whitespace-only text is sent. The contact
			// field may be empty.
			if(content.equals("")){
				ToastUtil.show(context, R.string.feedback_content);
			}else{
				// A new dialog is created for each submit rather than reused.
				loadingDialog = new DialogManager(context);
				loadingDialog.showLoading2();
				
				loadingDialog.disableCancelOnTouchOutside();
				
				Feedback.submitSuggestion(content, contact, new FeedbackResultCallback(this));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = FeedbackActivity.this;
		setContentView(R.layout.activity_feedback);
		
		backButton = (ImageView)findViewById(R.id.back_btn);
		submitButton = (TextView)findViewById(R.id.submit);
		contentInput = (EditText)findViewById(R.id.feedback_content);
		emailInput = (EditText)findViewById(R.id.accout_email);
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
