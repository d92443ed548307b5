// Stand-in for the support library's SwipeRefreshLayout (newer than support-v4 r7): a FrameLayout that reports pull-down gestures.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Layout around one scrollable child. When the child is scrolled to its top and the user drags
 * down past a trigger distance and lets go, the {@link OnRefreshListener} is called. While
 * dragging, the child follows the finger at half speed.
 */
public class SwipeRefreshLayout extends FrameLayout {

	/**
	 * Called when the user has completed a pull-to-refresh gesture.
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Pull distance, in dp, that triggers a refresh. */
	private static final float TRIGGER_DP = 80f;

	private OnRefreshListener listener;
	private final int touchSlop;
	private final float triggerDistance;
	private float downY;
	private boolean dragging;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || canChildScrollUp()) {
			dragging = false;
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			// Keeps receiving the gesture only when a pull can start from here.
			return !canChildScrollUp();
		case MotionEvent.ACTION_MOVE:
			if (!dragging && dy > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				moveChild(Math.max(0f, dy) / 2f);
			}
			return true;
		case MotionEvent.ACTION_UP:
			boolean pulled = dragging && dy > triggerDistance;
			endDrag();
			if (pulled && listener != null) {
				listener.onRefresh();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			return true;
		default:
			return dragging;
		}
	}

	private void endDrag() {
		dragging = false;
		moveChild(0f);
	}

	private void moveChild(float offset) {
		if (getChildCount() > 0) {
			getChildAt(0).setTranslationY(offset);
		}
	}

	/**
	 * True when the first child is not at its top, so a downward drag scrolls it instead of
	 * starting a pull.
	 */
	private boolean canChildScrollUp() {
		if (getChildCount() == 0) {
			return false;
		}
		View target = getChildAt(0);
		if (target instanceof AbsListView) {
			AbsListView list = (AbsListView) target;
			return list.getChildCount() > 0
					&& (list.getFirstVisiblePosition() > 0
							|| list.getChildAt(0).getTop() < list.getPaddingTop());
		}
		return target.canScrollVertically(-1);
	}
}
