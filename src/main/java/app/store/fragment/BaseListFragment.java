/*
 * Hosts a pull-to-refresh, load-more list in the frame container and runs the paging for
 * subclasses that supply loadData, getMaxCount and createAdapter. initData inflates the views and
 * wires the refresh, load-more and scroll-boundary listeners, and each of these adjusts page and
 * then calls reload. reload asks the subclass for one page. It then replaces dataList for page 1
 * or appends to it for later pages, or it shows the status panel when a request fails or a first
 * page is empty. page, loading, dataCount and dataList are shared between these listeners and the
 * load callback.
 */
package app.store.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import app.base.BaseLoadFragment2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseLoadFragment2 {

    /**
     * Created on the first non-empty page 1 and then kept; later loads only notify it because it
     * wraps the same dataList instance.
     */
    private RecyclerView.Adapter listAdapter;
    protected RecyclerView recyclerView;
    protected NestedScrollView nestedScrollView;
    protected SmartRefreshLayout refreshLayout;

    private LinearLayout contentLayout;

    /**
     * Cleared and refilled in place rather than replaced, so the adapter built from it keeps
     * showing the current rows.
     */
    private List<T> dataList;
    private List<T> newData;
    private TextView statusText;

    protected boolean hasMore = true;
    protected boolean loadMoreEnabled = true;
    protected boolean loading = false;
    /**
     * 1-based page of the current or next request; subclasses can read it through getPage().
     */
    private int page = 1;
    /**
     * Size of the last non-null page; canLoadMore compares it with getMaxCount() to judge whether
     * another page may exist.
     */
    private int dataCount = 0;

    private void addListView() {
        // Inflated without a parent and then added to the frame container, so every view field
        // here is null until initData has run.
        View listView = View.inflate(getSafeContext(), R.layout.ui_fragment_base_list_recycle_view, null);
        refreshLayout = (SmartRefreshLayout) findViewCompat(listView, R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewCompat(listView, R.id.recycler_view);
        nestedScrollView = (NestedScrollView) findViewCompat(listView, R.id.nsv_present_load);
        statusText = (TextView) findViewCompat(listView, R.id.tv_load_status);
        contentLayout = (LinearLayout) findViewCompat(listView, R.id.ll);

        getFrameContainer().addView(listView);
    }

    @Override
    protected void initData() {
        getTitleBarManager().getContainer().removeAllViews();
        addListView();
        // Refresh enablement is driven by isRefreshable(); hasMore separately gates load-more below.
        refreshLayout.setEnableRefresh(isRefreshable());
        refreshLayout.setEnableAutoLoadMore(false);
        loadMoreEnabled = isLoadMoreEnabled();
        refreshLayout.setEnableLoadMore(loadMoreEnabled);
        if (isRefreshable()) {
            // Registered only when refresh is enabled; it resets to page 1 like a
            // pull refresh.
            refreshLayout.setOnRefreshListener(refreshlayout -> {
                if (loading) {
                    refreshlayout.finishRefresh();
                    return;
                }
                page = 1;
                reload();
            });
        }
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page goes up before the load. A failed later page is rolled back in reload, so
            // the next load-more retries it.
            page++;
            reload();
        });
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canLoadMore(View content) {
                // Load-more is offered only after a full page and while no load is running. With
                // getMaxCount() of 10, a 10-item page allows it and a 7-item page blocks it.
                return hasMore && dataCount == getMaxCount() && !loading;
            }

            @Override
            public boolean canRefresh(View content) {
                return isRefreshable();
            }
        });

        // Tapping the error or no-data text resets to page 1, hides both panels and puts the load
        // view back into LOADING, the same call GoodsListFragment makes to start a fetch.
        statusText.setOnClickListener(v -> {
            page = 1;
            refreshLayout.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.GONE);
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
    }

    @Override
    protected void reload() {
        // A call made while a request is pending is dropped, so a refresh, a load-more and an
        // event-driven reload cannot overlap.
        if (loading) return;
        loading = true;
        loadData(data -> {
            loading = false;
            // Unchecked cast: the subclass's loadData must hand back a List<T>, an empty list or
            // null.
            newData = (List<T>) data;
            // A failed request keeps the last page's count, so load-more stays allowed.
            dataCount = newData == null ? dataCount : newData.size();
            if (1 != page) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }

            if (newData == null) {
                if (1 == page) {
                    // A failed first page hides the list and puts the network-error text in the
                    // status panel, which the click listener from initData reacts to.
                    refreshLayout.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.zenvirix_net_error);
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                } else {
                    page--;
                    ProgressManager.getInstance().showToast(getSafeContext(), R.string.zenvirix_net_error);
                }
            } else if (newData.size() == 0) {
                // An empty first page also drops the old rows, so the next success starts from an
                // empty list.
                if (page == 1) {
                    if (dataList == null) {
                        dataList = new ArrayList<T>();
                    } else {
                        dataList.clear();
                    }
                    refreshLayout.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.zenvirix_load_state_no_data);
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                } else {
                    // dataCount is now 0, so canLoadMore blocks further load-more unless
                    // getMaxCount() is 0; page is not stepped back here.
                    ProgressManager.getInstance().showToast(getSafeContext(), R.string.zenvirix_load_state_no_more_data);
                }
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
                if (1 == page) {
                    if (dataList == null) {
                        dataList = new ArrayList<T>();
                    } else {
                        dataList.clear();
                    }
                    dataList.addAll(newData);

                    // The adapter is built only once; after that, page 1 refills the same list and
                    // notifies it.
                    if (listAdapter == null) {
                        listAdapter = createAdapter(dataList);
                        recyclerView.setAdapter(listAdapter);
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    dataList.addAll(newData);
                    listAdapter.notifyDataSetChanged();
                }
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
            }
        });
    }

    protected LinearLayout getContentLayout() {
        return contentLayout;
    }

    protected int getPage() {
        return page;
    }

    protected List<T> getDataList() {
        return dataList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Must call the callback once per request, with rows, an empty list for no data, or null for
     * failure; loading stays true until it does.
     */
    protected abstract void loadData(LoadCallback callback);

    /**
     * Page size the subclass requests; a page of exactly this size is taken to mean more may
     * follow.
     */
    protected abstract int getMaxCount();

    /**
     * Called at most once, with the shared dataList, when page 1 first returns rows.
     */
    protected abstract RecyclerView.Adapter createAdapter(List<T> data);

    protected boolean isRefreshable() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
