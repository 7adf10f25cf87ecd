/*
 * Paged list activity. onCreate adds a pull-to-refresh list to the frame container and wires up
 * refresh, load-more and item clicks. reload asks the subclass for one page through requestData
 * and merges the result into dataList: page 1 replaces the contents and builds a new adapter, and
 * later pages append and notify the existing adapter. The loading flag allows one request at a
 * time. A refresh resets page to 1. Scrolling to the end and stopping advances page only when the
 * last page came back full, meaning its size equals getTotalCount(). A null result counts as a
 * failure, and an empty one means no data or no more data.
 */
package app.base;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.view.pulltorefresh.HHSoftRefreshListView;

import app.resource.AppColors;
import app.resource.StringResIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类
 *
 * @param <T> 列表项的数据类型
 */
public abstract class BaseListActivity<T> extends BaseLoadActivity2 {
    /**
     * Set by reload before requestData and cleared in its callback. requestData must call the
     * callback, even on failure, or loading stays true and no later reload runs.
     */
    protected boolean loading = false;
    protected boolean loadMoreEnabled = true;
    protected boolean refreshEnabled = true;
    /**
     * 1-based. Refresh sets it to 1, load-more raises it, and a failed later page lowers it again.
     */
    protected int page = 1;
    /**
     * Adapter items up to the last visible row, with header and footer rows left out. It is
     * compared with adapter.getCount() to tell when the end of the data is on screen.
     */
    protected int lastVisibleItem = 0;
    /**
     * Size of the latest successful page. When it equals getTotalCount(), another page may exist.
     */
    protected int totalCount = 0;
    protected List<T> dataList;
    protected BaseAdapter adapter;

    protected void setPage(int page) {
        this.page = page;
    }

    @Override
    protected void reload() {
        // Ignores the call while a request is pending. The refresh listener closes its own spinner
        // in that case.
        if (loading) return;
        loading = true;
        requestData(data -> {
            // Unchecked cast of whatever requestData passed back. Null marks a failed request.
            newData = (List<T>) data;
            // A failed request keeps the last page's count, so the load-more footer stays.
            totalCount = newData == null ? totalCount : newData.size();
            loading = false;
            if (listView != null)
                listView.onRefreshComplete();
            if (listView != null && listView.getFooterViewsCount() > 0) {
                // A short page means there are no more pages. For example, 4 items when
                // getTotalCount() is 10 gives 4 != 10, so the footer is removed.
                if (getTotalCount() != totalCount) {
                    listView.removeLoadMoreView();
                }
            }
            if (newData == null) {
                // A failure on the first page shows the failed state; on later pages it only shows
                // a toast, and page goes back, so the next load-more asks for it again.
                if (1 == page) {
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                } else {
                    page--;
                    ProgressManager.getInstance().showToast(getActivityContext(), StringResIds.zenvirix_net_error);
                }
                return;
            }
            if (newData.size() == 0) {
                if (page == 1) { // 无数据
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    } else {
                        dataList.clear();
                    }
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                } else { // 无更多数据
                    ProgressManager.getInstance().showToast(getActivityContext(), StringResIds.zenvirix_load_state_no_more_data);
                }
            } else {
                // On page 1 the contents are replaced and a new adapter is built over dataList and
                // set on the list, taking the old adapter's place.
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                if (page == 1) {
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    } else {
                        dataList.clear();
                    }
                    dataList.addAll(newData);
                    adapter = createAdapter(dataList);
                    // Adds the footer only if the first page was full and no footer exists yet.
                    // The footer count check stops repeated refreshes from adding a second one.
                    // This runs before setAdapter.
                    if (loadMoreEnabled && totalCount == getTotalCount() && listView.getFooterViewsCount() == 0) {
                        listView.addLoadMoreView();
                    }
                    listView.setAdapter(adapter);
                } else {
                    // Later pages append to the same list the adapter was built from, so notifying
                    // it redraws the new rows.
                    dataList.addAll(newData);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Holds only the latest callback's result.
     */
    private List<T> newData;
    private HHSoftRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new HHSoftRefreshListView(getActivityContext());
        listView.setDividerHeight(0);
        listView.setFadingEdgeLength(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        listView.setSelector(AppColors.defaultTransparent);
        listView.setBackgroundColor(ContextCompat.getColor(getActivityContext(), AppColors.defaultWhite));
        getFrameContainer().addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The two hooks are read once here, so later changes to what they return have no effect.
        loadMoreEnabled = isLoadMoreEnabled();
        refreshEnabled = isRefreshEnabled();
        if (refreshEnabled) {
            listView.setOnRefreshListener(() -> {
                // A pull during a pending load only closes the spinner. page stays as it is, so
                // the pending request's page handling is not disturbed.
                if (loading) {
                    listView.onRefreshComplete();
                    return;
                }
                page = 1;
                reload();
            });
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listView.setFirstVisibleItem(firstVisibleItem);
                // Example: firstVisibleItem 5, 6 visible rows, one footer, no header gives 5 + 6 -
                // 1 - 0 = 10, which equals adapter.getCount() for 10 items when the last data row
                // is on screen.
                lastVisibleItem = firstVisibleItem + visibleItemCount - listView
                        .getFooterViewsCount() - listView.getHeaderViewsCount();
                BaseListActivity.this.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more needs all of these: no request pending, load-more enabled, last page
                // full, last data row visible, and the list at rest.
                if (!loading && loadMoreEnabled && totalCount == getTotalCount()
                        && lastVisibleItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // page is raised before reload. If that request fails, the callback lowers it
                    // again.
                    page++;
                    reload();
                }
                BaseListActivity.this.onListScrollStateChanged(view, scrollState);
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < listView.getHeaderViewsCount()) {
                // 防止点击头布局
                listView.onRefreshComplete();
                return;
            }
            // With one header and 10 items, data rows are at positions 1 to 10, so position 11 is
            // the footer.
            if (position > listView.getHeaderViewsCount() + dataList.size() - 1) {
                // 防止点击尾布局
                return;
            }
            // Removing the header offset turns the row position into an index into dataList.
            BaseListActivity.this.onItemClicked(position - listView.getHeaderViewsCount());
        });
    }

    protected int getPage() {
        return page;
    }

    protected List<T> getDataList() {
        return dataList;
    }

    protected HHSoftRefreshListView getListView() {
        return listView;
    }

    /**
     * 列表滚动时的回调
     *
     * @param view             滚动的列表
     * @param firstVisibleItem 第一个可见项的列表位置
     * @param visibleItemCount 可见项数
     * @param totalItemCount   总项数
     */
    protected void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 列表滚动状态变化时的回调
     *
     * @param view        滚动的列表
     * @param scrollState 滚动状态
     */
    protected void onListScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 请求数据
     *
     * @param callback 数据回调，返回需要的数据，失败时返回null
     */
    protected abstract void requestData(LoadCallback callback);

    /**
     * 获取每页的数据条数
     *
     * @return 每页的数据条数，与本次加载的条数相等时可加载更多
     */
    protected abstract int getTotalCount();

    /**
     * 创建适配器
     *
     * @param dataList 数据
     * @return 适配器
     */
    protected abstract BaseAdapter createAdapter(List<T> dataList);

    /**
     * 是否启用加载更多
     *
     * @return 默认为true
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 是否启用刷新
     *
     * @return 默认为true
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 列表项点击回调
     *
     * @param position 位置
     */
    protected abstract void onItemClicked(int position);
}
