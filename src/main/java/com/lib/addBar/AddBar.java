/*
 * Builds a vertical list of inflated rows inside the layout's add_bar_parent container, each
 * showing a key or a fallback string. addItem appends a row and grows the container's height in
 * steps that HeightAnimationThread posts to handler, and AddBarHandler applies those steps.
 * removeAllItems drops rows from the end and subtracts their heights. After either change, every
 * row's click listeners are rebuilt so the indices they captured stay correct.
 */
package com.lib.addBar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovio.babycam.R;

import java.util.ArrayList;

public class AddBar extends RelativeLayout {

	/**
	 * Looked up again on every add or remove; AddBarHandler reads it together with containerParams
	 * to apply each height step.
	 */
	LinearLayout container;
	private int itemCount = 0;
	/**
	 * Row views in display order, with index i matching child i of container; itemCount tracks its
	 * size.
	 */
	ArrayList items = new ArrayList();
	RelativeLayout.LayoutParams containerParams;
	OnAddListener addListener;
	OnDeleteListener deleteListener;
	OnItemClickListener itemClickListener;
	int gap = 0;
	Context context;
	boolean showArrow = true;

	public AddBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Created while this view is constructed, so its messages run on that thread's looper.
	 */
	Handler handler = new Handler(new AddBarHandler(this));

	private synchronized void startHeightAnimation(int steps, int remainder) {
		new HeightAnimationThread(this, steps, remainder).start();
	}

	/**
	 * Reset the click listeners in items
	 */
	private void refreshItemListeners() {
		// Each listener captures i, so all of them must be rebuilt after any insert or removal; a
		// listener that is set later is attached only at the next refresh.
		for (int i = 0; i < items.size(); i++) {
			View item = (View) items.get(i);
			RelativeLayout layout = (RelativeLayout) item.findViewById(R.id.add_bar_item);
			ImageView image = (ImageView) item.findViewById(R.id.delete_item);
			if (itemClickListener != null) {
				layout.setOnClickListener(new ItemClickListener(this, layout, i));
			}
			if (deleteListener != null) {
				image.setOnClickListener(new DeleteClickListener(this, image, i));
			}
		}
	}

	public final void removeAllItems() {
		while (itemCount > 0) {
			// Always the last row, so removing it never shifts the index of rows left in items or
			// container.
			final int remove = itemCount - 1;
			container = (LinearLayout) findViewById(R.id.add_bar_parent);
			containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
			View removeView = (View) items.get(remove);
			RelativeLayout row = (RelativeLayout) removeView.findViewById(R.id.add_bar_item);
			RelativeLayout.LayoutParams rowLayoutParams = (RelativeLayout.LayoutParams) row.getLayoutParams();
			containerParams.height -= rowLayoutParams.height;
			container.removeViewAt(remove);
			items.remove(remove);
			itemCount--;
			if (addListener != null) {
				OnAddListener theListener = addListener;
				int size = itemCount;
			}
			if (itemCount > 0) {
				View refresh = ((View) items.get(itemCount - 1));
				RelativeLayout currentLayout = (RelativeLayout) refresh.findViewById(R.id.add_bar_item);
				currentLayout.setBackgroundResource(R.drawable.item_onclick_bg);
			}
			refreshItemListeners();
		}
	}

	public final void setGap(int gap) {
		this.gap = gap;
	}

	public final void setDeleteListener(OnDeleteListener onDeletListener) {
		deleteListener = onDeletListener;
	}

	public final void addItem(String key) {
		container = (LinearLayout) findViewById(R.id.add_bar_parent);
		containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
		View item = LayoutInflater.from(context).inflate(R.layout.list_add_bar_item, null);
		RelativeLayout row = (RelativeLayout) item.findViewById(R.id.add_bar_item);
		ImageView iSelected = (ImageView) row.findViewById(R.id.arrow);
		if (!showArrow) {
			iSelected.setVisibility(View.INVISIBLE);
		}
		TextView itemKey = (TextView) item.findViewById(R.id.alarmId_text);

		// key must not be null; an empty key shows the unbound string resource instead.
		if (!key.equals("")) {
			itemKey.setText(key);
		} else {
			itemKey.setText(R.string.unbound);
		}
		RelativeLayout.LayoutParams rowLayoutParams = (RelativeLayout.LayoutParams) row.getLayoutParams();

		if (itemCount > 0) {
			View last = ((View) items.get(itemCount - 1));
			RelativeLayout lastL = (RelativeLayout) last.findViewById(R.id.add_bar_item);
			lastL.setBackgroundResource(R.drawable.item_onclick_bg);
		}
		items.add(item);
		// Inserting at itemCount places the row after the existing rows, so container and items
		// indices stay equal.
		container.addView(item, itemCount);

		itemCount++;
		if (addListener != null) {
			OnAddListener theListener = addListener;
			int i = itemCount;
		}

		int height = rowLayoutParams.height;
		// The height is split for HeightAnimationThread; for example, 45 px gives 4 steps and a
		// remainder of 5.
		startHeightAnimation(height / 10, height % 10);
		refreshItemListeners();
	}

}
