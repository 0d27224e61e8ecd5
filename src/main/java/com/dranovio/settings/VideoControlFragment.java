/*
 * Fragment for one device's video settings: format, volume and image reverse. onCreateView reads
 * the Contact from the "contact" argument, wires the controls, registers a VideoResultReceiver for
 * the settings, format, volume and image-reverse result actions, puts all three sections into a
 * loading state and sends a single settings request. Format and volume changes are sent through
 * DelayedCallbackThread with FormatSetTask or VolumeSetTask, while image reverse is sent at once.
 * The public hide*Loading methods restore each section's controls. The receiver is unregistered in
 * onDestroyView, and onDestroy broadcasts a CONTROL_BACK action.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.background.Completion;
import com.dranovio.background.DelayedCallbackThread;
import com.dranovio.storage.Contact;

public final class VideoControlFragment extends BaseControlFragment implements
		View.OnClickListener {
	/**
	 * Set from MainControlActivity.context in onCreateView; registration, unregistration and the
	 * CONTROL_BACK broadcast all go through it.
	 */
	Context context;
	/**
	 * Set when the receiver is registered and cleared when it is unregistered, so unregistering
	 * happens at most once per registration.
	 */
	private boolean registered = false;
	/**
	 * Read by the set tasks when they run, not when they are created, so it must stay set until
	 * they finish.
	 */
	Contact contact;
	/**
	 * Set to 1 for radio one and 0 for radio two before the matching request is sent.
	 */
	int videoFormat;
	/**
	 * Starts true; it chooses between 1 and 0 when image reverse is sent.
	 */
	boolean reverseOff = true;
	RelativeLayout videoFormatLayout, volumeLayout, volumeSeekLayout;
	LinearLayout videoFormatRadio;
	ProgressBar videoFormatProgress, volumeProgress;
	SeekBar volumeSeek;
	TextView radioOne, radioTwo;
	ImageView radioOneImage, radioTwoImage;
	/**
	 * Holds the last seek bar position recorded by VolumeSeekListener when a drag ends.
	 */
	int volume;
	RelativeLayout imageReverseLayout, imageReverseArea;
	ImageView imageReverseImage;
	ProgressBar imageReverseProgress;
	private BroadcastReceiver receiver = new VideoResultReceiver(this);

	/**
	 * Swaps the reverse icon for its progress bar; hideImageReverseLoading does the opposite.
	 */
	private void showImageReverseLoading() {
		imageReverseProgress.setVisibility(View.VISIBLE);
		imageReverseImage.setVisibility(View.GONE);
	}

	public void hideImageReverseLoading() {
		imageReverseProgress.setVisibility(View.GONE);
		imageReverseImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the radio group again; radioOne and radioTwo disabled in onClick are not re-enabled
	 * here.
	 */
	public void hideVideoFormatLoading() {
		videoFormatProgress.setVisibility(View.GONE);
		videoFormatRadio.setVisibility(View.VISIBLE);
	}

	/**
	 * Re-enables the seek bar that onCreateView and VolumeSeekListener disable while a request is
	 * pending.
	 */
	public void hideVolumeLoading() {
		volumeSeekLayout.setVisibility(View.VISIBLE);
		volumeProgress.setVisibility(View.GONE);
		volumeSeek.setEnabled(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = MainControlActivity.context;
		// The fragment's arguments must carry a Contact under "contact" before the view is
		// created, since every later request uses its id and password.
		contact = (Contact) this.getArguments().getSerializable("contact");
		View view = inflater.inflate(R.layout.fragment_video_control, container,
				false);
		videoFormatLayout = (RelativeLayout) view
				.findViewById(R.id.change_video_format);
		videoFormatRadio = (LinearLayout) view
				.findViewById(R.id.video_format_radio);
		volumeLayout = (RelativeLayout) view.findViewById(R.id.change_volume);
		volumeSeekLayout = (RelativeLayout) view
				.findViewById(R.id.video_voleme_seek);
		radioOne = (TextView) view.findViewById(R.id.radio_one);
		radioTwo = (TextView) view.findViewById(R.id.radio_two);
		volumeProgress = (ProgressBar) view.findViewById(R.id.progressBar_volume);
		volumeSeek = (SeekBar) view.findViewById(R.id.seek_volume);
		videoFormatProgress = (ProgressBar) view
				.findViewById(R.id.progressBar_video_format);
		radioOneImage = (ImageView) view.findViewById(R.id.radio_one_img);
		radioTwoImage = (ImageView) view.findViewById(R.id.radio_two_img);
		imageReverseLayout = (RelativeLayout) view
				.findViewById(R.id.change_image_reverse);
		imageReverseImage = (ImageView) view.findViewById(R.id.image_reverse_img);
		imageReverseProgress = (ProgressBar) view
				.findViewById(R.id.progressBar_image_reverse);
		imageReverseArea = (RelativeLayout) view
				.findViewById(R.id.change_image_reverse);

		radioOne.setOnClickListener(this);
		radioTwo.setOnClickListener(this);
		radioOneImage.setOnClickListener(this);
		radioTwoImage.setOnClickListener(this);

		// Of the two fields bound to change_image_reverse, only this one gets the click listener.
		imageReverseLayout.setOnClickListener(this);
		volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovio.babycam." + "ACK_RET_GET_NPC_SETTINGS");
		filter.addAction("com.dranovio.babycam." + "ACK_RET_SET_VIDEO_FORMAT");
		filter.addAction("com.dranovio.babycam." + "RET_SET_VIDEO_FORMAT");
		filter.addAction("com.dranovio.babycam." + "RET_GET_VIDEO_FORMAT");
		filter.addAction("com.dranovio.babycam." + "ACK_RET_SET_VIDEO_VOLUME");
		filter.addAction("com.dranovio.babycam." + "RET_SET_VIDEO_VOLUME");
		filter.addAction("com.dranovio.babycam." + "RET_GET_VIDEO_VOLUME");
		filter.addAction("com.dranovio.babycam." + "RET_GET_IMAGE_REVERSE");
		filter.addAction("com.dranovio.babycam." + "ACK_VRET_SET_IMAGEREVERSE");
		context.registerReceiver(receiver, filter);
		registered = true;
		// All three sections start out loading; the volume section shows its progress bar and
		// disables the seek bar rather than hiding it.
		videoFormatProgress.setVisibility(View.VISIBLE);
		videoFormatRadio.setVisibility(View.GONE);
		volumeProgress.setVisibility(View.VISIBLE);
		volumeSeek.setEnabled(false);
		showImageReverseLoading();
		// A single request covers format, volume and image reverse together.
		P2PManager.getInstance().requestNpcSettings(contact.contactId, contact.contactPassword);
		return view;
	}

	/**
	 * Each call starts its own thread, and the value is fixed in the task when the task is
	 * created.
	 */
	public void setVolume(int value) {
		Completion volume = new VolumeSetTask(this, value);
		DelayedCallbackThread t = new DelayedCallbackThread(volume);
		t.start();
	}

	public void setVideoFormat(int value) {
		Completion format = new FormatSetTask(this, value);
		DelayedCallbackThread t = new DelayedCallbackThread(format);
		t.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// The text and the image of each radio share one branch: progress is shown and both radios
		// are disabled before the request is sent.
		switch (v.getId()) {
			case R.id.radio_one_img :
			case R.id.radio_one :
				videoFormatProgress.setVisibility(View.VISIBLE);
				radioOne.setEnabled(false);
				radioTwo.setEnabled(false);
				videoFormat = 1;
				setVideoFormat(1);
				break;
			case R.id.radio_two_img :
			case R.id.radio_two :
				videoFormatProgress.setVisibility(View.VISIBLE);
				radioOne.setEnabled(false);
				radioTwo.setEnabled(false);
				videoFormat = 0;
				setVideoFormat(0);
				break;
			case R.id.change_image_reverse :
				showImageReverseLoading();
				// Sends 1 while reverseOff is true, otherwise 0; this handler does not change
				// reverseOff.
				if (reverseOff)
					P2PManager.getInstance().setImageReverse(contact.contactId, contact.contactPassword, 1);
				else
					P2PManager.getInstance().setImageReverse(contact.contactId, contact.contactPassword, 0);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// Runs after the superclass call and clears the flag so a later call does not unregister
		// again.
		super.onDestroyView();
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent();
		// Broadcast on every call to onDestroy(), after the superclass step.
		intent.setAction("com.dranovio.babycam." + "CONTROL_BACK");
		context.sendBroadcast(intent);
	}
}
