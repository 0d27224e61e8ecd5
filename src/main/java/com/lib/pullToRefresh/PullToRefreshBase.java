package com.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranovio.babycam.R;

/**
 * A view above which a header appears when the user pulls it down from its top; pulled far
 * enough and let go, it refreshes: the header says so and the OnRefreshListener is told.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	private final LinearLayout header;
	private final TextView stateText, lastUpdatedText;
	private final View refreshableView;
	/** How far the user must pull, in pixels. */
	private final int threshold;
	private OnRefreshListener listener;
	private boolean refreshing;
	/**
	 * -1 means no pull is being tracked; any value of 0 or more is the y where the current pull
	 * began.
	 */
	private float startY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LinearLayout(context);
		header.setOrientation(VERTICAL);
		header.setGravity(Gravity.CENTER);
		stateText = new TextView(context);
		lastUpdatedText = new TextView(context);
		header.addView(stateText);
		header.addView(lastUpdatedText);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 gives the refreshable view all the height the header leaves free.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		// 60 dp in pixels; a display density of 2.0 gives 120 px.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	/** The view the user pulls. */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its top, so a pull down means refresh. */
	protected abstract boolean isReadyForPull();

	/** Sets the refresh listener. */
	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Shows the user once that the view can be pulled: the header appears for a moment. */
	public final void showPullHint() {
		stateText.setText(R.string.pull_to_refresh_pull);
		header.setVisibility(VISIBLE);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// A refresh started within that second keeps the header, because its "refreshing"
				// text must stay up.
				if (!refreshing) {
					header.setVisibility(GONE);
				}
			}
		}, 1000);
	}

	/** Refreshes: the header says so and the listener is told. */
	private void refresh() {
		refreshing = true;
		stateText.setText(R.string.pull_to_refresh_refreshing);
		header.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	/** The view the user pulls. */
	public final View getRefreshableView() {
		return refreshableView;
	}

	/** Ends the refresh: the header goes. */
	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	/** The header's labels; setLastUpdatedLabel sets its last updated text. */
	public final PullToRefreshBase getHeaderLabels() {
		return this;
	}

	/** Sets the last updated text under the header's state. */
	public final void setLastUpdatedLabel(String label) {
		lastUpdatedText.setText(label);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only a down while not refreshing and with the view at its top can start a pull;
			// otherwise -1 ignores the whole gesture until the next down.
			startY = !refreshing && isReadyForPull() ? event.getY() : -1;
		}
		// The gesture is taken from the child only on a downward move beyond the touch slop, so
		// taps and upward scrolls stay with the list.
		return event.getAction() == MotionEvent.ACTION_MOVE && startY >= 0
				&& event.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no pull in progress, events are left unconsumed.
		if (startY < 0) {
			return false;
		}
		float pulled = event.getY() - startY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			header.setVisibility(VISIBLE);
			stateText.setText(pulled > threshold ? R.string.pull_to_refresh_release : R.string.pull_to_refresh_pull);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reset so the next gesture needs a fresh down at the top.
			startY = -1;
			// A cancel never refreshes, however far the pull went.
			if (pulled > threshold && event.getAction() == MotionEvent.ACTION_UP) {
				refresh();
			} else {
				header.setVisibility(GONE);
			}
			break;
		}
		return true;
	}
}
