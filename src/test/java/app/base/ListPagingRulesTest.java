package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.resource.IdRes;

/**
 * The paging rules of the list screens (BaseListActivity; BaseListFragment and
 * RefreshListFragment hold the same rules): page 1 replaces the list, later pages append, a full
 * page offers load-more and a short one ends it, an empty page 1 shows no data, a failed page 1
 * offers a retry while a failed later page keeps the list and its load-more, and one request runs
 * at a time.
 *
 * Pending (src/test/pending) until HHSoftRefreshListView joins the build; it then moves to
 * src/test/java with BaseListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingRulesTest {

	public static class PagedActivity extends BaseListActivity<String> {
		final List<LoadCallback> requests = new ArrayList<>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
		}

		@Override
		protected void requestData(LoadCallback callback) {
			requests.add(callback);
		}

		@Override
		protected int getTotalCount() {
			return 3;
		}

		@Override
		protected BaseAdapter createAdapter(List<String> dataList) {
			return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dataList);
		}

		@Override
		protected void onItemClicked(int position) {
		}

		void answer(List<String> page) {
			requests.get(requests.size() - 1).onLoaded(page);
		}

		void nextPage() {
			setPage(getPage() + 1);
			reload();
		}

		void pullToRefresh() {
			setPage(1);
			reload();
		}
	}

	private PagedActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(PagedActivity.class).setup().get();
	}

	/** The load view's message, or null when the list is showing. */
	private String loadMessage() {
		TextView message = activity.getFrameContainer().findViewById(IdRes.zenvirix_tv_loading_second);
		return message == null ? null : message.getText().toString();
	}

	@Test
	public void pagesAppendUntilAShortPageEndsLoadMore() {
		assertEquals(1, activity.requests.size());
		activity.answer(Arrays.asList("a", "b", "c"));
		assertNull(loadMessage());
		assertEquals(3, activity.getListView().getAdapter().getCount() - activity.getListView().getFooterViewsCount()
				- activity.getListView().getHeaderViewsCount());
		assertEquals(1, activity.getListView().getFooterViewsCount());

		activity.nextPage();
		activity.answer(Arrays.asList("d", "e"));
		assertEquals(Arrays.asList("a", "b", "c", "d", "e"), activity.getDataList());
		assertEquals(0, activity.getListView().getFooterViewsCount());

		// A refresh starts again from page 1 and replaces the list.
		activity.pullToRefresh();
		activity.answer(Arrays.asList("x", "y", "z"));
		assertEquals(Arrays.asList("x", "y", "z"), activity.getDataList());
		assertEquals(1, activity.getListView().getFooterViewsCount());
	}

	@Test
	public void anEmptyFirstPageShowsNoData() {
		activity.answer(Arrays.asList("a", "b"));
		activity.pullToRefresh();
		activity.answer(Collections.emptyList());
		assertEquals("暂无数据", loadMessage());
		assertEquals(0, activity.getDataList().size());
	}

	@Test
	public void aFailedFirstPageRetriesButAFailedLaterPageKeepsTheList() {
		activity.answer(null);
		assertEquals("加载失败，点击重试", loadMessage());
		View loadView = ((View) activity.getFrameContainer().findViewById(IdRes.zenvirix_tv_loading_second).getParent());
		while (loadView.getParent() != activity.getFrameContainer()) loadView = (View) loadView.getParent();
		loadView.performClick();
		assertEquals(2, activity.requests.size());

		activity.answer(Arrays.asList("a", "b", "c"));
		activity.nextPage();
		activity.answer(null);
		ShadowLooper.idleMainLooper();
		assertNull(loadMessage());
		assertEquals(Arrays.asList("a", "b", "c"), activity.getDataList());
		// load-more stays offered and asks for the failed page again
		assertEquals(1, activity.getListView().getFooterViewsCount());
		assertEquals(1, activity.getPage());
	}

	public static class PagedFragment extends BaseListFragment<String> {
		final List<LoadCallback> requests = new ArrayList<>();

		@Override
		protected void requestData(LoadCallback callback) {
			requests.add(callback);
		}

		@Override
		protected int getPageSize() {
			return 3;
		}

		@Override
		protected BaseAdapter createAdapter(List<String> dataList) {
			return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, dataList);
		}

		@Override
		protected void onItemClicked(int position) {
		}
	}

	@Test
	public void aFailedLaterPageOfAFragmentListKeepsLoadMore() {
		PagedFragment fragment = new PagedFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		fragment.reload();
		fragment.requests.get(0).onLoaded(Arrays.asList("a", "b", "c"));
		fragment.setPage(2);
		fragment.reload();
		fragment.requests.get(1).onLoaded(null);
		assertEquals(1, fragment.getListView().getFooterViewsCount());
		assertEquals(1, fragment.getPage());
	}

	@Test
	public void oneRequestRunsAtATime() {
		activity.reload();
		activity.reload();
		assertEquals(1, activity.requests.size());
		activity.answer(Arrays.asList("a", "b", "c"));
		activity.nextPage();
		assertEquals(2, activity.requests.size());
	}
}
