/*
 * Screen showing nine defence zones, each with eight item buttons, for the camera contact passed
 * in the starting intent. On creation it binds every view, registers a receiver for the device's
 * defence-area reply broadcasts, and then asks P2PManager for the current defence-area state. That
 * state reaches applyItemStates as a list of int arrays, which it turns into per-item styling and
 * click listeners, while initZoneViews gives each zone header a click and a long-click listener.
 * Index lookups (getZoneLayout, getZoneContent, getItemView, isZoneBusy, setZoneBusy) let the
 * listener, receiver and thread classes address zones by number 0 to 8 and items by number 0 to 7.
 * A per-zone busy flag guards the expand and collapse threads, so a second start for a zone is
 * ignored while its flag is set.
 */
package com.dranovio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;
import com.dranovio.widget.DialogManager;

import java.util.ArrayList;

public class DefenceAreaControlActivity extends Activity implements
		View.OnClickListener {
	Context context;
	/**
	 * Per-zone panels, progress bars and header layouts, indexed 0 to 8. onCreate binds index n to
	 * the view IDs ending in n+1, so zoneContent0 is defence_area_content1 and zoneContent8 is
	 * defence_area_content9.
	 */
	LinearLayout zoneContent0, zoneContent1, zoneContent2, zoneContent3,
			zoneContent4, zoneContent5, zoneContent6, zoneContent7,
			zoneContent8;
	ProgressBar zoneProgress0, zoneProgress1, zoneProgress2, zoneProgress3,
			zoneProgress4, zoneProgress5, zoneProgress6, zoneProgress7,
			zoneProgress8;
	RelativeLayout zoneLayout0, zoneLayout1, zoneLayout2, zoneLayout3,
			zoneLayout4, zoneLayout5, zoneLayout6, zoneLayout7, zoneLayout8;
	/**
	 * Item buttons, eight per zone, read through getItemView. zoneNItemM is bound to an ID built
	 * from the spelled-out number N+1 and the digit M+1, so zone0Item0 is R.id.one1 and zone8Item7
	 * is R.id.nine8.
	 */
	TextView zone0Item0, zone0Item1, zone0Item2, zone0Item3, zone0Item4,
			zone0Item5, zone0Item6, zone0Item7;
	TextView zone1Item0, zone1Item1, zone1Item2, zone1Item3, zone1Item4,
			zone1Item5, zone1Item6, zone1Item7;
	TextView zone2Item0, zone2Item1, zone2Item2, zone2Item3, zone2Item4,
			zone2Item5, zone2Item6, zone2Item7;
	TextView zone3Item0, zone3Item1, zone3Item2, zone3Item3, zone3Item4,
			zone3Item5, zone3Item6, zone3Item7;
	TextView zone4Item0, zone4Item1, zone4Item2, zone4Item3, zone4Item4,
			zone4Item5, zone4Item6, zone4Item7;
	TextView zone5Item0, zone5Item1, zone5Item2, zone5Item3, zone5Item4,
			zone5Item5, zone5Item6, zone5Item7;
	TextView zone6Item0, zone6Item1, zone6Item2, zone6Item3, zone6Item4,
			zone6Item5, zone6Item6, zone6Item7;
	TextView zone7Item0, zone7Item1, zone7Item2, zone7Item3, zone7Item4,
			zone7Item5, zone7Item6, zone7Item7;
	TextView zone8Item0, zone8Item1, zone8Item2, zone8Item3, zone8Item4,
			zone8Item5, zone8Item6, zone8Item7;
	ImageView backButton;
	int currentGroup, currentItem, operationType;
	private boolean receiverRegistered = false;
	DialogManager confirmDialog;
	Contact contact;

	/**
	 * Busy flag for each zone, read through isZoneBusy and written through setZoneBusy. Both start
	 * methods set a flag to true before launching their thread. Nothing here resets it, so a zone
	 * stays locked until some caller passes false to setZoneBusy for it.
	 */
	boolean zoneBusy0 = false;
	boolean zoneBusy1 = false;
	boolean zoneBusy2 = false;
	boolean zoneBusy3 = false;
	boolean zoneBusy4 = false;
	boolean zoneBusy5 = false;
	boolean zoneBusy6 = false;
	boolean zoneBusy7 = false;
	boolean zoneBusy8 = false;

	/**
	 * Created along with the activity but only listening once onCreate registers it; onDestroy
	 * unregisters it.
	 */
	private BroadcastReceiver defenceReceiver = new DefenceAreaReceiver(this);
	/**
	 * Public so classes holding this activity can post messages to it. Messages are handled by
	 * DefenceHandlerCallback on the looper of the thread that constructs the activity.
	 */
	public Handler handler = new Handler(new DefenceHandlerCallback(this));

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * 收起 zoneIndex 区域的任务
	 */
	public final void startZoneTask(int zoneIndex) {
		// The flag is checked and then set before the thread starts, so a repeated tap on the same
		// zone does not launch a second thread. startZoneTaskWithLayout shares the same flag, so a
		// collapse and an expand cannot both be started for one zone.
		if (!isZoneBusy(zoneIndex)) {
			setZoneBusy(zoneIndex, true);
			Thread collapseAreaThread = new CollapseAreaThread(
					DefenceAreaControlActivity.this, zoneIndex);
			collapseAreaThread.start();
		}
	}

	/**
	 * 初始化所有区域的点击事件
	 */
	public final void initZoneViews() {
		// Needs onCreate to have bound the views first; otherwise these fields are null and the
		// first call throws.
		zoneProgress0.setVisibility(View.GONE);
		zoneProgress1.setVisibility(View.GONE);
		zoneProgress2.setVisibility(View.GONE);
		zoneProgress3.setVisibility(View.GONE);
		zoneProgress4.setVisibility(View.GONE);
		zoneProgress5.setVisibility(View.GONE);
		zoneProgress6.setVisibility(View.GONE);
		zoneProgress7.setVisibility(View.GONE);
		zoneProgress8.setVisibility(View.GONE);
		// The bound of 9 matches the cases getZoneLayout knows. Each header gets its zone index,
		// so listeners can call back into the index-based methods of this activity.
		for (int i = 0; i < 9; i++) {
			RelativeLayout zoneLayout = getZoneLayout(i);
			zoneLayout
					.setOnClickListener(new SwitchAreaClickListener(this, i));
			zoneLayout
					.setOnLongClickListener(new ClearCodeLongClickListener(
							this, i));
		}
	}

	/**
	 * Styles one item with the cancel background and gray text and gives it a
	 * CloseAreaClickListener. If the index pair is out of range, getItemView returns null and
	 * nothing changes.
	 */
	public final void markItemCancel(int zoneIndex, int itemIndex) {
		TextView zoneItem = getItemView(zoneIndex, itemIndex);
		if (zoneItem != null) {
			zoneItem.setOnClickListener(new CloseAreaClickListener(this,
					zoneIndex, itemIndex));
			zoneItem.setBackgroundResource(R.drawable.button_bg_dialog_cancel);
			zoneItem.setTextColor(context.getResources().getColor(
					R.color.text_color_gray));
		}
	}

	/**
	 * Counterpart of markItemCancel: ok background, black text and an OpenAreaClickListener for
	 * the same zone and item pair.
	 */
	public final void markItemOk(int zoneIndex, int itemIndex) {
		TextView zoneItem = getItemView(zoneIndex, itemIndex);
		if (zoneItem != null) {
			zoneItem.setOnClickListener(new OpenAreaClickListener(this,
					zoneIndex, itemIndex));
			zoneItem.setBackgroundResource(R.drawable.button_bg_dialog_ok);
			zoneItem.setTextColor(context.getResources().getColor(
					R.color.text_color_black));
		}
	}

	/**
	 * Returns null for any zone outside 0 to 8 or any item outside 0 to 7, and both mark methods
	 * check for that null. For example, (2, 3) returns zone2Item3, which onCreate bound to
	 * R.id.three4.
	 */
	private TextView getItemView(int zoneIndex, int itemIndex) {
		switch (zoneIndex) {
		case 0:
			if (itemIndex == 0) {
				return zone0Item0;
			} else if (itemIndex == 1) {
				return zone0Item1;
			} else if (itemIndex == 2) {
				return zone0Item2;
			} else if (itemIndex == 3) {
				return zone0Item3;
			} else if (itemIndex == 4) {
				return zone0Item4;
			} else if (itemIndex == 5) {
				return zone0Item5;
			} else if (itemIndex == 6) {
				return zone0Item6;
			} else if (itemIndex == 7) {
				return zone0Item7;
			} else {
				return null;
			}
		case 1:
			if (itemIndex == 0) {
				return zone1Item0;
			} else if (itemIndex == 1) {
				return zone1Item1;
			} else if (itemIndex == 2) {
				return zone1Item2;
			} else if (itemIndex == 3) {
				return zone1Item3;
			} else if (itemIndex == 4) {
				return zone1Item4;
			} else if (itemIndex == 5) {
				return zone1Item5;
			} else if (itemIndex == 6) {
				return zone1Item6;
			} else if (itemIndex == 7) {
				return zone1Item7;
			} else {
				return null;
			}
		case 2:
			if (itemIndex == 0) {
				return zone2Item0;
			} else if (itemIndex == 1) {
				return zone2Item1;
			} else if (itemIndex == 2) {
				return zone2Item2;
			} else if (itemIndex == 3) {
				return zone2Item3;
			} else if (itemIndex == 4) {
				return zone2Item4;
			} else if (itemIndex == 5) {
				return zone2Item5;
			} else if (itemIndex == 6) {
				return zone2Item6;
			} else if (itemIndex == 7) {
				return zone2Item7;
			} else {
				return null;
			}
		case 3:
			if (itemIndex == 0) {
				return zone3Item0;
			} else if (itemIndex == 1) {
				return zone3Item1;
			} else if (itemIndex == 2) {
				return zone3Item2;
			} else if (itemIndex == 3) {
				return zone3Item3;
			} else if (itemIndex == 4) {
				return zone3Item4;
			} else if (itemIndex == 5) {
				return zone3Item5;
			} else if (itemIndex == 6) {
				return zone3Item6;
			} else if (itemIndex == 7) {
				return zone3Item7;
			} else {
				return null;
			}
		case 4:
			if (itemIndex == 0) {
				return zone4Item0;
			} else if (itemIndex == 1) {
				return zone4Item1;
			} else if (itemIndex == 2) {
				return zone4Item2;
			} else if (itemIndex == 3) {
				return zone4Item3;
			} else if (itemIndex == 4) {
				return zone4Item4;
			} else if (itemIndex == 5) {
				return zone4Item5;
			} else if (itemIndex == 6) {
				return zone4Item6;
			} else if (itemIndex == 7) {
				return zone4Item7;
			} else {
				return null;
			}
		case 5:
			if (itemIndex == 0) {
				return zone5Item0;
			} else if (itemIndex == 1) {
				return zone5Item1;
			} else if (itemIndex == 2) {
				return zone5Item2;
			} else if (itemIndex == 3) {
				return zone5Item3;
			} else if (itemIndex == 4) {
				return zone5Item4;
			} else if (itemIndex == 5) {
				return zone5Item5;
			} else if (itemIndex == 6) {
				return zone5Item6;
			} else if (itemIndex == 7) {
				return zone5Item7;
			} else {
				return null;
			}
		case 6:
			if (itemIndex == 0) {
				return zone6Item0;
			} else if (itemIndex == 1) {
				return zone6Item1;
			} else if (itemIndex == 2) {
				return zone6Item2;
			} else if (itemIndex == 3) {
				return zone6Item3;
			} else if (itemIndex == 4) {
				return zone6Item4;
			} else if (itemIndex == 5) {
				return zone6Item5;
			} else if (itemIndex == 6) {
				return zone6Item6;
			} else if (itemIndex == 7) {
				return zone6Item7;
			} else {
				return null;
			}
		case 7:
			if (itemIndex == 0) {
				return zone7Item0;
			} else if (itemIndex == 1) {
				return zone7Item1;
			} else if (itemIndex == 2) {
				return zone7Item2;
			} else if (itemIndex == 3) {
				return zone7Item3;
			} else if (itemIndex == 4) {
				return zone7Item4;
			} else if (itemIndex == 5) {
				return zone7Item5;
			} else if (itemIndex == 6) {
				return zone7Item6;
			} else if (itemIndex == 7) {
				return zone7Item7;
			} else {
				return null;
			}
		case 8:
			if (itemIndex == 0) {
				return zone8Item0;
			} else if (itemIndex == 1) {
				return zone8Item1;
			} else if (itemIndex == 2) {
				return zone8Item2;
			} else if (itemIndex == 3) {
				return zone8Item3;
			} else if (itemIndex == 4) {
				return zone8Item4;
			} else if (itemIndex == 5) {
				return zone8Item5;
			} else if (itemIndex == 6) {
				return zone8Item6;
			} else if (itemIndex == 7) {
				return zone8Item7;
			} else {
				return null;
			}
		default:
			return null;
		}
	}

	/**
	 * A zone index outside 0 to 8 matches no case and is ignored without error.
	 */
	public final void setZoneBusy(int zoneIndex, boolean zoneIsBusy) {
		switch (zoneIndex) {
		case 0:
			zoneBusy0 = zoneIsBusy;
			break;
		case 1:
			zoneBusy1 = zoneIsBusy;

			break;
		case 2:
			zoneBusy2 = zoneIsBusy;

			break;
		case 3:
			zoneBusy3 = zoneIsBusy;
			break;
		case 4:
			zoneBusy4 = zoneIsBusy;

			break;
		case 5:
			zoneBusy5 = zoneIsBusy;

			break;
		case 6:
			zoneBusy6 = zoneIsBusy;

			break;
		case 7:
			zoneBusy7 = zoneIsBusy;

			break;
		case 8:
			zoneBusy8 = zoneIsBusy;

			break;

		}
	}

	/**
	 * Reports whether a zone's task is still marked running.
	 */
	private boolean isZoneBusy(int zoneIndex) {
		switch (zoneIndex) {
		case 0:
			return zoneBusy0;
		case 1:
			return zoneBusy1;
		case 2:
			return zoneBusy2;
		case 3:
			return zoneBusy3;
		case 4:
			return zoneBusy4;
		case 5:
			return zoneBusy5;
		case 6:
			return zoneBusy6;
		case 7:
			return zoneBusy7;
		case 8:
			return zoneBusy8;

		}
		// An unknown zone index counts as busy, so both start methods refuse to launch a thread
		// for it.
		return true;
	}

	/**
	 * Returns null for an index outside 0 to 8, so callers passing other values must handle null.
	 */
	public final LinearLayout getZoneContent(int zoneIndex) {
		switch (zoneIndex) {
		case 0:
			return zoneContent0;
		case 1:
			return zoneContent1;
		case 2:
			return zoneContent2;
		case 3:
			return zoneContent3;
		case 4:
			return zoneContent4;
		case 5:
			return zoneContent5;
		case 6:
			return zoneContent6;
		case 7:
			return zoneContent7;
		case 8:
			return zoneContent8;
		default:
			return null;
		}
	}

	/**
	 * Same index rule as getZoneContent. initZoneViews only asks for 0 to 8, so it never gets null
	 * once onCreate has run.
	 */
	public final RelativeLayout getZoneLayout(int zoneIndex) {
		switch (zoneIndex) {
		case 0:
			return zoneLayout0;
		case 1:
			return zoneLayout1;
		case 2:
			return zoneLayout2;
		case 3:
			return zoneLayout3;
		case 4:
			return zoneLayout4;
		case 5:
			return zoneLayout5;
		case 6:
			return zoneLayout6;
		case 7:
			return zoneLayout7;
		case 8:
			return zoneLayout8;
		default:
			return null;
		}
	}

	/**
	 * The outer list position is the zone index and the array position is the item index. A value
	 * of 1 marks the item cancel; any other value marks it ok. For example, if element 2 is
	 * {0,0,0,1}, then zone2Item3 gets cancel styling and items 0 to 2 of zone 2 get ok styling.
	 * Extra zones or items beyond the bound views are dropped by getItemView.
	 */
	public final void applyItemStates(ArrayList result) {
		for (int i = 0; i < result.size(); i++) {
			// Every element must be an int[]; any other element type throws ClassCastException
			// here.
			int[] item = (int[]) result.get(i);
			for (int j = 0; j < item.length; j++) {
				if (item[j] == 1) {
					markItemCancel(i, j);

				} else {
					markItemOk(i, j);

				}
			}
		}

	}

	/**
	 * 展开 zoneIndex 区域的任务
	 */
	public final void startZoneTaskWithLayout(int zoneIndex) {
		if (!isZoneBusy(zoneIndex)) {
			setZoneBusy(zoneIndex, true);
			// The header layout for the zone is handed to the thread along with the index. For an
			// index outside 0 to 8 it would be null, but isZoneBusy already blocks those indexes.
			RelativeLayout relativeLayout = getZoneLayout(zoneIndex);
			Thread expandAreaThread = new ExpandAreaThread(
					DefenceAreaControlActivity.this,zoneIndex,relativeLayout);
			expandAreaThread.start();
		}
	}

	/**
	 * 添加遥控码
	 */
	public final void showLearnCodeDialog(final int zoneIndex, final int itemIndex) {
		// The dialog is built from string resources: title, prompt, and the confirm and cancel
		// labels.
		DialogManager learnCodeDialog = new DialogManager(context, context
				.getResources().getString(R.string.learing_code), context
				.getResources().getString(R.string.learing_code_prompt),
				context.getResources().getString(R.string.ensure), context
						.getResources().getString(R.string.cancel));
		// The zone and item indexes are captured in the listener, so confirming acts on the item
		// that opened the dialog.
		learnCodeDialog.setConfirmListener(new StudyConfirmListener(this,
				zoneIndex, itemIndex));
		learnCodeDialog.showNormal();
		// Turned off after the dialog is shown, so tapping outside it does not dismiss it.
		learnCodeDialog.disableCancelOnTouchOutside();
	}

	/**
	 * 清除遥控码
	 */
	public final void showClearCodeDialog(final int zoneIndex, final int itemIndex) {
		DialogManager clearCodeDialog = new DialogManager(context, context
				.getResources().getString(R.string.clear_code), context
				.getResources().getString(R.string.clear_code_prompt), context
				.getResources().getString(R.string.ensure), context
				.getResources().getString(R.string.cancel));
		// Same pattern as showLearnCodeDialog, with ClearConfirmListener carrying the indexes.
		clearCodeDialog.setConfirmListener(new ClearConfirmListener(this,
				zoneIndex, itemIndex));
		clearCodeDialog.showNormal();
		clearCodeDialog.disableCancelOnTouchOutside();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field because the mark methods, the dialogs and receiver registration all use
		// it.
		context = DefenceAreaControlActivity.this;
		setContentView(R.layout.activity_defence_area);

		Intent intent = getIntent();
		// The "contact" extra must be present: its id and password are read unconditionally when
		// the state is requested at the end of onCreate.
		contact = (Contact) intent.getSerializableExtra("contact");

		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new FinishClickListener(this));

		// Zone index 0 is wired to the views with suffix 1, and so on up to index 8 with suffix 9.
		// Keep this offset if views are added or renamed.
		zoneLayout0 = (RelativeLayout) findViewById(R.id.change_defence_area1);
		zoneContent0 = (LinearLayout) findViewById(R.id.defence_area_content1);
		zoneProgress0 = (ProgressBar) findViewById(R.id.progressBar_defence_area1);

		zoneLayout1 = (RelativeLayout) findViewById(R.id.change_defence_area2);
		zoneContent1 = (LinearLayout) findViewById(R.id.defence_area_content2);
		zoneProgress1 = (ProgressBar) findViewById(R.id.progressBar_defence_area2);

		zoneLayout2 = (RelativeLayout) findViewById(R.id.change_defence_area3);
		zoneContent2 = (LinearLayout) findViewById(R.id.defence_area_content3);
		zoneProgress2 = (ProgressBar) findViewById(R.id.progressBar_defence_area3);

		zoneLayout3 = (RelativeLayout) findViewById(R.id.change_defence_area4);
		zoneContent3 = (LinearLayout) findViewById(R.id.defence_area_content4);
		zoneProgress3 = (ProgressBar) findViewById(R.id.progressBar_defence_area4);

		zoneLayout4 = (RelativeLayout) findViewById(R.id.change_defence_area5);
		zoneContent4 = (LinearLayout) findViewById(R.id.defence_area_content5);
		zoneProgress4 = (ProgressBar) findViewById(R.id.progressBar_defence_area5);

		zoneLayout5 = (RelativeLayout) findViewById(R.id.change_defence_area6);
		zoneContent5 = (LinearLayout) findViewById(R.id.defence_area_content6);
		zoneProgress5 = (ProgressBar) findViewById(R.id.progressBar_defence_area6);

		zoneLayout6 = (RelativeLayout) findViewById(R.id.change_defence_area7);
		zoneContent6 = (LinearLayout) findViewById(R.id.defence_area_content7);
		zoneProgress6 = (ProgressBar) findViewById(R.id.progressBar_defence_area7);

		zoneLayout7 = (RelativeLayout) findViewById(R.id.change_defence_area8);
		zoneContent7 = (LinearLayout) findViewById(R.id.defence_area_content8);
		zoneProgress7 = (ProgressBar) findViewById(R.id.progressBar_defence_area8);

		zoneLayout8 = (RelativeLayout) findViewById(R.id.change_defence_area9);
		zoneContent8 = (LinearLayout) findViewById(R.id.defence_area_content9);
		zoneProgress8 = (ProgressBar) findViewById(R.id.progressBar_defence_area9);

		// Item IDs use the spelled-out zone number (one to nine) plus the item position (1 to 8).
		zone0Item0 = (TextView) findViewById(R.id.one1);
		zone0Item1 = (TextView) findViewById(R.id.one2);
		zone0Item2 = (TextView) findViewById(R.id.one3);
		zone0Item3 = (TextView) findViewById(R.id.one4);
		zone0Item4 = (TextView) findViewById(R.id.one5);
		zone0Item5 = (TextView) findViewById(R.id.one6);
		zone0Item6 = (TextView) findViewById(R.id.one7);
		zone0Item7 = (TextView) findViewById(R.id.one8);

		zone1Item0 = (TextView) findViewById(R.id.two1);
		zone1Item1 = (TextView) findViewById(R.id.two2);
		zone1Item2 = (TextView) findViewById(R.id.two3);
		zone1Item3 = (TextView) findViewById(R.id.two4);
		zone1Item4 = (TextView) findViewById(R.id.two5);
		zone1Item5 = (TextView) findViewById(R.id.two6);
		zone1Item6 = (TextView) findViewById(R.id.two7);
		zone1Item7 = (TextView) findViewById(R.id.two8);

		zone2Item0 = (TextView) findViewById(R.id.three1);
		zone2Item1 = (TextView) findViewById(R.id.three2);
		zone2Item2 = (TextView) findViewById(R.id.three3);
		zone2Item3 = (TextView) findViewById(R.id.three4);
		zone2Item4 = (TextView) findViewById(R.id.three5);
		zone2Item5 = (TextView) findViewById(R.id.three6);
		zone2Item6 = (TextView) findViewById(R.id.three7);
		zone2Item7 = (TextView) findViewById(R.id.three8);

		zone3Item0 = (TextView) findViewById(R.id.four1);
		zone3Item1 = (TextView) findViewById(R.id.four2);
		zone3Item2 = (TextView) findViewById(R.id.four3);
		zone3Item3 = (TextView) findViewById(R.id.four4);
		zone3Item4 = (TextView) findViewById(R.id.four5);
		zone3Item5 = (TextView) findViewById(R.id.four6);
		zone3Item6 = (TextView) findViewById(R.id.four7);
		zone3Item7 = (TextView) findViewById(R.id.four8);

		zone4Item0 = (TextView) findViewById(R.id.five1);
		zone4Item1 = (TextView) findViewById(R.id.five2);
		zone4Item2 = (TextView) findViewById(R.id.five3);
		zone4Item3 = (TextView) findViewById(R.id.five4);
		zone4Item4 = (TextView) findViewById(R.id.five5);
		zone4Item5 = (TextView) findViewById(R.id.five6);
		zone4Item6 = (TextView) findViewById(R.id.five7);
		zone4Item7 = (TextView) findViewById(R.id.five8);

		zone5Item0 = (TextView) findViewById(R.id.six1);
		zone5Item1 = (TextView) findViewById(R.id.six2);
		zone5Item2 = (TextView) findViewById(R.id.six3);
		zone5Item3 = (TextView) findViewById(R.id.six4);
		zone5Item4 = (TextView) findViewById(R.id.six5);
		zone5Item5 = (TextView) findViewById(R.id.six6);
		zone5Item6 = (TextView) findViewById(R.id.six7);
		zone5Item7 = (TextView) findViewById(R.id.six8);

		zone6Item0 = (TextView) findViewById(R.id.seven1);
		zone6Item1 = (TextView) findViewById(R.id.seven2);
		zone6Item2 = (TextView) findViewById(R.id.seven3);
		zone6Item3 = (TextView) findViewById(R.id.seven4);
		zone6Item4 = (TextView) findViewById(R.id.seven5);
		zone6Item5 = (TextView) findViewById(R.id.seven6);
		zone6Item6 = (TextView) findViewById(R.id.seven7);
		zone6Item7 = (TextView) findViewById(R.id.seven8);

		zone7Item0 = (TextView) findViewById(R.id.eight1);
		zone7Item1 = (TextView) findViewById(R.id.eight2);
		zone7Item2 = (TextView) findViewById(R.id.eight3);
		zone7Item3 = (TextView) findViewById(R.id.eight4);
		zone7Item4 = (TextView) findViewById(R.id.eight5);
		zone7Item5 = (TextView) findViewById(R.id.eight6);
		zone7Item6 = (TextView) findViewById(R.id.eight7);
		zone7Item7 = (TextView) findViewById(R.id.eight8);

		zone8Item0 = (TextView) findViewById(R.id.nine1);
		zone8Item1 = (TextView) findViewById(R.id.nine2);
		zone8Item2 = (TextView) findViewById(R.id.nine3);
		zone8Item3 = (TextView) findViewById(R.id.nine4);
		zone8Item4 = (TextView) findViewById(R.id.nine5);
		zone8Item5 = (TextView) findViewById(R.id.nine6);
		zone8Item6 = (TextView) findViewById(R.id.nine7);
		zone8Item7 = (TextView) findViewById(R.id.nine8);

		// 注册
		IntentFilter intentFilter = new IntentFilter();
		// Set, get and clear each have an ACK_RET and a RET action, plus a not-supported action;
		// all are delivered to defenceReceiver.
		intentFilter.addAction("com.dranovio.babycam.ACK_RET_SET_DEFENCE_AREA");
		intentFilter.addAction("com.dranovio.babycam.ACK_RET_GET_DEFENCE_AREA");
		intentFilter.addAction("com.dranovio.babycam.ACK_RET_CLEAR_DEFENCE_AREA");
		intentFilter.addAction("com.dranovio.babycam.RET_CLEAR_DEFENCE_AREA");
		intentFilter.addAction("com.dranovio.babycam.RET_SET_DEFENCE_AREA");
		intentFilter.addAction("com.dranovio.babycam.RET_GET_DEFENCE_AREA");
		intentFilter.addAction("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT");
		// On API 33 and later, a receiver registered at runtime must declare whether it is
		// exported. This one is registered as not exported, so only broadcasts from this app reach
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(defenceReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(defenceReceiver, intentFilter);
		}
		// Recorded so onDestroy unregisters only what was actually registered.
		receiverRegistered = true;

		// Sent only after the receiver is registered, so replies to this request already have a
		// listener.
		P2PManager.getInstance().getDefenceArea(contact.contactId, contact.contactPassword);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The flag prevents that and is cleared so a repeat call does nothing.
		if (receiverRegistered) {
			context.unregisterReceiver(defenceReceiver);
			receiverRegistered = false;
		}
	}

}
