/*
 * Drives a small subclass of the store BaseListFragment inside a plain FragmentActivity. loadData
 * only records each LoadCallback, and answer completes the newest one with a page, an empty list,
 * or null for a failure. The checks read refreshLayout, nestedScrollView, the status text and
 * getDataList, so they rely on the base class exposing these. Full pages in the tests hold three
 * items, matching getMaxCount.
 */
package app.store.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The paging rules of the store's RecyclerView list (store goods and store lists): page 1 fills
 * the list, later pages append, an empty or failed page 1 shows its text in place of the list and
 * a tap on that text loads again, and one request runs at a time.
 *
 * Pending (src/test/pending) until a SmartRefreshLayout built on androidx is served (2.0.6 is built
 * on the support library); it then moves to src/test/java with this base class.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListPagingRulesTest {

	public static class PagedFragment extends BaseListFragment<String> {
		final List<LoadCallback> requests = new ArrayList<>();

		/**
		 * super runs first, then the load view is set to LOADING before any answer arrives.
		 */
		@Override
		protected void initData() {
			super.initData();
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
		}

		@Override
		protected void loadData(LoadCallback callback) {
			// Nothing is sent; each test completes the recorded callback itself.
			requests.add(callback);
		}

		@Override
		protected int getMaxCount() {
			return 3;
		}

		@Override
		protected RecyclerView.Adapter createAdapter(List<String> data) {
			// The adapter reads the list it was given at each call, so the counts asserted later
			// follow the fragment's data as pages append.
			return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
				@Override
				public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
				}

				@Override
				public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
					((TextView) holder.itemView).setText(data.get(position));
				}

				@Override
				public int getItemCount() {
					return data.size();
				}
			};
		}

		/**
		 * Completes only the most recent request. Calling it before any request throws
		 * IndexOutOfBoundsException.
		 */
		void answer(List<String> page) {
			requests.get(requests.size() - 1).onLoaded(page);
		}

		/**
		 * Advances the page before reloading, so the request made is for the next page.
		 */
		void nextPage() {
			setPage(getPage() + 1);
			reload();
		}
	}

	private PagedFragment fragment;

	@Before
	public void setUp() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new PagedFragment();
		// commitNow attaches the fragment synchronously, so the page 1 request already exists when
		// a test starts.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
	}

	/**
	 * The status text lives in the fragment's own view, so the view must exist.
	 */
	private TextView statusText() {
		return fragment.getView().findViewById(R.id.tv_load_status);
	}

	@Test
	public void laterPagesAppendToTheFirst() {
		assertEquals(1, fragment.requests.size());
		fragment.answer(Arrays.asList("a", "b", "c"));
		assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());
		assertEquals(3, fragment.recyclerView.getAdapter().getItemCount());

		fragment.nextPage();
		fragment.answer(Arrays.asList("d", "e"));
		// 3 items from page 1 plus 2 from page 2 give 5.
		assertEquals(5, fragment.recyclerView.getAdapter().getItemCount());
		assertEquals(Arrays.asList("a", "b", "c", "d", "e"), fragment.getDataList());
	}

	@Test
	public void anEmptyOrFailedFirstPageShowsItsTextAndATapLoadsAgain() {
		fragment.answer(Collections.emptyList());
		// An empty page 1 hides the list and shows the scroll view holding the no-data text.
		assertEquals(View.GONE, fragment.refreshLayout.getVisibility());
		assertEquals(View.VISIBLE, fragment.nestedScrollView.getVisibility());
		assertEquals(fragment.getString(R.string.zenvirix_load_state_no_data), statusText().getText().toString());

		// A tap on the status text reloads, so a second request appears.
		statusText().performClick();
		assertEquals(2, fragment.requests.size());
		// null stands for a failed load, and the status text switches to the network error string.
		fragment.answer(null);
		assertEquals(fragment.getString(R.string.zenvirix_net_error), statusText().getText().toString());

		statusText().performClick();
		fragment.answer(Arrays.asList("a"));
		// A later page 1 with items brings the list back and hides the status view.
		assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());
		assertEquals(View.GONE, fragment.nestedScrollView.getVisibility());
	}

	@Test
	public void aFailedLaterPageKeepsTheList() {
		fragment.answer(Arrays.asList("a", "b", "c"));
		fragment.nextPage();
		// The failed page 2 leaves the list visible with page 1's three items.
		fragment.answer(null);
		assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());
		assertEquals(Arrays.asList("a", "b", "c"), fragment.getDataList());
	}

	@Test
	public void oneRequestRunsAtATime() {
		// The first request is still unanswered, so reload adds none.
		fragment.reload();
		assertEquals(1, fragment.requests.size());
		fragment.answer(Arrays.asList("a", "b", "c"));
		// After the answer, the next page request is allowed, making two.
		fragment.nextPage();
		assertEquals(2, fragment.requests.size());
	}
}
