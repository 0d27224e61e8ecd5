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
 * remote record. SettingsReceiver shows the device's answers; its members carry the names that
 * receiver reads them under.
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
	int pirImage;
	/** Record time radios for time 0, 1 and 2. */
	TextView buzzerProgress, motionProgress, emailProgress;
	int recordTimeType;
	/** Plan time: its text, the button that sends it, the loader shown meanwhile. */
	TextView soundProgress;
	View planTimeButton;
	View buzzerTimeLayout;
	/** The plan time requested last. */
	String motionImage;
	/** Remote record: its loader, its switch image, and the state on the device (then the one requested). */
	View soundImage;
	ImageView buzzerState;
	int emailText;

	Context getActivityContext() {
		return context;
	}

	/** Checks the radio of the record type and ends its loading. */
	void setRecordType(int type) {
		for (int i = 0; i < typeRadios.length; i++) {
			Drawable d = context.getDrawable(i == type ? R.drawable.ctl_alarm_true : R.drawable.ctl_alarm_fase);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			typeRadios[i].setCompoundDrawables(d, null, null, null);
		}
	}

	void hideBuzzerLoading() {
		typeProgress.setVisibility(View.GONE);
	}

	/** Shows the remote record state (1 on). */
	void setBuzzerState(int state) {
		emailText = state;
		buzzerState.setImageResource(state == 1 ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = MainControlActivity.context;
		contact = (Contact) getArguments().getSerializable("contact");
		View view = inflater.inflate(R.layout.fragment_record_control, container, false);
		typeRadios = new TextView[] { (TextView) view.findViewById(R.id.record_type_manual),
				(TextView) view.findViewById(R.id.record_type_alarm), (TextView) view.findViewById(R.id.record_type_timer) };
		typeProgress = (ProgressBar) view.findViewById(R.id.progressBar_record_type);
		buzzerProgress = (TextView) view.findViewById(R.id.radio_one);
		motionProgress = (TextView) view.findViewById(R.id.radio_two);
		emailProgress = (TextView) view.findViewById(R.id.radio_three);
		soundProgress = (TextView) view.findViewById(R.id.record_plan_time);
		planTimeButton = view.findViewById(R.id.record_plan_set);
		buzzerTimeLayout = view.findViewById(R.id.layout_loading);
		soundImage = view.findViewById(R.id.progressBar_remote_record);
		buzzerState = (ImageView) view.findViewById(R.id.img_remote_record);
		for (View v : new View[] { typeRadios[0], typeRadios[1], typeRadios[2], buzzerProgress, motionProgress,
				emailProgress, planTimeButton, view.findViewById(R.id.remote_record) }) {
			v.setOnClickListener(this);
		}
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { "ACK_RET_GET_NPC_SETTINGS", "RET_GET_RECORD_TYPE", "RET_SET_RECORD_TYPE",
				"ACK_RET_SET_RECORD_TYPE", "RET_GET_RECORD_TIME", "RET_SET_RECORD_TIME", "ACK_RET_SET_RECORD_TIME",
				"RET_GET_RECORD_PLAN_TIME", "RET_SET_RECORD_PLAN_TIME", "ACK_RET_SET_RECORD_PLAN_TIME",
				"RET_GET_REMOTE_RECORD", "RET_SET_REMOTE_RECORD", "ACK_RET_SET_REMOTE_RECORD" }) {
			filter.addAction("com.dranovio.babycam." + action);
		}
		context.registerReceiver(receiver, filter);
		registered = true;
		P2PManager.getInstance().requestNpcSettings(contact.contactId, contact.contactPassword);
		return view;
	}

	@Override
	public void onClick(View v) {
		String id = contact.contactId;
		String pwd = contact.contactPassword;
		int time = v == buzzerProgress ? 0 : v == motionProgress ? 1 : v == emailProgress ? 2 : -1;
		if (time >= 0) {
			buzzerProgress.setEnabled(false);
			motionProgress.setEnabled(false);
			emailProgress.setEnabled(false);
			recordTimeType = time;
			P2PManager.getInstance().setRecordTime(id, pwd, time);
		} else if (v == planTimeButton) {
			motionImage = soundProgress.getText().toString();
			planTimeButton.setEnabled(false);
			soundProgress.setVisibility(View.GONE);
			buzzerTimeLayout.setVisibility(View.VISIBLE);
			P2PManager.getInstance().setRecordPlanTime(id, pwd, motionImage);
		} else if (v.getId() == R.id.remote_record) {
			emailText = emailText == 1 ? 0 : 1;
			buzzerState.setVisibility(View.GONE);
			soundImage.setVisibility(View.VISIBLE);
			P2PManager.getInstance().setRemoteRecord(id, pwd, emailText);
		} else {
			for (int i = 0; i < typeRadios.length; i++) {
				if (v == typeRadios[i]) {
					pirImage = i;
				}
			}
			typeProgress.setVisibility(View.VISIBLE);
			P2PManager.getInstance().setRecordType(id, pwd, pirImage);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.sendBroadcast(new Intent("com.dranovio.babycam.CONTROL_BACK"));
	}
}
