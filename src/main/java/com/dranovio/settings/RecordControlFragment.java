package com.dranovio.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

/**
 * Record page: the device's record type (manual, alarm, timer), record time, record plan time and
 * remote record. SettingsReceiver shows the device's answers.
 */
public final class RecordControlFragment extends BaseControlFragment implements View.OnClickListener {
	Context context;
	Contact contact;
	private boolean registered = false;
	private SettingsReceiver receiver = new SettingsReceiver(this);

	/** Record type radios (0 manual, 1 alarm, 2 timer) and their loader. */
	TextView[] typeRadios;
	ProgressBar typeProgress;
	/** The record type requested last. */
	int recordType;
	/** Record time radios for time 0, 1 and 2. */
	TextView radioOne, radioTwo, radioThree;
	int recordTimeType;
	/** Plan time: its text, the button that sends it, the loader shown meanwhile. */
	TextView planTimeText;
	View planTimeButton;
	View planTimeProgress;
	/** The plan time requested last. */
	String planTime;
	/** Remote record: its loader, its switch image, and the state on the device (then the one requested). */
	View remoteRecordProgress;
	ImageView remoteRecordImage;
	int remoteRecordState;

	/**
	 * Returns the context stored in onCreateView rather than getActivity, so it stays set after
	 * detaching.
	 */
	Context getActivityContext() {
		return context;
	}

	/** Checks the radio of the record type and ends its loading. */
	void setRecordType(int type) {
		// A type outside 0 to 2 leaves every radio unchecked. The loader is hidden by
		// hideRecordTypeLoading.
		for (int i = 0; i < typeRadios.length; i++) {
			Drawable d = context.getDrawable(i == type ? R.drawable.ctl_alarm_true : R.drawable.ctl_alarm_fase);
			// setCompoundDrawables draws only within the drawable's bounds, so the bounds must be
			// set first.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			typeRadios[i].setCompoundDrawables(d, null, null, null);
		}
	}

	void hideRecordTypeLoading() {
		typeProgress.setVisibility(View.GONE);
	}

	/** Shows the remote record state (1 on). */
	void setRemoteRecordState(int state) {
		// This is stored so the next tap on remote record toggles from the state the device
		// reported.
		remoteRecordState = state;
		remoteRecordImage.setImageResource(state == 1 ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = MainControlActivity.context;
		contact = (Contact) getArguments().getSerializable("contact");
		View view = inflater.inflate(R.layout.fragment_record_control, container, false);
		typeRadios = new TextView[] { (TextView) view.findViewById(R.id.record_type_manual),
				(TextView) view.findViewById(R.id.record_type_alarm), (TextView) view.findViewById(R.id.record_type_timer) };
		typeProgress = (ProgressBar) view.findViewById(R.id.progressBar_record_type);
		radioOne = (TextView) view.findViewById(R.id.radio_one);
		radioTwo = (TextView) view.findViewById(R.id.radio_two);
		radioThree = (TextView) view.findViewById(R.id.radio_three);
		planTimeText = (TextView) view.findViewById(R.id.record_plan_time);
		planTimeButton = view.findViewById(R.id.record_plan_set);
		planTimeProgress = view.findViewById(R.id.layout_loading);
		remoteRecordProgress = view.findViewById(R.id.progressBar_remote_record);
		remoteRecordImage = (ImageView) view.findViewById(R.id.img_remote_record);
		// One listener serves all these views; onClick tells them apart by identity or id.
		for (View v : new View[] { typeRadios[0], typeRadios[1], typeRadios[2], radioOne, radioTwo,
				radioThree, planTimeButton, view.findViewById(R.id.remote_record) }) {
			v.setOnClickListener(this);
		}
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { "ACK_RET_GET_NPC_SETTINGS", "RET_GET_RECORD_TYPE", "RET_SET_RECORD_TYPE",
				"ACK_RET_SET_RECORD_TYPE", "RET_GET_RECORD_TIME", "RET_SET_RECORD_TIME", "ACK_RET_SET_RECORD_TIME",
				"RET_GET_RECORD_PLAN_TIME", "RET_SET_RECORD_PLAN_TIME", "ACK_RET_SET_RECORD_PLAN_TIME",
				"RET_GET_REMOTE_RECORD", "RET_SET_REMOTE_RECORD", "ACK_RET_SET_REMOTE_RECORD" }) {
			// Each action gets the package prefix, which the receivers strip off again.
			filter.addAction("com.dranovio.babycam." + action);
		}
		context.registerReceiver(receiver, filter);
		registered = true;
		// Settings are requested only after registering, so the answers reach the receiver.
		P2PManager.getInstance().requestNpcSettings(contact.contactId, contact.contactPassword);
		return view;
	}

	@Override
	public void onClick(View v) {
		String id = contact.contactId;
		String pwd = contact.contactPassword;
		// Maps radio one, two and three to time 0, 1 and 2. The value -1 means the tap was not on
		// a time radio.
		int time = v == radioOne ? 0 : v == radioTwo ? 1 : v == radioThree ? 2 : -1;
		if (time >= 0) {
			// All three radios are disabled, so no second time request goes out while one is
			// pending.
			radioOne.setEnabled(false);
			radioTwo.setEnabled(false);
			radioThree.setEnabled(false);
			recordTimeType = time;
			P2PManager.getInstance().setRecordTime(id, pwd, time);
		} else if (v == planTimeButton) {
			// planTime keeps the text sent, so the request can be repeated with the same value.
			planTime = planTimeText.getText().toString();
			planTimeButton.setEnabled(false);
			planTimeText.setVisibility(View.GONE);
			planTimeProgress.setVisibility(View.VISIBLE);
			P2PManager.getInstance().setRecordPlanTime(id, pwd, planTime);
		} else if (v.getId() == R.id.remote_record) {
			// The state is flipped before sending. Until an answer calls setRemoteRecordState, it
			// holds the requested state, not the device's.
			remoteRecordState = remoteRecordState == 1 ? 0 : 1;
			remoteRecordImage.setVisibility(View.GONE);
			remoteRecordProgress.setVisibility(View.VISIBLE);
			P2PManager.getInstance().setRemoteRecord(id, pwd, remoteRecordState);
		} else {
			// Only the type radios reach this branch. If none matched, recordType keeps its
			// previous value and is sent again.
			for (int i = 0; i < typeRadios.length; i++) {
				if (v == typeRadios[i]) {
					recordType = i;
				}
			}
			typeProgress.setVisibility(View.VISIBLE);
			P2PManager.getInstance().setRecordType(id, pwd, recordType);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The flag prevents a second unregister, which would throw IllegalArgumentException.
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This is sent once per fragment, from onDestroy rather than onDestroyView.
		context.sendBroadcast(new Intent("com.dranovio.babycam.CONTROL_BACK"));
	}
}
