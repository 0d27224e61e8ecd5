/*
 * Shows a dialog-style page that asks the device in the "contact" extra to check for an update and
 * then waits for the answer. onCreate builds the page with a progress bar and one cancel button,
 * and registers updateReceiver, a DeviceUpdateController holding this activity, for the update
 * check, update, cancel and not-supported broadcasts. Only after that does it send the check
 * request. The finish override only plays the scale-out animation, because super.finish is reached
 * only through finishWithoutAnimation. onDestroy unregisters the receiver and always sends a
 * cancel request for the update.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

public class DeviceUpdateActivity extends BaseActivity {
	
	@Override
	public final int getActivityType() {
		return 40;
	}
	
	Context context;
	LinearLayout mainLayout;
	RelativeLayout button1Layout, button2Layout;
	TextView contentText, button1Text, button2Text;
	ProgressBar progressBar;
	
	Contact contact;

    boolean finishing = false;

	@Override
	public void finish(){
		// Starts the closing animation and returns, so the activity stays open until
		// finishWithoutAnimation runs. It needs context and mainLayout, which onCreate sets.
		final Animation animationDown = AnimationUtils.loadAnimation(context, R.anim.scale_out);
		animationDown.setAnimationListener(new DeviceUpdateAnimationListener(this));
		mainLayout.startAnimation(animationDown);
	}

	// Closes the activity without the scale-out animation
	void finishWithoutAnimation(){
		super.finish();
	}
	
	/**
	 * Lets onDestroy unregister only after a registration has happened, since unregistering a
	 * receiver that was never registered throws IllegalArgumentException.
	 */
	boolean receiverRegistered = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_update);
		
		context = this;
		
		// The caller must supply a Contact here, because its id and password are read when the
		// check is sent and again in onDestroy.
		contact = (Contact)getIntent().getSerializableExtra("contact");
		
		mainLayout = (LinearLayout)findViewById(R.id.layout_main);
		button1Layout = (RelativeLayout)findViewById(R.id.layout_button1);
		button2Layout = (RelativeLayout)findViewById(R.id.layout_button2);
		
		contentText = (TextView)findViewById(R.id.content_text);
		button1Text = (TextView)findViewById(R.id.button1_text);
		button2Text = (TextView)findViewById(R.id.button2_text);
		
		progressBar = (ProgressBar)findViewById(R.id.content_progress);
		
		// Sets the waiting state: the spinner is visible and only the first button, labelled
		// cancel, is shown.
		progressBar.setVisibility(View.VISIBLE);
		button1Layout.setVisibility(View.VISIBLE);
		button2Layout.setVisibility(View.GONE);
		
		button1Text.setText(R.string.cancel);
		button1Text.setOnClickListener(new ActivityFinishListener(this));
		
		final Animation animationDown = AnimationUtils.loadAnimation(context, R.anim.scale_in);
		mainLayout.startAnimation(animationDown);
		
		//register receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovio.babycam.ACK_RET_CHECK_DEVICE_UPDATE");
		filter.addAction("com.dranovio.babycam.RET_CHECK_DEVICE_UPDATE");
		filter.addAction("com.dranovio.babycam.ACK_RET_DO_DEVICE_UPDATE");
		filter.addAction("com.dranovio.babycam.RET_DO_DEVICE_UPDATE");
		filter.addAction("com.dranovio.babycam.ACK_RET_CANCEL_DEVICE_UPDATE");
		filter.addAction("com.dranovio.babycam.RET_CANCEL_DEVICE_UPDATE");
		filter.addAction("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT");
		// The receiver is registered before the request below, so no reply broadcast can come
		// before it is listening.
		context.registerReceiver(updateReceiver, filter);
		receiverRegistered = true;

		// The result does not come back here; it arrives later as one of the broadcasts in the
		// filter above.
		P2PManager.getInstance().checkDeviceUpdate(contact.contactId, contact.contactPassword);
		
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if(receiverRegistered){
	    	receiverRegistered = false;
	    	unregisterReceiver(updateReceiver);
	    }
	    // This runs on every destroy, whether or not an update was ever started.
	    P2PManager.getInstance().cancelDeviceUpdate(contact.contactId, contact.contactPassword);
	}
	
	/**
	 * As a field initializer this runs before onCreate, so the controller exists by the time it is
	 * registered.
	 */
	private BroadcastReceiver updateReceiver = new DeviceUpdateController(this);
}
