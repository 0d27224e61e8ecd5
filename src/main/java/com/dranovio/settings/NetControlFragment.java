package com.dranovio.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;
import com.dranovio.widget.InputDialog;
import com.dranovio.widget.OnConfirmListener;

/**
 * Network page: the Wi-Fi networks the device sees and the one it uses; a tap on a network asks
 * its password in the input overlay and sets the device on it.
 */
public final class NetControlFragment extends BaseControlFragment
		implements AdapterView.OnItemClickListener, OnConfirmListener {
	Context context;
	Contact contact;
	/**
	 * This flag guards unregisterReceiver: unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	private boolean registered = false;
	private WifiResultReceiver receiver = new WifiResultReceiver(this);
	ListView wifiList;
	TextView currentWifi;
	ProgressBar progressBar;
	View inputLayout;
	InputDialog inputDialog;
	String[] names = new String[0];
	/** The network and password sent last. */
	String ssid, wifiPassword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The same context is used to register and to unregister the receiver. They must match, or
		// unregistering fails.
		context = MainControlActivity.context;
		contact = (Contact) getArguments().getSerializable("contact");
		View view = inflater.inflate(R.layout.fragment_net_control, container, false);
		wifiList = (ListView) view.findViewById(R.id.list_wifi);
		currentWifi = (TextView) view.findViewById(R.id.text_current_wifi);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		inputLayout = view.findViewById(R.id.layout_input);
		wifiList.setOnItemClickListener(this);
		inputDialog = new InputDialog(context);
		inputDialog.setButton1Text(context.getString(R.string.ensure));
		inputDialog.setButton2Text(context.getString(R.string.cancel));
		inputDialog.setConfirmListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovio.babycam.ACK_RET_GET_WIFI_LIST");
		filter.addAction("com.dranovio.babycam.RET_GET_WIFI_LIST");
		filter.addAction("com.dranovio.babycam.ACK_RET_SET_WIFI");
		filter.addAction("com.dranovio.babycam.RET_SET_WIFI");
		context.registerReceiver(receiver, filter);
		registered = true;
		// The list is requested only after the receiver is registered, so the answer cannot arrive
		// before something is listening.
		P2PManager.getInstance().getWifiList(contact.contactId, contact.contactPassword);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// names starts empty and is replaced together with the list adapter on RET_GET_WIFI_LIST.
		// The adapter is built over that same array, so a position indexes it directly.
		ssid = names[position];
		inputDialog.setTitle(ssid);
		inputDialog.show(inputLayout);
		inputDialog.setInputHint();
	}

	/** The password is confirmed: the device is set on the network. */
	@Override
	public void onConfirm() {
		// ssid and wifiPassword are kept so that a 9998 ACK can resend exactly this request.
		wifiPassword = inputDialog.getInputText();
		inputDialog.hide(inputLayout);
		progressBar.setVisibility(View.VISIBLE);
		P2PManager.getInstance().setWifi(contact.contactId, contact.contactPassword, ssid, wifiPassword);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (registered) {
			// Unregistering happens with the view, so no answer reaches views that are gone.
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This is sent from onDestroy, not onDestroyView, so it goes out once per fragment rather
		// than once per view.
		context.sendBroadcast(new Intent("com.dranovio.babycam.CONTROL_BACK"));
	}
}
