/*
 * Drives pull-to-refresh with a four-state machine (idle, pull, release, loading) inside
 * onTouchEvent. The header height tracks half the finger's travel, and crossing the header's
 * measured height switches between pull and release. The caller must report scroll position
 * through setFirstVisibleItem and must call onRefreshComplete once loading ends. Until then,
 * touches bypass the pull logic entirely.
 */
package com.zenvirix.hhsoftsdkkit.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 刷新头是列表的第一个头布局(RefreshHeaderLayout),高度随下拉的距离变化;拉过头布局的高度后松开开始刷新,
 * 不够时收回。只有设置了刷新回调且列表在顶部(setFirstVisibleItem为0)时才能下拉。
 * 加载更多的尾布局(RefreshFooterLayout)由使用者在有下一页时加上、没有时去掉。
 */
public class HHSoftRefreshListView extends ListView {
	/**
	 * 下拉刷新的回调
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	//状态:空闲、下拉刷新、松开刷新、正在刷新
	private static final int STATE_IDLE    = 0;
	/**
	 * STATE_PULL means the header is shown below the threshold, and letting go collapses it.
	 */
	private static final int STATE_PULL    = 1;
	/**
	 * STATE_RELEASE means the header has reached refreshHeight, and letting go starts a refresh.
	 */
	private static final int STATE_RELEASE = 2;
	/**
	 * While STATE_LOADING holds, onTouchEvent hands every event straight to ListView.
	 */
	private static final int STATE_LOADING = 3;
	//手指移动的距离与头布局高度的比例
	private static final int RATIO         = 2;

	private RefreshHeaderLayout headerLayout;
	private RefreshFooterLayout footerLayout;
	private OnRefreshListener   refreshListener;
	/**
	 * The header's natural height works both as the release threshold and as the height held while
	 * loading.
	 */
	private int                 refreshHeight;
	private int                 state             = STATE_IDLE;
	private int                 firstVisibleItem  = 0;
	/**
	 * Marks that startY belongs to the current gesture. It stays false while the list is not at
	 * its top.
	 */
	private boolean             startRecorded     = false;
	private float               startY;

	public HHSoftRefreshListView(Context context) {
		this(context, null);
	}

	public HHSoftRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerLayout = new RefreshHeaderLayout(context);
		// 刷新时头布局的高度就是提示内容的高度
		headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The measure call with unspecified specs must run before this read, or the measured
		// height would be 0.
		refreshHeight = headerLayout.getMeasuredHeight();
		// The header starts collapsed and is added as a non-selectable first header view.
		headerLayout.setHeaderHeight(0);
		addHeaderView(headerLayout, null, false);
		// The footer is created once here and attached only by addLoadMoreView.
		footerLayout = new RefreshFooterLayout(context);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 列表滚动时由使用者传入第一个可见项的位置,为0时才能下拉刷新
	 */
	public void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * 刷新结束,收起头布局
	 */
	public void onRefreshComplete() {
		state = STATE_IDLE;
		headerLayout.setHeaderHeight(0);
		headerLayout.showIdleState();
	}

	/**
	 * 加上加载更多的尾布局
	 */
	public void addLoadMoreView() {
		// Checking the footer count keeps addLoadMoreView from attaching the footer twice.
		if (getFooterViewsCount() == 0) {
			addFooterView(footerLayout, null, false);
			footerLayout.startLoading();
		}
	}

	/**
	 * 去掉加载更多的尾布局
	 */
	public void removeLoadMoreView() {
		footerLayout.stopLoading();
		removeFooterView(footerLayout);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener == null || state == STATE_LOADING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A gesture that begins while the list is scrolled down records no start point
				// until the top is reached.
				startRecorded = firstVisibleItem == 0;
				startY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!startRecorded && firstVisibleItem == 0) {
					// 滚到顶部后继续下拉,从这里开始计算距离
					startRecorded = true;
					startY = ev.getY();
				}
				if (startRecorded) {
					// The header grows by half the finger's travel. With a 120 px drag it gets 60
					// px, and if refreshHeight is 50 the state becomes RELEASE.
					int height = (int) ((ev.getY() - startY) / RATIO);
					if (height > 0) {
						headerLayout.setHeaderHeight(height);
						// setSelection(0) pins the list to its top so the growing header does not
						// scroll out of view.
						setSelection(0);
						if (height >= refreshHeight && state != STATE_RELEASE) {
							state = STATE_RELEASE;
							headerLayout.showReleaseHint();
						} else if (height < refreshHeight && state != STATE_PULL) {
							// 从松开刷新退回下拉刷新时箭头转回来;刚开始下拉时只换提示
							if (state == STATE_RELEASE) {
								headerLayout.showPullHint();
							}
							state = STATE_PULL;
						}
						// Returning true without calling super stops ListView from scrolling the
						// content during the pull.
						return true;
					} else if (state != STATE_IDLE) {
						// 推回顶部以上,头布局收起
						state = STATE_IDLE;
						headerLayout.setHeaderHeight(0);
						headerLayout.showIdleState();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startRecorded = false;
				// From RELEASE, the header is held at refreshHeight and the listener is called on
				// the touch thread.
				if (state == STATE_RELEASE) {
					state = STATE_LOADING;
					headerLayout.setHeaderHeight(refreshHeight);
					headerLayout.showLoading();
					refreshListener.onRefresh();
				} else if (state == STATE_PULL) {
					onRefreshComplete();
				} else {
					// A tap or a scroll that never left IDLE goes to ListView unchanged, so normal
					// clicks still work.
					break;
				}
				// 下拉的手势不当作点击
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// A cancelling copy of the up event lets ListView clear its pressed and
				// pending-click state. The real up event is not passed on.
				super.onTouchEvent(cancel);
				// The copy came from obtain, so it is recycled once used.
				cancel.recycle();
				return true;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}
}
