package com.dranovio.settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

/**
 * The recorded files of a device (argument "contact"), asked of the device when the page opens; a
 * tap starts the playback of one.
 */
public class PlaybackFragment extends BaseControlFragment {
	Contact device;
	LayoutInflater inflater;
	View loadingView;
	ListView fileList;
	RecordFileAdapter fileAdapter;
	View loadingDialogView;
	AlertDialog loadingDialog;
	boolean loadingShowing = false;
	/**
	 * The receiver is made once per fragment, so the instance unregistered in onDestroy is the one
	 * registered here.
	 */
	private BroadcastReceiver receiver = new LoadingHideReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		device = (Contact) getArguments().getSerializable("contact");
		View view = inflater.inflate(R.layout.fragment_playback, container, false);
		loadingView = view.findViewById(R.id.layout_loading);
		loadingView.setOnTouchListener(new ConsumeTouchListener(this));
		fileList = (ListView) view.findViewById(R.id.list_record);
		fileList.setOnTouchListener(new PassThroughTouchListener(this));
		fileAdapter = new RecordFileAdapter(getActivityContext());
		fileList.setAdapter(fileAdapter);
		fileList.setOnItemClickListener(new PlaybackItemClickListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovio.babycam.RET_GET_PLAYBACK_FILES");
		filter.addAction("com.dranovio.babycam.REPEAT_LOADING_DATA");
		filter.addAction("com.dranovio.babycam.P2P_READY");
		filter.addAction("com.dranovio.babycam.P2P_REJECT");
		// Registering comes before the request below, so the file list cannot arrive unheard.
		getActivityContext().registerReceiver(receiver, filter);
		P2PManager.getInstance().getPlaybackFiles(device.contactId, device.contactPassword);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering uses getActivity, which returns null once the fragment is detached, so
		// this must run while the fragment is still attached.
		getActivityContext().unregisterReceiver(receiver);
	}

	/**
	 * Returns null while the fragment is not attached to an activity.
	 */
	Context getActivityContext() {
		return getActivity();
	}
}
