/*
 * Fragment that lists the user's devices and lets them add or connect to one. onCreateView builds
 * the pull-to-refresh list with a ContactAdapter, shows a local-device bar with a count when
 * DeviceManager has local devices, and shows either the list or a "no device" layout depending on
 * the stored contacts for the current network name. It then registers a ContactsReceiver for
 * refresh, friend-state, local-search, connectivity, password-check, defence, Wi-Fi, add and
 * delete broadcasts. connectContact validates credentials, shows a loading dialog and sends a
 * password check, and onResume/onPause switch ConnectionManager on and off.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.pullToRefresh.PullToRefreshListView;
import com.p2p.core.P2PManager;
import com.dranovio.activity.AddContactActivity;
import com.dranovio.activity.MainActivity;
import com.dranovio.babycam.R;
import com.dranovio.background.ConnectionManager;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.NetworkState;
import com.dranovio.lists.ContactAdapter;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.DialogManager;

import java.util.List;

public final class ContactController extends BaseControlFragment implements
		View.OnClickListener {
	/**
	 * Taken from MainActivity.context in onCreateView and used for toasts, dialogs, starting
	 * activities and (un)registering the receiver.
	 */
	Context context;
	private boolean receiverRegistered = false;
	LinearLayout netStatusBar;
	private ImageView addButton;
	RelativeLayout localDeviceBar, noDeviceLayout;
	TextView localDeviceCount;
	PullToRefreshListView refreshList;
	ContactAdapter adapter;
	private ListView listView;
	/**
	 * The contact most recently passed to connectContact, stored only after its id and password
	 * pass the checks.
	 */
	public Contact contact;
	public int pageIndex = 1;
	/**
	 * active mirrors the resumed state, and cancelled is reset to false on each connectContact
	 * call before the password check is sent.
	 */
	boolean active, firstResume, updating = false, deleting = false,
			cancelled;
	/** Set when the devices' online states arrived; DeviceSyncTask waits for it. */
	volatile boolean friendStateLoaded;
	/**
	 * A new loading dialog is created on each connectContact call, replacing the reference to any
	 * earlier one.
	 */
	DialogManager dialog;
	Handler handler = new Handler();
	int pollCount = 0, lastCount = 0;
	BroadcastReceiver receiver = new ContactsReceiver(
			this);

	public ContactController() {
		// Set only here and cleared in onCreateView(), so the friend-state request and local search run once
		// per instance, not each time the view is rebuilt.
		firstResume = true;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact, container,
				false);
		// Relies on MainActivity.context having been set before this view is created, because
		// every later registration and toast uses it.
		context = MainActivity.context;
		Log.e("my", "createContactFrag");
		addButton = (ImageView) view.findViewById(R.id.button_add);
		netStatusBar = (LinearLayout) view.findViewById(R.id.net_status_bar_top);
		localDeviceBar = (RelativeLayout) view
				.findViewById(R.id.local_device_bar_top);
		localDeviceCount = (TextView) view
				.findViewById(R.id.text_local_device_count);
		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		noDeviceLayout = (RelativeLayout) view
				.findViewById(R.id.layout_no_device);
		noDeviceLayout.setOnClickListener(new AddContactClickListener(this));
		localDeviceBar.setOnClickListener(new LocalDeviceClickListener(this));
		refreshList.setOnRefreshListener(new PullRefreshListener(this));
		refreshList.showPullHint();
		listView = (ListView) refreshList.getRefreshableView();
		adapter = new ContactAdapter(context, this);
		listView.setAdapter(adapter);
		addButton.setOnClickListener(this);
		DeviceManager dm = DeviceManager.getInstance();
		List<Contact> localDevices = dm.getLocalDevices();
		// With three local devices, for example, the bar is made visible and the count text reads
		// "3"; with none, the bar is removed from the layout.
		if (localDevices.size() > 0) {
			localDeviceBar.setVisibility(View.VISIBLE);
			localDeviceCount.setText("" + localDevices.size());
		} else {
			localDeviceBar.setVisibility(View.GONE);
		}
		// Only contacts stored under NetworkState.networkName count here, and an empty result
		// shows the no-device layout instead of the list.
		List<Contact> contacts = AlarmDataUtil.getContacts(context,
				NetworkState.networkName);
		if (contacts.size() > 0) {
			noDeviceLayout.setVisibility(View.GONE);
			refreshList.setVisibility(View.VISIBLE);
		} else {
			noDeviceLayout.setVisibility(View.VISIBLE);
			refreshList.setVisibility(View.GONE);
		}

		// Mixes app-prefixed actions with the system connectivity-change action, so network
		// changes reach the same receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovio.babycam." + "refresh.contants");
		filter.addAction("com.dranovio.babycam." + "GET_FRIENDS_STATE");
		filter.addAction("com.dranovio.babycam." + "LOCAL_DEVICE_SEARCH_END");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("com.dranovio.babycam." + "ACK_RET_CHECK_PASSWORD");
		filter.addAction("com.dranovio.babycam." + "RET_GET_REMOTE_DEFENCE");
		filter.addAction("com.dranovio.babycam." + "SETTING_WIFI_SUCCESS");
		filter.addAction("com.dranovio.babycam." + "ADD_CONTACT_SUCCESS");
		filter.addAction("com.dranovio.babycam." + "DELETE_DEVICE_ALL");
		// Registration happens each time the view is created, and receiverRegistered then stays
		// true for the rest of the instance.
		context.registerReceiver(receiver, filter);
		receiverRegistered = true;
		if (firstResume) {
			firstResume = !firstResume;
			dm.requestFriendStates();
			dm.startLocalSearch();
		}
		return view;
	}

	/**
	 * The id is checked before the password, so a contact missing both only produces the username
	 * toast, and no dialog or request is made in either case.
	 */
	public void connectContact(Contact contact) {
		if (contact.contactId == null || contact.contactId.equals("")) {
			ToastUtil.show(context, R.string.username_error);
			return;
		}
		if (contact.contactPassword == null || contact.contactPassword.equals("")) {
			ToastUtil.show(context, R.string.password_error);
			return;
		}
		this.contact = contact;
		dialog = new DialogManager(context);
		// The cancel listener is attached before the dialog is shown, and touches outside the
		// dialog do not dismiss it.
		dialog.setOnCancelListener(new DialogCancelListener(this));
		dialog.showLoading2();
		dialog.disableCancelOnTouchOutside();
		// Cleared just before the request goes out, so a cancel from an earlier attempt does not
		// carry over.
		cancelled = false;
		P2PManager.getInstance().checkPassword(contact.contactId, contact.contactPassword);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Only the add button is handled, opening AddContactActivity; clicks from any other view
		// do nothing.
		switch (v.getId()) {
			case R.id.button_add :
				Intent intent = new Intent(context, AddContactActivity.class);
				context.startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Enabled after the superclass step; onPause() disables it before its superclass step, so it is
		// on only while this fragment is active.
		ConnectionManager.setEnabled(true);
		active = true;
	}

	@Override
	public void onPause() {
		// Runs before the superclass call, the reverse of the order in onResume.
		ConnectionManager.setEnabled(false);
		super.onPause();
		active = false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("my", "onDestroy");
		// Unregisters only if onCreateView() registered; the flag itself is not reset here.
		if (receiverRegistered) {
			context.unregisterReceiver(receiver);
		}
	}
}
