package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.dranovio.babycam.R;
import com.dranovio.settings.ControlPage;
import com.dranovio.settings.LoadingFragment;
import com.dranovio.storage.Contact;

/**
 * Control screen of one device: hosts the menu and the setting pages, and switches them on the
 * REPLACE_* broadcasts that the pages send. A page is shown after the loading page, and a wrong
 * device password replaces it with the fault page.
 */
public class MainControlActivity extends BaseActivity {
	/**
	 * Every action this screen registers starts with this prefix; the receiver strips it before
	 * matching.
	 */
	private static final String ACTION = "com.dranovio.babycam.";
	/** Package of the pages, which are made by class name. */
	private static final String SETTINGS = "com.dranovio.settings.";
	private static final String MAIN = SETTINGS + "ControlMainFragment";
	/** Pages by the REPLACE_ action that opens them. */
	private static final String[][] PAGES = {
			{ "REPLACE_MAIN_CONTROL", MAIN },
			{ "REPLACE_SETTING_TIME", SETTINGS + "TimeControlFragment" },
			{ "REPLACE_ALARM_CONTROL", SETTINGS + "AlarmControlFragment" },
			{ "REPLACE_VIDEO_CONTROL", SETTINGS + "VideoControlFragment" },
			{ "REPLACE_RECORD_CONTROL", SETTINGS + "RecordControlFragment" },
			{ "REPLACE_SECURITY_CONTROL", SETTINGS + "SecurityControlFragment" },
			{ "REPLACE_NET_CONTROL", SETTINGS + "NetControlFragment" },
			{ "REPLACE_DEFENCE_AREA_CONTROL", SETTINGS + "DefenceAreaControlFragment" },
			{ "REPLACE_SD_CARD_CONTROL", SETTINGS + "SdCardFragment" } };

	public static Context context;
	boolean cancelled;
	Contact contact;
	/** Class name of the page on screen, or of the page that the loading page waits for. */
	String page;
	private final Handler handler = new Handler();

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// The filter only lets prefixed actions in, so this leaves the bare name, e.g.
			// "REPLACE_MAIN_CONTROL".
			String action = intent.getAction().substring(ACTION.length());
			if (action.equals("CONTROL_SETTING_PWD_ERROR")) {
				ControlPage fault = new ControlPage();
				fault.setMessage(getString(R.string.password_error));
				// Pointing page at the fault page makes any pending showPage runnable see a
				// different name and skip. It also keeps CONTROL_BACK and back from leaving this
				// page for the menu.
				page = ControlPage.class.getName();
				replace(fault);
			} else if (action.equals("refresh.contants")) {
				// The device changed (e.g. its password): the next page gets it as it is now.
				Contact updated = (Contact) intent.getSerializableExtra("contact");
				// Updates for other devices are ignored; only this screen's device is swapped in.
				if (updated != null && updated.contactId.equals(contact.contactId))
					contact = updated;
			} else if (action.equals("CONTROL_BACK")) {
				// A page has closed: back to the menu, unless the fault page is up.
				if (!page.equals(ControlPage.class.getName())) {
					showPage(MAIN, false);
				}
			} else {
				// Each action appears once in PAGES, so at most one page is shown per broadcast.
				for (String[] p : PAGES) {
					if (p[0].equals(action)) {
						// "isEnforce" rebuilds the page even when it is already the one on screen.
						showPage(p[1], intent.getBooleanExtra("isEnforce", false));
					}
				}
			}
		}
	};

	@Override
	public int getActivityType() {
		return 6;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		contact = (Contact) getIntent().getSerializableExtra("contact");
		setContentView(R.layout.activity_main_control);
		IntentFilter filter = new IntentFilter();
		for (String[] p : PAGES) {
			filter.addAction(ACTION + p[0]);
		}
		filter.addAction(ACTION + "CONTROL_BACK");
		filter.addAction(ACTION + "CONTROL_SETTING_PWD_ERROR");
		filter.addAction(ACTION + "refresh.contants");
		registerReceiver(receiver, filter);
		showPage(MAIN, true);
	}

	/**
	 * Shows the loading page, then the page named once the loading page is up. A page already on
	 * screen is only made again when enforce is set.
	 */
	void showPage(final String name, boolean enforce) {
		if (name.equals(page) && !enforce) {
			return;
		}
		// Set before posting, so a later request or the fault page replaces this one while the
		// runnable waits.
		page = name;
		replace(new LoadingFragment());
		// The real page is made on a later turn of the main loop, after the loading page has been
		// committed.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Skips stale requests, where another page was asked for meanwhile, and skips once
				// the screen is closing.
				if (name.equals(page) && !isFinishing()) {
					Bundle args = new Bundle();
					// Each page gets the contact as it is now, including changes from
					// refresh.contants.
					args.putSerializable("contact", contact);
					replace(Fragment.instantiate(MainControlActivity.this, name, args));
				}
			}
		});
	}

	private void replace(Fragment fragment) {
		// Broadcasts can arrive after the state is saved; a plain commit would then throw
		// IllegalStateException.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragContainer, fragment).commitAllowingStateLoss();
		// Runs the replace at once, so the loading page is in place before the posted page
		// follows.
		getSupportFragmentManager().executePendingTransactions();
	}

	/** Back on a setting page returns to the menu; on the menu or the fault page it leaves. */
	@Override
	public void onBackPressed() {
		if (page.equals(MAIN) || page.equals(ControlPage.class.getName())) {
			super.onBackPressed();
		} else {
			showPage(MAIN, false);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// Drops a pending page runnable so no fragment is made after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
