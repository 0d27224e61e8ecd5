/*
 * Drives a screen of nine defence areas, each with eight key buttons, for one contact passed in
 * the fragment arguments. onCreateView binds every view, registers one broadcast receiver for the
 * set, get and clear defence-area replies and the device-not-supported notice, then sends the
 * initial area query through P2PManager. Listener and receiver objects are built with this
 * fragment and reach back into its public methods: refreshKeyStates paints keys as set or unset,
 * showLearnDialog and showClearDialog confirm an action on one area and key, and collapseArea and
 * expandArea start one worker thread per area, guarded by that area's busy flag. Every per-area
 * lookup takes a 0-based area index, 0 to 8, and a 0-based key index, 0 to 7.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;
import com.dranovio.widget.DialogManager;

import java.util.ArrayList;

/**
 * The key and area buttons are not wired to this class's onClick; each gets its own listener
 * object carrying the fragment and the area and key it acts on.
 */
public final class DefenceAreaControlFragment extends BaseControlFragment implements
		View.OnClickListener {

	/**
	 * Device the requests go to; its contactId and contactPassword are sent with the query in
	 * onCreateView. It is read from the "contact" argument, so the fragment must be created with
	 * that Serializable argument before onCreateView runs.
	 */
	Contact contact;
	/**
	 * Taken from the static MainControlActivity.context, not from the fragment's host, and used
	 * for resources, dialogs, broadcasts and receiver registration; onDestroyView has to
	 * unregister on this same object.
	 */
	Context context;
	/**
	 * Tracks whether defenceReceiver is currently registered on context. It is set in onCreateView
	 * and cleared in onDestroyView.
	 */
	private boolean receiverRegistered = false;
	
	/**
	 * Tappable header row of each area, where area index 0 to 8 maps to suffix 1 to 9;
	 * setupAreaListeners attaches the toggle and clear listeners to these.
	 */
	RelativeLayout changeArea1, changeArea2, changeArea3, changeArea4,
			changeArea5, changeArea6, changeArea7, changeArea8, changeArea9;

	/**
	 * Container of each area's key buttons, handed out by getAreaContent with the same index
	 * mapping.
	 */
	LinearLayout areaContent1, areaContent2, areaContent3, areaContent4,
			areaContent5, areaContent6, areaContent7, areaContent8,
			areaContent9;

	/**
	 * Per-area spinners; setupAreaListeners hides all nine at once.
	 */
	ProgressBar areaProgress1, areaProgress2, areaProgress3, areaProgress4,
			areaProgress5, areaProgress6, areaProgress7, areaProgress8,
			areaProgress9;

	/**
	 * One flag per area, read and written only through isAreaBusy and setAreaBusy. While a flag is
	 * true, collapseArea and expandArea do nothing for that area.
	 */
	boolean areaBusy1 = false, areaBusy2 = false, areaBusy3 = false,
			areaBusy4 = false, areaBusy5 = false, areaBusy6 = false,
			areaBusy7 = false, areaBusy8 = false, areaBusy9 = false;

	/**
	 * Key buttons of area index 0, where suffix _1 to _8 matches key index 0 to 7; the eight
	 * groups below follow the same pattern for area indexes 1 to 8.
	 */
	TextView areaKey1_1, areaKey1_2, areaKey1_3, areaKey1_4, areaKey1_5,
			areaKey1_6, areaKey1_7, areaKey1_8;

	TextView areaKey2_1, areaKey2_2, areaKey2_3, areaKey2_4, areaKey2_5,
			areaKey2_6, areaKey2_7, areaKey2_8;

	TextView areaKey3_1, areaKey3_2, areaKey3_3, areaKey3_4, areaKey3_5,
			areaKey3_6, areaKey3_7, areaKey3_8;

	TextView areaKey4_1, areaKey4_2, areaKey4_3, areaKey4_4, areaKey4_5,
			areaKey4_6, areaKey4_7, areaKey4_8;

	TextView areaKey5_1, areaKey5_2, areaKey5_3, areaKey5_4, areaKey5_5,
			areaKey5_6, areaKey5_7, areaKey5_8;

	TextView areaKey6_1, areaKey6_2, areaKey6_3, areaKey6_4, areaKey6_5,
			areaKey6_6, areaKey6_7, areaKey6_8;

	TextView areaKey7_1, areaKey7_2, areaKey7_3, areaKey7_4, areaKey7_5,
			areaKey7_6, areaKey7_7, areaKey7_8;

	TextView areaKey8_1, areaKey8_2, areaKey8_3, areaKey8_4, areaKey8_5,
			areaKey8_6, areaKey8_7, areaKey8_8;

	TextView areaKey9_1, areaKey9_2, areaKey9_3, areaKey9_4, areaKey9_5,
			areaKey9_6, areaKey9_7, areaKey9_8;

	DialogManager dialog;

	int pendingArea, pendingKey, pendingMode;
	
	
	/**
	 * Built with a reference to this fragment and registered on context only between onCreateView
	 * and onDestroyView.
	 */
	private BroadcastReceiver defenceReceiver = new DefenceAreaReceiver(this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assigned first because the dialogs, colors and receiver registration below all go
		// through this field.
		this.context = MainControlActivity.context;
		// The cast fails if the argument holds another type, and a missing argument leaves contact
		// null, which the query at the end of this method dereferences.
		contact = (Contact) getArguments().getSerializable("contact");
		
		View view = inflater.inflate(
				R.layout.fragment_defence_area_control, container, false);

		// The lookup switches further down return these fields, so an id missing from the layout
		// leaves a null here that setupAreaListeners would dereference.
		changeArea1 = (RelativeLayout) view
				.findViewById(R.id.change_defence_area1);
		areaContent1 = (LinearLayout) view.findViewById(R.id.defence_area_content1);
		areaProgress1 = (ProgressBar) view
				.findViewById(R.id.progressBar_defence_area1);
		changeArea2 = (RelativeLayout) view
				.findViewById(R.id.change_defence_area2);
		areaContent2 = (LinearLayout) view.findViewById(R.id.defence_area_content2);
		areaProgress2 = (ProgressBar) view
				.findViewById(R.id.progressBar_defence_area2);
		changeArea3 = (RelativeLayout) view
				.findViewById(R.id.change_defence_area3);
		areaContent3 = (LinearLayout) view.findViewById(R.id.defence_area_content3);
		areaProgress3 = (ProgressBar) view
				.findViewById(R.id.progressBar_defence_area3);
		changeArea4 = (RelativeLayout) view
				.findViewById(R.id.change_defence_area4);
		areaContent4 = (LinearLayout) view.findViewById(R.id.defence_area_content4);
		areaProgress4 = (ProgressBar) view
				.findViewById(R.id.progressBar_defence_area4);
		changeArea5 = (RelativeLayout) view
				.findViewById(R.id.change_defence_area5);
		areaContent5 = (LinearLayout) view.findViewById(R.id.defence_area_content5);
		areaProgress5 = (ProgressBar) view
				.findViewById(R.id.progressBar_defence_area5);
		changeArea6 = (RelativeLayout) view
				.findViewById(R.id.change_defence_area6);
		areaContent6 = (LinearLayout) view.findViewById(R.id.defence_area_content6);
		areaProgress6 = (ProgressBar) view
				.findViewById(R.id.progressBar_defence_area6);
		changeArea7 = (RelativeLayout) view
				.findViewById(R.id.change_defence_area7);
		areaContent7 = (LinearLayout) view.findViewById(R.id.defence_area_content7);
		areaProgress7 = (ProgressBar) view
				.findViewById(R.id.progressBar_defence_area7);
		changeArea8 = (RelativeLayout) view
				.findViewById(R.id.change_defence_area8);
		areaContent8 = (LinearLayout) view.findViewById(R.id.defence_area_content8);
		areaProgress8 = (ProgressBar) view
				.findViewById(R.id.progressBar_defence_area8);
		changeArea9 = (RelativeLayout) view
				.findViewById(R.id.change_defence_area9);
		areaContent9 = (LinearLayout) view.findViewById(R.id.defence_area_content9);
		areaProgress9 = (ProgressBar) view
				.findViewById(R.id.progressBar_defence_area9);

		// Ids run from one1 to nine8: the word is the area counted from 1 and the digit the key
		// counted from 1. For example R.id.three6 becomes areaKey3_6, which getKeyButton returns
		// for area 2, key 5.
		areaKey1_1 = (TextView) view.findViewById(R.id.one1);
		areaKey1_2 = (TextView) view.findViewById(R.id.one2);
		areaKey1_3 = (TextView) view.findViewById(R.id.one3);
		areaKey1_4 = (TextView) view.findViewById(R.id.one4);
		areaKey1_5 = (TextView) view.findViewById(R.id.one5);
		areaKey1_6 = (TextView) view.findViewById(R.id.one6);
		areaKey1_7 = (TextView) view.findViewById(R.id.one7);
		areaKey1_8 = (TextView) view.findViewById(R.id.one8);

		areaKey2_1 = (TextView) view.findViewById(R.id.two1);
		areaKey2_2 = (TextView) view.findViewById(R.id.two2);
		areaKey2_3 = (TextView) view.findViewById(R.id.two3);
		areaKey2_4 = (TextView) view.findViewById(R.id.two4);
		areaKey2_5 = (TextView) view.findViewById(R.id.two5);
		areaKey2_6 = (TextView) view.findViewById(R.id.two6);
		areaKey2_7 = (TextView) view.findViewById(R.id.two7);
		areaKey2_8 = (TextView) view.findViewById(R.id.two8);

		areaKey3_1 = (TextView) view.findViewById(R.id.three1);
		areaKey3_2 = (TextView) view.findViewById(R.id.three2);
		areaKey3_3 = (TextView) view.findViewById(R.id.three3);
		areaKey3_4 = (TextView) view.findViewById(R.id.three4);
		areaKey3_5 = (TextView) view.findViewById(R.id.three5);
		areaKey3_6 = (TextView) view.findViewById(R.id.three6);
		areaKey3_7 = (TextView) view.findViewById(R.id.three7);
		areaKey3_8 = (TextView) view.findViewById(R.id.three8);

		areaKey4_1 = (TextView) view.findViewById(R.id.four1);
		areaKey4_2 = (TextView) view.findViewById(R.id.four2);
		areaKey4_3 = (TextView) view.findViewById(R.id.four3);
		areaKey4_4 = (TextView) view.findViewById(R.id.four4);
		areaKey4_5 = (TextView) view.findViewById(R.id.four5);
		areaKey4_6 = (TextView) view.findViewById(R.id.four6);
		areaKey4_7 = (TextView) view.findViewById(R.id.four7);
		areaKey4_8 = (TextView) view.findViewById(R.id.four8);

		areaKey5_1 = (TextView) view.findViewById(R.id.five1);
		areaKey5_2 = (TextView) view.findViewById(R.id.five2);
		areaKey5_3 = (TextView) view.findViewById(R.id.five3);
		areaKey5_4 = (TextView) view.findViewById(R.id.five4);
		areaKey5_5 = (TextView) view.findViewById(R.id.five5);
		areaKey5_6 = (TextView) view.findViewById(R.id.five6);
		areaKey5_7 = (TextView) view.findViewById(R.id.five7);
		areaKey5_8 = (TextView) view.findViewById(R.id.five8);

		areaKey6_1 = (TextView) view.findViewById(R.id.six1);
		areaKey6_2 = (TextView) view.findViewById(R.id.six2);
		areaKey6_3 = (TextView) view.findViewById(R.id.six3);
		areaKey6_4 = (TextView) view.findViewById(R.id.six4);
		areaKey6_5 = (TextView) view.findViewById(R.id.six5);
		areaKey6_6 = (TextView) view.findViewById(R.id.six6);
		areaKey6_7 = (TextView) view.findViewById(R.id.six7);
		areaKey6_8 = (TextView) view.findViewById(R.id.six8);

		areaKey7_1 = (TextView) view.findViewById(R.id.seven1);
		areaKey7_2 = (TextView) view.findViewById(R.id.seven2);
		areaKey7_3 = (TextView) view.findViewById(R.id.seven3);
		areaKey7_4 = (TextView) view.findViewById(R.id.seven4);
		areaKey7_5 = (TextView) view.findViewById(R.id.seven5);
		areaKey7_6 = (TextView) view.findViewById(R.id.seven6);
		areaKey7_7 = (TextView) view.findViewById(R.id.seven7);
		areaKey7_8 = (TextView) view.findViewById(R.id.seven8);

		areaKey8_1 = (TextView) view.findViewById(R.id.eight1);
		areaKey8_2 = (TextView) view.findViewById(R.id.eight2);
		areaKey8_3 = (TextView) view.findViewById(R.id.eight3);
		areaKey8_4 = (TextView) view.findViewById(R.id.eight4);
		areaKey8_5 = (TextView) view.findViewById(R.id.eight5);
		areaKey8_6 = (TextView) view.findViewById(R.id.eight6);
		areaKey8_7 = (TextView) view.findViewById(R.id.eight7);
		areaKey8_8 = (TextView) view.findViewById(R.id.eight8);

		areaKey9_1 = (TextView) view.findViewById(R.id.nine1);
		areaKey9_2 = (TextView) view.findViewById(R.id.nine2);
		areaKey9_3 = (TextView) view.findViewById(R.id.nine3);
		areaKey9_4 = (TextView) view.findViewById(R.id.nine4);
		areaKey9_5 = (TextView) view.findViewById(R.id.nine5);
		areaKey9_6 = (TextView) view.findViewById(R.id.nine6);
		areaKey9_7 = (TextView) view.findViewById(R.id.nine7);
		areaKey9_8 = (TextView) view.findViewById(R.id.nine8);
		
		
		// Covers the acknowledgement and result actions for set, get and clear plus the
		// not-supported notice, so the single receiver sees every reply this screen listens for.
		IntentFilter defenceAreaFilter = new IntentFilter();
		defenceAreaFilter.addAction("com.dranovio.babycam.ACK_RET_SET_DEFENCE_AREA");
		defenceAreaFilter.addAction("com.dranovio.babycam.ACK_RET_GET_DEFENCE_AREA");
		defenceAreaFilter.addAction("com.dranovio.babycam.ACK_RET_CLEAR_DEFENCE_AREA");
		defenceAreaFilter.addAction("com.dranovio.babycam.RET_CLEAR_DEFENCE_AREA");
		defenceAreaFilter.addAction("com.dranovio.babycam.RET_SET_DEFENCE_AREA");
		defenceAreaFilter.addAction("com.dranovio.babycam.RET_GET_DEFENCE_AREA");
		defenceAreaFilter.addAction("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT");
		// Registered before the query below so a reply has a receiver; the flag records the
		// registration for onDestroyView.
		context.registerReceiver(defenceReceiver, defenceAreaFilter);
		receiverRegistered = true;
		
		// Sends the initial area query for this contact; nothing here waits on it, and no value
		// from the call is used.
		P2PManager.getInstance().getDefenceArea(contact.contactId, contact.contactPassword);

		return view;
	}

	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs the fragment, so its
	 * messages are handled by AreaExpandHandler on that thread.
	 */
	public Handler handler = new Handler(new AreaExpandHandler(this));


	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
	}

	@Override
	public final void onClick(View v) {
		v.getId();
	}
	

	@Override
	public final void onDestroyView() {
		
		super.onDestroyView();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The flag keeps a second onDestroyView from unregistering twice.
		if(receiverRegistered){
			context.unregisterReceiver(defenceReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	public final void onStop() {
		
		super.onStop();
		// Sent on every stop, not only when the screen is left, so a listener for CONTROL_BACK
		// gets one broadcast per onStop.
		Intent intent = new Intent();
		intent.setAction("com.dranovio.babycam.CONTROL_BACK");
		context.sendBroadcast(intent);
	}

	/**
	 * Maps a 0-based area and key to its button. A key outside 0 to 7 falls through to break and
	 * an area outside 0 to 8 matches no case; both end at the null return, which showKeySet and
	 * showKeyUnset check, so such entries are skipped.
	 */
	private TextView getKeyButton(int area, int key) {
		switch (area) {
		case 0:
			if (key == 0) return areaKey1_1;
			else if (key == 1) return areaKey1_2;
			else if (key == 2) return areaKey1_3;
			else if (key == 3) return areaKey1_4;
			else if (key == 4) return areaKey1_5;
			else if (key == 5) return areaKey1_6;
			else if (key == 6) return areaKey1_7;
			else if (key == 7) return areaKey1_8;
			break;
		case 1:
			if (key == 0) return areaKey2_1;
			else if (key == 1) return areaKey2_2;
			else if (key == 2) return areaKey2_3;
			else if (key == 3) return areaKey2_4;
			else if (key == 4) return areaKey2_5;
			else if (key == 5) return areaKey2_6;
			else if (key == 6) return areaKey2_7;
			else if (key == 7) return areaKey2_8;
			break;
		case 2:
			if (key == 0) return areaKey3_1;
			else if (key == 1) return areaKey3_2;
			else if (key == 2) return areaKey3_3;
			else if (key == 3) return areaKey3_4;
			else if (key == 4) return areaKey3_5;
			else if (key == 5) return areaKey3_6;
			else if (key == 6) return areaKey3_7;
			else if (key == 7) return areaKey3_8;
			break;
		case 3:
			if (key == 0) return areaKey4_1;
			else if (key == 1) return areaKey4_2;
			else if (key == 2) return areaKey4_3;
			else if (key == 3) return areaKey4_4;
			else if (key == 4) return areaKey4_5;
			else if (key == 5) return areaKey4_6;
			else if (key == 6) return areaKey4_7;
			else if (key == 7) return areaKey4_8;
			break;
		case 4:
			if (key == 0) return areaKey5_1;
			else if (key == 1) return areaKey5_2;
			else if (key == 2) return areaKey5_3;
			else if (key == 3) return areaKey5_4;
			else if (key == 4) return areaKey5_5;
			else if (key == 5) return areaKey5_6;
			else if (key == 6) return areaKey5_7;
			else if (key == 7) return areaKey5_8;
			break;
		case 5:
			if (key == 0) return areaKey6_1;
			else if (key == 1) return areaKey6_2;
			else if (key == 2) return areaKey6_3;
			else if (key == 3) return areaKey6_4;
			else if (key == 4) return areaKey6_5;
			else if (key == 5) return areaKey6_6;
			else if (key == 6) return areaKey6_7;
			else if (key == 7) return areaKey6_8;
			break;
		case 6:
			if (key == 0) return areaKey7_1;
			else if (key == 1) return areaKey7_2;
			else if (key == 2) return areaKey7_3;
			else if (key == 3) return areaKey7_4;
			else if (key == 4) return areaKey7_5;
			else if (key == 5) return areaKey7_6;
			else if (key == 6) return areaKey7_7;
			else if (key == 7) return areaKey7_8;
			break;
		case 7:
			if (key == 0) return areaKey8_1;
			else if (key == 1) return areaKey8_2;
			else if (key == 2) return areaKey8_3;
			else if (key == 3) return areaKey8_4;
			else if (key == 4) return areaKey8_5;
			else if (key == 5) return areaKey8_6;
			else if (key == 6) return areaKey8_7;
			else if (key == 7) return areaKey8_8;
			break;
		case 8:
			if (key == 0) return areaKey9_1;
			else if (key == 1) return areaKey9_2;
			else if (key == 2) return areaKey9_3;
			else if (key == 3) return areaKey9_4;
			else if (key == 4) return areaKey9_5;
			else if (key == 5) return areaKey9_6;
			else if (key == 6) return areaKey9_7;
			else if (key == 7) return areaKey9_8;
			break;
		}
		return null;
	}

	// Unknown areas count as busy so no operation is started on them.
	private boolean isAreaBusy(int area) {
		boolean busy = true;
		switch (area) {
		case 0:
			busy = areaBusy1;
			break;
		case 1:
			busy = areaBusy2;
			break;
		case 2:
			busy = areaBusy3;
			break;
		case 3:
			busy = areaBusy4;
			break;
		case 4:
			busy = areaBusy5;
			break;
		case 5:
			busy = areaBusy6;
			break;
		case 6:
			busy = areaBusy7;
			break;
		case 7:
			busy = areaBusy8;
			break;
		case 8:
			busy = areaBusy9;
			break;
		}
		return busy;
	}

	/**
	 * Returns null for an index outside 0 to 8, whereas isAreaBusy reports such an index as busy.
	 */
	public final RelativeLayout getAreaLayout(int area) {
		RelativeLayout areaLayout = null;
		switch (area) {
		case 0:
			areaLayout = changeArea1;
			break;
		case 1:
			areaLayout = changeArea2;
			break;
		case 2:
			areaLayout = changeArea3;
			break;
		case 3:
			areaLayout = changeArea4;
			break;
		case 4:
			areaLayout = changeArea5;
			break;
		case 5:
			areaLayout = changeArea6;
			break;
		case 6:
			areaLayout = changeArea7;
			break;
		case 7:
			areaLayout = changeArea8;
			break;
		case 8:
			areaLayout = changeArea9;
			break;
		}
		return areaLayout;
	}

	/**
	 * Same mapping as getAreaLayout, also returning null outside 0 to 8.
	 */
	public final LinearLayout getAreaContent(int area) {
		LinearLayout areaContent = null;
		switch (area) {
		case 0:
			areaContent = areaContent1;
			break;
		case 1:
			areaContent = areaContent2;
			break;
		case 2:
			areaContent = areaContent3;
			break;
		case 3:
			areaContent = areaContent4;
			break;
		case 4:
			areaContent = areaContent5;
			break;
		case 5:
			areaContent = areaContent6;
			break;
		case 6:
			areaContent = areaContent7;
			break;
		case 7:
			areaContent = areaContent8;
			break;
		case 8:
			areaContent = areaContent9;
			break;
		}
		return areaContent;
	}

	/**
	 * An index outside 0 to 8 changes nothing, so such an area stays busy per isAreaBusy. A flag
	 * set by collapseArea or expandArea stays true until something calls this with false, and
	 * until then both methods ignore that area.
	 */
	public final void setAreaBusy(int area, boolean flag) {
		switch (area) {
		case 0:
			areaBusy1 = flag;
			break;
		case 1:
			areaBusy2 = flag;
			break;
		case 2:
			areaBusy3 = flag;
			break;
		case 3:
			areaBusy4 = flag;
			break;
		case 4:
			areaBusy5 = flag;
			break;
		case 5:
			areaBusy6 = flag;
			break;
		case 6:
			areaBusy7 = flag;
			break;
		case 7:
			areaBusy8 = flag;
			break;
		case 8:
			areaBusy9 = flag;
			break;
		}
	}

	/**
	 * A new dialog is built on each call; the chosen area and key travel inside the
	 * StudyAreaConfirm listener, not in fields of this fragment.
	 */
	public final void showLearnDialog(int area, int key) {
		DialogManager learnDialog = new DialogManager(context,
				context.getResources().getString(R.string.learing_code),
				context.getResources().getString(R.string.learing_code_prompt),
				context.getResources().getString(R.string.ensure),
				context.getResources().getString(R.string.cancel));
		learnDialog.setConfirmListener(new StudyAreaConfirm(this, area, key));
		learnDialog.showNormal();
	}

	/**
	 * Has to run after onCreateView, since every field it reads is bound there; getAreaLayout is
	 * non-null for each index the loop visits. Each area gets a fresh click and long-click
	 * listener pair holding its own index, so a tap or long press acts on the area it came from.
	 */
	public final void setupAreaListeners() {
		areaProgress1.setVisibility(View.GONE);
		areaProgress2.setVisibility(View.GONE);
		areaProgress3.setVisibility(View.GONE);
		areaProgress4.setVisibility(View.GONE);
		areaProgress5.setVisibility(View.GONE);
		areaProgress6.setVisibility(View.GONE);
		areaProgress7.setVisibility(View.GONE);
		areaProgress8.setVisibility(View.GONE);
		areaProgress9.setVisibility(View.GONE);
		
		for (int area = 0; area < 9; area++) {
			RelativeLayout areaRL = getAreaLayout(area);
			areaRL.setOnClickListener(new AreaToggleClickListener(this, area));
			areaRL.setOnLongClickListener(new ClearAreaLongClickListener(this, area));
		}
	}
	
	/**
	 * Marks a key as set: OK-style background, black text and an ItemOpenListener.
	 * setOnClickListener keeps only one listener, so this replaces whatever showKeyUnset installed
	 * earlier.
	 */
	public final void showKeySet(int area, int key) {
		TextView tv = getKeyButton(area, key);
		if (tv != null) {
			tv.setOnClickListener(new ItemOpenListener(this, area, key));
			tv.setBackgroundResource(R.drawable.button_bg_dialog_ok);
			tv.setTextColor(context.getResources().getColor(R.color.text_color_black));
		}
	}

	/**
	 * Counterpart of showKeySet with the cancel-style background, gray text and ItemCloseListener,
	 * so calling the two in turn flips a key's look and its tap action together.
	 */
	public final void showKeyUnset(int area, int key) {
		TextView tv = getKeyButton(area, key);
		if (tv != null) {
			tv.setOnClickListener(new ItemCloseListener(this, area, key));
			tv.setBackgroundResource(R.drawable.button_bg_dialog_cancel);
			tv.setTextColor(context.getResources().getColor(R.color.text_color_gray));
		}
	}

	/**
	 * Same shape as showLearnDialog, with ClearAreaConfirm carrying the area and key as the
	 * confirm action.
	 */
	public final void showClearDialog(int area, int key) {
		DialogManager clearDialog = new DialogManager(context,
				context.getResources().getString(R.string.clear_code),
				context.getResources().getString(R.string.clear_code_prompt),
				context.getResources().getString(R.string.ensure),
				context.getResources().getString(R.string.cancel));
		clearDialog.setConfirmListener(new ClearAreaConfirm(this, area, key));
		clearDialog.showNormal();
	}

	/**
	 * Each list element is an int[] for one area, in area order. A value of 1 shows the key as
	 * unset and any other value shows it as set. Example: a first element {1, 0} makes area 0 key
	 * 0 unset and area 0 key 1 set. Elements past the ninth, or array entries past the eighth, get
	 * null from getKeyButton and are skipped.
	 */
	public final void refreshKeyStates(ArrayList keyList) {
		for (int area = 0; area < keyList.size(); area++) {
			// The list is raw, so an element that is not an int[] throws ClassCastException here.
			int[] keys = (int[]) keyList.get(area);
			for (int key = 0; key < keys.length; key++) {
				if (keys[key] == 1) {
					showKeyUnset(area, key);
				} else {
					showKeySet(area, key);
				}
			}
		}
	}


	/**
	 * Checks and then sets the area's busy flag before starting AreaExpandThread. The check and
	 * set are not synchronized, so the one-thread-per-area rule holds only while every call comes
	 * from a single thread.
	 */
	public final void collapseArea(int area) {
		if (!isAreaBusy(area)) {
			setAreaBusy(area, true);
			new AreaExpandThread(this, area).start();
		}
	}

	/**
	 * Same locking as collapseArea. The layout is looked up here on the calling thread and handed to
	 * the thread, not fetched from inside it.
	 */
	public final void expandArea(int area) {
		if (!isAreaBusy(area)) {
			setAreaBusy(area, true);
			RelativeLayout areaRel = getAreaLayout(area);
			// The thread receives the layout directly; a null layout cannot reach it, because an
			// index outside 0 to 8 counts as busy and never passes the check above.
			new AreaCollapseThread(this, area, areaRel).start();
		}
	}
}
