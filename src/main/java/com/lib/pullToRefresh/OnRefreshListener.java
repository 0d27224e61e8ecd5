package com.lib.pullToRefresh;

/** Told when the user pulled the list far enough to refresh it. */
public interface OnRefreshListener {

	/** The refresh starts; call onRefreshComplete() on the view when it is done. */
	void onRefresh(PullToRefreshBase refreshView);
}
