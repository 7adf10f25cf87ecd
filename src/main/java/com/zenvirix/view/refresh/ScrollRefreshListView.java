/*
 * Pull-to-refresh list whose rows can also carry swipe menus. Each touch goes through
 * dispatchTouchEvent, which records the down point, finds the row under it and closes any other
 * open menu. It then reaches onInterceptTouchEvent or onTouchEvent, where startGesture picks pull,
 * swipe or scroll once per gesture. A pull moves the header's top padding, and lifting the finger
 * may fire onRefresh; a swipe moves the touched SwipeMenuLayout and settles it when the finger
 * lifts. The state stays REFRESHING until the owner calls onRefreshComplete, and setMenuCreator
 * must come before setAdapter, since only setAdapter wraps the adapter.
 */
package com.zenvirix.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.view.swipe.SwipeMenu;
import com.zenvirix.view.swipe.SwipeMenuAdapter;
import com.zenvirix.view.swipe.SwipeMenuCreator;
import com.zenvirix.view.swipe.SwipeMenuLayout;

/**
 * A ListView with pull-to-refresh (a header shown by pulling down at the top of the list), a
 * load-more footer that its owner adds and removes, and, once a menu creator is set, a swipe menu
 * on each row. The owner reports the first visible item through setFirstVisibleItem, since it
 * keeps the list's scroll listener for itself.
 */
public class ScrollRefreshListView extends ListView {
	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnMenuItemClickListener {
		/**
		 * @return false to close the menu after the tap
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/**
	 * Header states: IDLE hides the header, PULL is dragged but not yet far enough, RELEASE is far
	 * enough that lifting refreshes, and REFRESHING lasts until onRefreshComplete.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	/**
	 * Gesture kind, chosen once per touch by startGesture and reset on each down. NONE means the
	 * move has not yet passed the touch slop; SCROLL leaves the gesture to the list.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_PULL = 1;
	private static final int TOUCH_SWIPE = 2;
	private static final int TOUCH_SCROLL = 3;

	private final int touchSlop;
	private final int headerHeight;
	private final LinearLayout headerView;
	private final TextView headerText;
	private final LinearLayout footerView;

	private OnRefreshListener onRefreshListener;
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;

	private int state = STATE_IDLE;
	private int firstVisibleItem;
	private int touchMode = TOUCH_NONE;
	private float downX;
	private float downY;
	/**
	 * Row under the down point, set only when its menu width is above zero; touchedOffset is its
	 * offset at that moment, so a new swipe continues from a menu that is already open.
	 */
	private SwipeMenuLayout touchedLayout;
	private int touchedOffset;
	/**
	 * Row left open by the last swipe; it is closed when the next down lands on any other row or
	 * outside the rows.
	 */
	private SwipeMenuLayout openLayout;

	public ScrollRefreshListView(Context context) {
		this(context, null);
	}

	public ScrollRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = dp(50);

		headerView = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setTextColor(0xFF666666);
		headerText.setText(R.string.zenvirix_refresh_header_pull);
		headerView.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
		// A negative top padding equal to the header's height pushes the text out of sight; pull
		// raises it toward zero.
		setHeaderPadding(-headerHeight);
		addHeaderView(headerView, null, false);

		// Built once here, but only shown between addLoadMoreFooter and removeLoadMoreFooter.
		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setMinimumHeight(dp(45));
		ProgressBar progressBar = new ProgressBar(context);
		footerView.addView(progressBar, new LinearLayout.LayoutParams(dp(20), dp(20)));
		TextView footerText = new TextView(context);
		footerText.setTextColor(0xFF666666);
		footerText.setPadding(dp(8), 0, 0, 0);
		footerText.setText(R.string.zenvirix_load_state_loading);
		footerView.addView(footerText);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	/**
	 * 滚动监听中传入第一个可见的条目，列表在顶部时才能下拉刷新
	 */
	public void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * 刷新完成，隐藏头部
	 */
	public void onRefreshComplete() {
		// Also called by release when a pull ends short, so the header hides without starting a
		// refresh.
		state = STATE_IDLE;
		headerText.setText(R.string.zenvirix_refresh_header_pull);
		setHeaderPadding(-headerHeight);
	}

	/**
	 * Whether a refresh is under way, from the release of a pull until onRefreshComplete.
	 */
	public boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	public void addLoadMoreFooter() {
		addFooterView(footerView, null, false);
	}

	public void removeLoadMoreFooter() {
		removeFooterView(footerView);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The creator is read only here, so a creator set after the adapter leaves the current
		// adapter unwrapped.
		if (menuCreator != null && adapter != null) {
			adapter = new SwipeMenuAdapter(adapter, menuCreator, (layout, index) -> {
				// With no listener, or a listener that returns false, the menu closes after the
				// tap.
				boolean keepOpen = onMenuItemClickListener != null
						&& onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
				if (!keepOpen) {
					layout.close();
				}
			});
		}
		super.setAdapter(adapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			touchMode = TOUCH_NONE;
			touchedLayout = null;
			// pointToPosition returns -1 off the rows, and getChildAt returns null for an index
			// out of range, so touchedLayout stays null there.
			View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).getMenuWidth() > 0) {
				touchedLayout = (SwipeMenuLayout) child;
				touchedOffset = touchedLayout.getOffset();
			}
			// 触摸其他条目时关闭已打开的菜单
			if (openLayout != null && openLayout != touchedLayout) {
				openLayout.close();
				openLayout = null;
			}
		}
		// The gesture state is reset before super runs, so it holds even when a row consumes the
		// down.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a move starts a pull or swipe, the list takes the rest of the gesture away from its
		// rows.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startGesture(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// This branch covers the list handling the touch itself. The cancel event clears
				// the list's own pressed and scroll tracking before the pull or swipe takes over.
				if (touchMode == TOUCH_NONE && startGesture(ev)) {
					// 取消列表自身的按下状态
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (touchMode == TOUCH_PULL) {
					pull(ev.getY() - downY);
					return true;
				}
				if (touchMode == TOUCH_SWIPE) {
					// Example: offset 0 at down and a finger moved 80 px left gives swipeTo(80),
					// which clamps to the menu width.
					touchedLayout.swipeTo(touchedOffset + (int) (downX - ev.getX()));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (touchMode == TOUCH_PULL) {
					release();
					touchMode = TOUCH_NONE;
					return true;
				}
				if (touchMode == TOUCH_SWIPE) {
					touchedLayout.settle();
					// settle may close the row, so the row is kept as openLayout only while it is
					// still open.
					openLayout = touchedLayout.isOpen() ? touchedLayout : null;
					touchMode = TOUCH_NONE;
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Decides what a move starts: a pull down at the top of the list when it can refresh, a
	 * sideways swipe on a row with a menu, or the list's own scrolling.
	 */
	private boolean startGesture(MotionEvent ev) {
		// A chosen mode sticks for the rest of the gesture; SCROLL returns false so the list keeps
		// scrolling.
		if (touchMode != TOUCH_NONE) {
			return touchMode != TOUCH_SCROLL;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// A vertical move must pass the slop and be steeper than it is wide. A downward move at
		// the top with a listener and no refresh under way becomes a pull; any other vertical move
		// becomes a scroll. A horizontal move in either direction over a row with a menu becomes a
		// swipe.
		if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
			if (dy > 0 && onRefreshListener != null && state != STATE_REFRESHING && isAtTop()) {
				touchMode = TOUCH_PULL;
				return true;
			}
			touchMode = TOUCH_SCROLL;
		} else if (Math.abs(dx) > touchSlop && touchedLayout != null) {
			touchMode = TOUCH_SWIPE;
			return true;
		}
		return false;
	}

	private boolean isAtTop() {
		if (firstVisibleItem > 0) {
			return false;
		}
		View first = getChildAt(0);
		// The list counts as at the top when the first child has not moved above the list's top
		// padding; an empty list counts as at the top too.
		return first == null || first.getTop() >= getListPaddingTop();
	}

	private void pull(float distance) {
		// 下拉的距离减半，显得有阻力
		int padding = (int) (distance / 2) - headerHeight;
		// Example: with a header height of 150 px, a 200 px drag gives 100 - 150 = -50 (PULL), and
		// a 300 px drag gives 0 (RELEASE).
		setHeaderPadding(padding);
		state = padding >= 0 ? STATE_RELEASE : STATE_PULL;
		headerText.setText(state == STATE_RELEASE ? R.string.zenvirix_refresh_header_pull_release
				: R.string.zenvirix_refresh_header_pull);
	}

	private void release() {
		if (state == STATE_RELEASE) {
			state = STATE_REFRESHING;
			setHeaderPadding(0);
			headerText.setText(R.string.zenvirix_refresh_header_progress);
			// The listener is non-null here, since startGesture starts a pull only when one is
			// set.
			onRefreshListener.onRefresh();
		} else {
			onRefreshComplete();
		}
	}

	private void setHeaderPadding(int top) {
		headerView.setPadding(0, top, 0, 0);
	}

	private int dp(float value) {
		// The cast truncates the pixel value toward zero.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
