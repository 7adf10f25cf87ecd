/*
 * Drives an HHSoftRefreshListView holding 30 rows with synthetic touch gestures under Robolectric
 * and checks how many refreshes fire and how tall the refresh header is afterwards. setUp builds a
 * fresh list with a counting listener and lays it out at 480 by 800; each test then pulls through
 * pull() and reads the header through headerHeight().
 */
package com.zenvirix.hhsoftsdkkit.view.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.resource.IdRes;

/**
 * The refresh list's rules: a pull past the header's height starts one refresh, a shorter pull or
 * a pull away from the top does not, and the load-more footer is there at most once.
 */
@RunWith(RobolectricTestRunner.class)
public class HHSoftRefreshListViewTest {
	private HHSoftRefreshListView listView;
	/**
	 * Bumped by the refresh listener; JUnit builds a new test instance for each test, so it starts
	 * at 0 every time.
	 */
	private int refreshes;

	@Before
	public void setUp() {
		listView = new HHSoftRefreshListView(RuntimeEnvironment.getApplication());
		List<String> items = new ArrayList<>();
		for (int i = 0; i < 30; i++) {
			items.add("item " + i);
		}
		listView.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, items));
		listView.setOnRefreshListener(() -> refreshes++);
		layout();
	}

	private void layout() {
		listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		listView.layout(0, 0, 480, 800);
	}

	/**
	 * The finger goes down at y=100, moves down in four equal steps and lifts at 100 + distance;
	 * for example, a distance of 224 gives moves at 156, 212, 268 and 324.
	 */
	private void pull(float distance) {
		listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 4; i++) {
			listView.onTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, 100 + distance * i / 4, 0));
		}
		listView.onTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
		layout();
	}

	private int headerHeight() {
		// Reads the refresh header's container in child 0, the top child, and returns the height
		// set in its layout params rather than a measured height.
		return listView.getChildAt(0).findViewById(IdRes.hh_ll_refresh_container).getLayoutParams().height;
	}

	private int refreshHeight() {
		// 56 dp converted to pixels with the display density; the tests expect an open header to
		// have this height.
		return (int) (56 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
	}

	@Test
	public void longPullRefreshesOnceAndCompleteCloses() {
		pull(refreshHeight() * 4);
		assertEquals(1, refreshes);
		assertEquals(refreshHeight(), headerHeight());
		// 正在刷新时再下拉不会再次刷新
		pull(refreshHeight() * 4);
		assertEquals(1, refreshes);
		listView.onRefreshComplete();
		layout();
		assertEquals(0, headerHeight());
	}

	@Test
	public void shortPullDoesNotRefresh() {
		pull(refreshHeight());
		assertEquals(0, refreshes);
		assertEquals(0, headerHeight());
	}

	@Test
	public void pullAwayFromTheTopDoesNotRefresh() {
		listView.setFirstVisibleItem(5);
		pull(refreshHeight() * 4);
		assertEquals(0, refreshes);
	}

	@Test
	public void loadMoreFooterIsAddedOnceAndRemoved() {
		listView.addLoadMoreView();
		listView.addLoadMoreView();
		assertEquals(1, listView.getFooterViewsCount());
		listView.removeLoadMoreView();
		assertEquals(0, listView.getFooterViewsCount());
	}
}
