package com.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** A ListView the user pulls down from its top to refresh; getRefreshableView() is the ListView. */
public class PullToRefreshListView extends PullToRefreshBase {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = (ListView) getRefreshableView();
		// An empty list counts as at its top; otherwise the first item must be shown with its top
		// not above the padding, so the list is not scrolled even partly.
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}
}
