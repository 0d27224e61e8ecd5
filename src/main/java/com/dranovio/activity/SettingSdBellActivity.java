/*
 * Screen for picking an SD card bell for slot 0 or 1, passed as the "type" extra. onCreate reads
 * the slot's saved SD index and list position, clears the selection when the slot uses a system
 * bell, and binds a BellAdapter over BellManager's SD bells with a SettingSdBellItemClickListener.
 * Saving writes the SD index, the position and bell type 1 to the slot's preferences, then
 * broadcasts the change action that SettingBellRingActivity listens for and finishes.
 */
package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
 * 获取SD卡上的提示音
 * 
 */
public class SettingSdBellActivity extends BaseActivity implements
		View.OnClickListener {

	MediaPlayer player;
	Context context;
	/**
	 * Index of the chosen SD bell; -1 when none is chosen, and saving refuses that value.
	 */
	int selectedBell;
	int listPosition;
	/** 0为系统铃声，1为SD卡铃声 */
	int useSdBell;
	TextView saveButton;
	ImageView backButton;
	/**
	 * Slot from the intent: 0 uses the C-prefixed preferences and 1 the A-prefixed ones; any other
	 * value leaves the defaults, and save then only finishes.
	 */
	int bellType;
	ListView bellList;

	@Override
	public final int getActivityType() {
		return 25;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_sd_bell);
		bellType = getIntent().getIntExtra("type", 0);
		context = this;
		backButton = (ImageView) findViewById(R.id.back_btn);
		saveButton = (TextView) findViewById(R.id.save);
		bellList = (ListView) findViewById(R.id.list_sd_bell);
		player = new MediaPlayer();

		if (bellType == 0) {
			listPosition = PreferenceHelper.getInstance().getCSelectPos(this);
			useSdBell = PreferenceHelper.getInstance().getCBellType(this);
			selectedBell = PreferenceHelper.getInstance().getCSdBell(this);
			// 当前使用系统铃声时，SD卡铃声列表不选中任何一项
			if (useSdBell == 0) {
				selectedBell = -1;
				listPosition = 1;
			}
		} else if (bellType == 1) {
			listPosition = PreferenceHelper.getInstance().getASelectPos(this);
			useSdBell = PreferenceHelper.getInstance().getABellType(this);
			selectedBell = PreferenceHelper.getInstance().getASdBell(this);
			if (useSdBell == 0) {
				selectedBell = -1;
				listPosition = 1;
			}
		}

		BellManager.init();
		ArrayList<HashMap<String, Object>> bellLists = BellManager
				.getSdBells(this);

		// The adapter is kept only in this local variable; the item listener is given the same
		// instance.
		BellAdapter adapter = new BellAdapter(this, bellLists);
		adapter.setSelectedPosition(selectedBell);
		bellList.setAdapter(adapter);
		bellList.setSelection(listPosition);
		bellList.setOnItemClickListener(new SettingSdBellItemClickListener(
				this, adapter));
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.save:
			// A value of -1 means the slot still uses a system bell and no SD bell was picked, so
			// nothing is saved.
			if (selectedBell == -1) {
				ToastUtil.show(this, R.string.savebell_error);
				return;
			}
			if (bellType == 0) {
				PreferenceHelper.getInstance().setCSdBell(selectedBell, this);
				PreferenceHelper.getInstance().setCSelectPos(listPosition, this);
				// Type 1 makes the SD bell the active source for slot 0; the slot 1 branch does
				// the same with the A-prefixed setters.
				PreferenceHelper.getInstance().setCBellType(1, this);
				Intent intent = new Intent();
				intent.setAction("com.jwkj.changebell");
				sendBroadcast(intent);
			} else if (bellType == 1) {
				PreferenceHelper.getInstance().setASdBell(selectedBell, this);
				PreferenceHelper.getInstance().setASelectPos(listPosition, this);
				PreferenceHelper.getInstance().setABellType(1, this);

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
	 * Previews the SD bell at index on the shared player. reset comes first so a new data source
	 * can be set, followed by a synchronous prepare and start. A null or empty path plays nothing,
	 * and media errors are only printed.
	 */
	public final void playSdBell(int index) {

		try {

			player.reset();
			useSdBell = PreferenceHelper.getInstance().getCBellType(context);
			BellManager.init();
			HashMap<String, Object> data = BellManager.getSdBellInfo(context,
					index);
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
		// The player is stopped before release; after onDestroy it is not used again.
		player.stop();
		player.release();
	}

	@Override
	public void onStop() {
		super.onStop();
		player.stop();
	}

}
