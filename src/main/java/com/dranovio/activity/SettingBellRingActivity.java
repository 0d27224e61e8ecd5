/*
 * Screen for picking a system bell for one of two bell slots, chosen by the intent's "type" extra:
 * 0 uses the C-prefixed preferences and 1 the A-prefixed ones. onCreate reads the saved choice
 * through loadBellState, fills a list of system bells and registers MyReceiver for the change
 * broadcast. The SD button opens SettingSdBellActivity for the same slot. Saving stores the
 * selected system bell, its list position and bell type 0, broadcasts the change and finishes;
 * when that broadcast or one from the SD screen arrives, the receiver reloads the name, the
 * selection and the list.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovio.babycam.R;
import com.dranovio.lists.BellAdapter;
import com.dranovio.storage.BellManager;
import com.dranovio.storage.PreferenceHelper;
import com.dranovio.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提示音设置
 *
 */
public class SettingBellRingActivity extends BaseActivity implements
		View.OnClickListener {

	/** SD卡铃声 */
	RelativeLayout sdBellButton;
	/**
	 * A single player is reused for every preview; it is created in onCreate, stopped in onStop
	 * and released in onDestroy.
	 */
	MediaPlayer player;
	Context context;
	MyReceiver receiver;
	/**
	 * Index of the chosen system bell, passed to the adapter and saved; -1 means none is chosen,
	 * and then saving is refused.
	 */
	int selectedBell;
	/**
	 * Position the list scrolls to through setSelection; it is also saved with the choice.
	 */
	int listPosition;
	/** 0为系统铃声，1为SD铃声 */
	int useSdBell;
	ImageView backButton;
	TextView saveButton;
	ListView bellList;
	BellAdapter adapter;
	/**
	 * Set once the receiver is registered, so that onDestroy unregisters only then.
	 */
	boolean receiverRegistered = false;
	/**
	 * Bell slot from the intent. Any value other than 0 or 1 leaves the selection fields at their
	 * defaults, and save then only finishes.
	 */
	int bellType;
	TextView bellNameText;

	@Override
	public final int getActivityType() {
		return 24;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_bell_ring);
		context = this;
		bellType = getIntent().getIntExtra("type", 0);
		player = new MediaPlayer();
		backButton = (ImageView) findViewById(R.id.back_btn);
		saveButton = (TextView) findViewById(R.id.save);
		sdBellButton = (RelativeLayout) findViewById(R.id.set_sd_bell_btn);
		bellNameText = (TextView) findViewById(R.id.selectBell);
		bellList = (ListView) findViewById(R.id.list_sys_bell);
		// Runs after context, bellType and bellNameText are set, because it reads or writes all
		// three.
		loadBellState();
		BellManager.init();
		ArrayList<HashMap<String, Object>> bellLists = BellManager
				.getSystemBells(this);
		adapter = new BellAdapter(this, bellLists);
		adapter.setSelectedPosition(selectedBell);
		bellList.setAdapter(adapter);
		bellList.setSelection(listPosition);
		bellList
				.setOnItemClickListener(new SettingBellRingItemClickListener(
						this));
		sdBellButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jwkj.changebell");
		receiver = new MyReceiver(this);
		// This receiver also hears this activity's own save broadcast and the SD screen's
		// broadcast, so a choice saved there updates this list.
		this.registerReceiver(receiver, filter);
		receiverRegistered = true;

		refreshBellName();
	}

	/**
	 * Reads the slot's saved list position, bell type and bell index from preferences into the
	 * fields. When the saved type is not 0, an SD bell is in use: its name is shown, and
	 * selectedBell becomes -1 and listPosition 1, so no system bell is marked and saving is
	 * refused.
	 */
	public final void loadBellState() {
		if (bellType == 0) {
			listPosition = PreferenceHelper.getInstance().getCSelectPos(this);
			useSdBell = PreferenceHelper.getInstance().getCBellType(this);
			if (useSdBell == 0) {
				selectedBell = PreferenceHelper.getInstance()
						.getCSystemBell(this);
				bellNameText.setText("");
			} else {
				selectedBell = PreferenceHelper.getInstance().getCSdBell(this);
				BellManager.init();
				HashMap<String, Object> data = BellManager.getSdBellInfo(
						context, selectedBell);
				if (data != null) {
					bellNameText.setText((CharSequence) data.get("bellName"));
				}
				// 使用SD卡铃声时，系统铃声列表不选中任何一项
				selectedBell = -1;
				listPosition = 1;
			}
		} else if (bellType == 1) {
			listPosition = PreferenceHelper.getInstance().getASelectPos(this);
			useSdBell = PreferenceHelper.getInstance().getABellType(this);
			if (useSdBell == 0) {
				selectedBell = PreferenceHelper.getInstance()
						.getASystemBell(this);
				bellNameText.setText("");
			} else {
				selectedBell = PreferenceHelper.getInstance().getASdBell(this);
				BellManager.init();
				HashMap<String, Object> data = BellManager.getSdBellInfo(
						context, selectedBell);
				if (data != null) {
					bellNameText.setText((CharSequence) data.get("bellName"));
				}
				selectedBell = -1;
				listPosition = 1;
			}
		}
	}

	/**
	 * Sets bellNameText from the preferences alone. For a system bell the text is emptied when its
	 * info lookup returns data. For an SD bell it shows the entry's "bellName". When a lookup
	 * returns null, the text is left as it was.
	 */
	public final void refreshBellName() {
		if (bellType == 0) {
			if (PreferenceHelper.getInstance().getCBellType(this) == 0) {
				// 系统铃声
				int bellId = PreferenceHelper.getInstance().getCSystemBell(this);
				BellManager.init();
				HashMap<String, Object> data = BellManager.getSystemBellInfo(
						this, bellId);
				if (data != null) {
					bellNameText.setText("");
				}
			} else {
				// SD卡铃声
				int bellId = PreferenceHelper.getInstance().getCSdBell(this);
				BellManager.init();
				HashMap<String, Object> data = BellManager.getSdBellInfo(this,
						bellId);
				if (data != null) {
					bellNameText.setText((CharSequence) data.get("bellName"));
				}
			}
		} else if (bellType == 1) {
			if (PreferenceHelper.getInstance().getABellType(this) == 0) {
				// 系统铃声
				int bellId = PreferenceHelper.getInstance().getASystemBell(this);
				BellManager.init();
				HashMap<String, Object> data = BellManager.getSystemBellInfo(
						this, bellId);
				if (data != null) {
					bellNameText.setText("");
				}
			} else {
				// SD卡铃声
				int bellId = PreferenceHelper.getInstance().getASdBell(this);
				BellManager.init();
				HashMap<String, Object> data = BellManager.getSdBellInfo(this,
						bellId);
				if (data != null) {
					bellNameText.setText((CharSequence) data.get("bellName"));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.set_sd_bell_btn: {
			Intent intent = new Intent(this, SettingSdBellActivity.class);
			intent.putExtra("type", bellType);
			startActivity(intent);
			break;
		}
		case R.id.save:
			// A value of -1 means an SD bell is active and nothing in this list was chosen, so the
			// save is refused with a toast.
			if (selectedBell == -1) {
				ToastUtil.show(this, R.string.savebell_error);
				return;
			}
			if (bellType == 0) {
				PreferenceHelper.getInstance()
						.setCSystemBell(selectedBell, this);
				PreferenceHelper.getInstance().setCSelectPos(listPosition, this);
				// Bell type 0 marks the system list as the active source for slot 0, which
				// replaces any SD bell; the slot 1 branch does the same with the A-prefixed
				// setters.
				PreferenceHelper.getInstance().setCBellType(0, this);
				Intent intent = new Intent();
				intent.setAction("com.jwkj.changebell");
				sendBroadcast(intent);
			} else if (bellType == 1) {
				PreferenceHelper.getInstance()
						.setASystemBell(selectedBell, this);
				PreferenceHelper.getInstance().setASelectPos(listPosition, this);
				PreferenceHelper.getInstance().setABellType(0, this);
				Intent intent = new Intent();
				intent.setAction("com.jwkj.changebell");
				sendBroadcast(intent);
			}

			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Previews the system bell at index. reset puts the shared player back to idle so a new source
	 * can be set, then the bell's path is prepared synchronously and started. A null or empty path
	 * plays nothing, and media errors are printed and swallowed.
	 */
	public final void playBell(int index) {
		try {
			player.reset();
			BellManager.init();
			HashMap<String, Object> data = BellManager.getSystemBellInfo(
					context, index);
			String path = (String) data.get("path");
			if (path != null && !"".equals(path)) {
				player.setDataSource(path);
				player.prepare();
				player.start();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag keeps unregisterReceiver from being called for a receiver that was never
		// registered.
		if (receiverRegistered) {
			this.unregisterReceiver(receiver);
		}
		player.stop();
		player.release();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping here ends any preview when the screen is hidden; the player itself is kept for
		// reuse until onDestroy.
		player.stop();
	}

	/**
	 * Static nested receiver that holds its activity in an explicit field; it acts only on the
	 * change action.
	 */
	public static class MyReceiver extends BroadcastReceiver {
		final SettingBellRingActivity activity;

		public MyReceiver(SettingBellRingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.jwkj.changebell")) {
				this.activity.refreshBellName();
				// loadBellState runs after refreshBellName and recomputes selectedBell and
				// listPosition, which the next two lines push to the list and the adapter.
				this.activity.loadBellState();
				this.activity.bellList.setSelection(this.activity.listPosition);
				this.activity.adapter.setSelectedPosition(this.activity.selectedBell);
				// notifyDataSetChanged redraws the rows so the new selected position shows.
				this.activity.adapter.notifyDataSetChanged();
			}
		}
	}

}
