// Stand-in for com.velnevio.views.PullAndLoadListView: a ListView with pull-to-refresh at the top and load-more at the bottom.
package com.velnevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with one header row and one footer row of its own.
 * <p>
 * Pulling the list down while it is at its top shows the header; letting go past the trigger
 * distance calls the {@link TaskCallback} and keeps the header showing "Refreshing…" until
 * {@link #onRefreshComplete()}. Scrolling to the last row calls the {@link RefreshListener}
 * and shows the footer "Loading more…" until {@link #onLoadComplete()}.
 * <p>
 * The header is always adapter position 0, so item positions are shifted by one.
 */
public class PullAndLoadListView extends ListView {

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	/** Pull distance, in dp, past which letting go refreshes. */
	private static final float TRIGGER_DP = 80f;

	private TaskCallback refreshCallback;
	private RefreshListener loadMoreListener;
	private OnScrollListener outerScrollListener;

	private TextView headerLabel;
	private TextView footerLabel;
	private float triggerDistance;
	private int labelPadding;

	private int state;
	private boolean loading;
	private boolean tracking;
	private float pullStartY;

	public PullAndLoadListView(Context context) {
		super(context);
		init(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		triggerDistance = TRIGGER_DP * density;
		labelPadding = (int) (10 * density);

		headerLabel = createLabel(context);
		footerLabel = createLabel(context);
		addHeaderView(wrap(context, headerLabel), null, false);
		addFooterView(wrap(context, footerLabel), null, false);

		super.setOnScrollListener(new ScrollHandler());
	}

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setPadding(labelPadding, labelPadding, labelPadding, labelPadding);
		label.setVisibility(View.GONE);
		return label;
	}

	/**
	 * A GONE list row still takes space, so each label sits in a container that collapses to
	 * nothing when the label is hidden.
	 */
	private static View wrap(Context context, TextView label) {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		container.addView(label, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return container;
	}

	/**
	 * Sets the callback run when a pull-to-refresh gesture completes; null turns pulling off.
	 */
	public void setOnRefreshListener(TaskCallback callback) {
		refreshCallback = callback;
		if (callback == null && state != STATE_REFRESHING) {
			resetHeader();
		}
	}

	/**
	 * Sets the listener asked for more rows when the last row is reached; null stops loading more.
	 */
	public void setOnLoadMoreListener(RefreshListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Same as {@link #setOnLoadMoreListener(RefreshListener)}.
	 */
	public void setRefreshListener(RefreshListener listener) {
		setOnLoadMoreListener(listener);
	}

	/**
	 * Ends the refreshing state started by a pull and hides the header.
	 */
	public void onRefreshComplete() {
		resetHeader();
	}

	/**
	 * Ends the loading state started at the last row and hides the footer.
	 */
	public void onLoadComplete() {
		loading = false;
		footerLabel.setVisibility(View.GONE);
	}

	/**
	 * Shows the footer row: "Loading more…" while a load runs, otherwise an end-of-list marker.
	 */
	public void showFooter() {
		footerLabel.setText(loading ? "Loading more\u2026" : "End of list");
		footerLabel.setVisibility(View.VISIBLE);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// The list keeps its own scroll listener and passes every event on to this one.
		outerScrollListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshCallback != null && state != STATE_REFRESHING) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				tracking = isAtTop();
				pullStartY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!tracking && isAtTop()) {
					// The top was reached during this drag; the pull starts from here.
					tracking = true;
					pullStartY = ev.getY();
				}
				if (tracking) {
					float dy = ev.getY() - pullStartY;
					if (dy > 0 && isAtTop()) {
						showPull(dy);
					} else if (state != STATE_IDLE) {
						resetHeader();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				tracking = false;
				if (state == STATE_RELEASE) {
					startRefresh();
				} else if (state != STATE_IDLE) {
					resetHeader();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				tracking = false;
				if (state != STATE_IDLE) {
					resetHeader();
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private void showPull(float dy) {
		state = dy > triggerDistance ? STATE_RELEASE : STATE_PULL;
		headerLabel.setText(state == STATE_RELEASE ? "Release to refresh" : "Pull down to refresh");
		headerLabel.setPadding(labelPadding, labelPadding + (int) (dy / 2), labelPadding, labelPadding);
		headerLabel.setVisibility(View.VISIBLE);
	}

	private void startRefresh() {
		state = STATE_REFRESHING;
		headerLabel.setText("Refreshing\u2026");
		headerLabel.setPadding(labelPadding, labelPadding, labelPadding, labelPadding);
		headerLabel.setVisibility(View.VISIBLE);
		setSelection(0);
		refreshCallback.startTask();
	}

	private void resetHeader() {
		state = STATE_IDLE;
		headerLabel.setPadding(labelPadding, labelPadding, labelPadding, labelPadding);
		headerLabel.setVisibility(View.GONE);
	}

	private void maybeLoadMore(int firstVisible, int visibleCount, int totalCount) {
		if (loadMoreListener == null || loading || state == STATE_REFRESHING) {
			return;
		}
		int dataRows = totalCount - getHeaderViewsCount() - getFooterViewsCount();
		if (dataRows > 0 && firstVisible + visibleCount >= totalCount) {
			loading = true;
			showFooter();
			loadMoreListener.onRefresh();
		}
	}

	/**
	 * Watches for the last row and forwards every scroll event to the outside listener.
	 */
	private final class ScrollHandler implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (outerScrollListener != null) {
				outerScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			if (outerScrollListener != null) {
				outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			maybeLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
