package com.dranovio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dranovio.babycam.R;
import com.dranovio.background.StatusThread;
import com.dranovio.global.AccountManager;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.MainService;
import com.dranovio.global.NetworkState;
import com.dranovio.settings.ContactController;
import com.dranovio.settings.FileListFragment;
import com.dranovio.settings.SettingFragment;
import com.dranovio.storage.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;

/** The main screen: the tabs devices, files and settings. */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	public static Context context;
	/** True while the monitor screen runs. */
	public static boolean monitorRunning;
	/** While set, ContactsReceiver turns a password check result into P2P_REJECT. */
	public static boolean p2pRejected;
	/** The tabs' fragment tags: devices, files, settings. */
	public String[] tabTags = { "contact", "file", "setting" };
	public ContactController contactController;
	FileListFragment fileListFragment;
	SettingFragment settingFragment;
	int currentTab = -1;
	public AlertDialog updateDialog;
	/** The folder downloads are saved under. */
	public String storagePath;
	/** Takes the account, exit, network and update broadcasts while the screen lives. */
	private MainReceiver receiver;

	@Override
	public final int getActivityType() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// account: with none signed in the user logs in first; else the session is refreshed
		if (AccountManager.getInstance().getActiveAccountInfo(this) == null) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		// Set before anything that reads the account's data, the refresh task included.
		NetworkState.networkName = AccountManager.getAccount(this).accountId;
		new RefreshSessionTask(this).execute();
		// The connectivity action is the system's; the others carry the app prefix.
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		for (String action : new String[] { "ACTION_SWITCH_USER", "SESSION_ID_ERROR", "ACTION_EXIT", "RECEIVE_MSG",
				"RECEIVE_SYS_MSG", "ACTION_UPDATE", "SETTING_WIFI_SUCCESS" }) {
			filter.addAction("com.dranovio.babycam." + action);
		}
		registerReceiver(receiver = new MainReceiver(this), filter);
		setContentView(R.layout.activity_main);
		// Downloads are saved under the external storage root.
		storagePath = Environment.getExternalStorageDirectory().getPath();
		findViewById(R.id.tab_contact).setOnClickListener(this);
		findViewById(R.id.tab_file).setOnClickListener(this);
		findViewById(R.id.tab_setting).setOnClickListener(this);
		reloadSettings();
		contactController = new ContactController();
		// The devices tab shows first.
		showTab(contactController, tabTags[0]);
		refreshView();
		// The account is signed in: the service connects to the P2P server.
		startService(new Intent(this, MainService.class));
		checkUpdate();
	}

	// app update: the downloader reports to MainHandler; the server's newest version is asked at
	// most once a day (PreferenceHelper's last-check time), and a newer one comes back as
	// ACTION_UPDATE, which shows the update dialog.
	static final long UPDATE_CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

	void checkUpdate() {
		// The downloader's handler is set on every create, so progress reaches this screen.
		com.p2p.core.d.ApkDownloader.getInstance().setHandler(new MainHandler(this));
		// The interval is 86,400,000 ms: the server is asked only if more than that has passed
		// since the last check.
		if (System.currentTimeMillis() - PreferenceHelper.getLastAutoCheckUpdateTime(this) > UPDATE_CHECK_INTERVAL) {
			new StatusThread(new Handler(new UpdateCheckCallback(this))).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_contact:
			// Fragments are created on first use and kept, so switching back reuses them.
			if (contactController == null)
				contactController = new ContactController();
			showTab(contactController, tabTags[0]);
			break;
		case R.id.tab_file:
			if (fileListFragment == null)
				fileListFragment = new FileListFragment();
			showTab(fileListFragment, tabTags[1]);
			break;
		case R.id.tab_setting:
			if (settingFragment == null)
				settingFragment = new SettingFragment();
			showTab(settingFragment, tabTags[2]);
			break;
		}
		refreshView();
	}

	/** Shows a tab's fragment; tag is one of tabTags. */
	public void showTab(Fragment fragment, String tag) {
		// A tag not in tabTags gives -1, and refreshView then marks no tab.
		currentTab = Arrays.asList(tabTags).indexOf(tag);
		if (!fragment.isAdded()) {
			// Replace is skipped for a fragment already shown. commitAllowingStateLoss avoids a
			// throw after the state is saved.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragContainer, fragment, tag).commitAllowingStateLoss();
		}
	}

	/** Marks the tab shown. */
	public void refreshView() {
		findViewById(R.id.tab_contact).setSelected(currentTab == 0);
		findViewById(R.id.tab_file).setSelected(currentTab == 1);
		findViewById(R.id.tab_setting).setSelected(currentTab == 2);
	}

	/** Reads the active account again, and its stored devices. */
	public void reloadSettings() {
		NetworkState.networkName = AccountManager.getAccount(this).accountId;
		// Constructed for its effect; the instance is not kept here.
		new DeviceManager();
	}

	/** Closes the other screens before the app exits. */
	public void cleanup() {
		if (updateDialog != null) {
			updateDialog.dismiss();
			updateDialog = null;
		}
		// Iterates over a copy, because finishing screens can change activityMap.
		for (Activity activity : new ArrayList<Activity>(activityMap.values())) {
			if (activity != this) {
				activity.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate returned early for the login.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
