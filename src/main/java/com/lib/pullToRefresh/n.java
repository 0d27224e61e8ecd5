package com.lib.pullToRefresh;

/** Told when the user pulled the list far enough to refresh it. */
public interface n {

	/** The refresh starts; call q() on the view when it is done. */
	void a(PullToRefreshBase refreshView);
}
