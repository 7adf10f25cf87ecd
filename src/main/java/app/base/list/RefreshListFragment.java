/*
 * Base screen for a paged pull-to-refresh list. It builds a ScrollRefreshListView that fills the
 * frame container and loads each page through the subclass's requestData. The result handed to the
 * callback decides the load state and how the list grows: null means failure, an empty list means
 * no data, and anything else is added as rows. A refresh resets page to 1. Scrolling to the end
 * while idle moves to the next page, but only when the previous page's size equalled
 * getTotalCount(). The loading flag allows one request at a time, and dataList is the list the
 * adapter from createAdapter is built over.
 */
package app.base.list;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.view.refresh.ScrollRefreshListView;

import app.base.BaseLoadActivity2;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshListFragment<T> extends BaseLoadActivity2 {
    /**
     * The page number a refresh resets to. Only this page replaces dataList and builds a new
     * adapter; later pages append to it.
     */
    private final int FIRST_PAGE = 1;
    /**
     * Set before requestData and cleared in its callback, so refresh and scroll triggers are
     * ignored while a request is outstanding.
     */
    private boolean loading = false;
    private boolean loadMoreEnabled = true;
    private boolean refreshEnabled = true;
    private int page = FIRST_PAGE;
    private int lastVisibleItem = 0;
    /**
     * Item count of the latest page received. The next page can be loaded only when this equals
     * getTotalCount().
     */
    private int totalCount = 0;
    private BaseAdapter adapter;
    private ScrollRefreshListView listView;

    /**
     * Created by the first page-one result and reused after that, so the adapter and getDataList()
     * see the same list.
     */
    private List<T> dataList;
    private List<T> newData;

    protected void setPage(int page) {
        this.page = page;
    }

    @Override
    protected void reload() {
        // A second reload during a request returns at once, so the same page is never requested
        // twice at the same time.
        if (loading) {
            // 正在加载数据
            return;
        }
        loading = true;
        requestData(new LoadCallback() {
            @Override
            public void onLoaded(Object data) {
                // A null result means the request failed. An empty list means no data. A failure
                // keeps the last page's count, so the load-more footer stays.
                newData = (List<T>) data;
                totalCount = newData == null ? totalCount : newData.size();
                // 加载数据完成
                loading = false;
                // 刷新状态隐藏
                if (null != listView) {
                    listView.onRefreshComplete();
                }
                // 判断是否有数据可供加载更多
                if (null != listView && listView.getFooterViewsCount() > 0 && getTotalCount() != totalCount) {
                    listView.removeLoadMoreFooter();
                }
                if (null == newData) {// 加载失败---------------------------------------------------
                    // On page 1 a failure replaces the screen with the failed state. On later
                    // pages it only shows a toast, and page goes back for the next load-more.
                    if (FIRST_PAGE == page) {
                        getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    } else {
                        page--;
                        // 加载更多时，不影响界面正常显示
                        ProgressManager.getInstance().showToast(getActivityContext(), R.string.zenvirix_net_error);
                    }
                } else if (0 == newData.size()) {// 网络没有数据----------------------------------------
                    // An empty first page clears the kept list and switches to the no-data state.
                    // An empty later page keeps the rows already shown and only shows a toast.
                    if (1 == page) {
                        if (null == dataList) {
                            // 防止空指针漏洞，当没有数据的时候重新创建一个集合
                            dataList = new ArrayList<T>();
                        } else {
                            dataList.clear();
                        }
                        getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    } else {
                        ProgressManager.getInstance().showToast(getActivityContext(), R.string.zenvirix_load_state_no_more_data);
                    }
                } else {// 有数据-------------------------------------------------------------------
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    // The first load and every refresh take this branch: the list is refilled in
                    // place and a new adapter is created over it.
                    if (1 == page) {// 获取的第一页的数据------------------------------------------------
                        if (null == dataList) {
                            // 防止空指针漏洞，当没有数据的时候重新创建一个集合
                            dataList = new ArrayList<>();
                        } else {
                            dataList.clear();
                        }
                        dataList.addAll(newData);
                        // 获取的第一页数据
                        adapter = createAdapter(dataList);

                        // The footer is added only when load-more is enabled, this first page was
                        // full and no footer is attached yet, so repeated refreshes do not stack
                        // footers.
                        if (loadMoreEnabled && totalCount == getTotalCount() && listView.getFooterViewsCount() == 0)
                            listView.addLoadMoreFooter();

                        listView.setAdapter(adapter);
                    } else {// 获取的不是第一页的数据----------------------------------------------------
                        // Later pages append to the same list the adapter holds, so notifying it
                        // is enough to show the new rows.
                        dataList.addAll(newData);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is created here in code, and subclasses reach it through getListView().
        listView = new ScrollRefreshListView(getActivityContext());
        listView.setDividerHeight(0);
        // 隐藏面板相关
        listView.setFadingEdgeLength(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));
        listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // 向框架中添加View
        getFrameContainer().addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 滑动状态相关
        loadMoreEnabled = isLoadMoreEnabled();
        // isLoadMoreEnabled() and isRefreshEnabled() are read only here in onCreate, so their
        // results stay fixed for the screen's lifetime.
        refreshEnabled = isRefreshEnabled();
        if (refreshEnabled) {// 支持刷新
            listView.setOnRefreshListener(() -> {
                if (loading) {
                    return;
                }
                // 刷新重新设置为第一页
                page = FIRST_PAGE;
                // 刷新数据重新加载
                reload();
            });
        }
        // 设置滚动监听---------------------------------------------
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 首先判断当前是否在加载数据，防止重复加载
                // 判断是否支持上拉加载数据、判断当前是否已经加载完数据、判断当前的最后一条可视Item是否是首先加载的Item是否属于总Item减去1
                if (!loading && loadMoreEnabled && totalCount == getTotalCount() && lastVisibleItem == adapter.getCount() && SCROLL_STATE_IDLE == scrollState) {
                    page++;
                    reload();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listView.setFirstVisibleItem(firstVisibleItem);
                // Header and footer rows are subtracted so the value counts data rows through the
                // bottom of the screen. Example: firstVisibleItem 5, 10 visible, one header and
                // one footer give 13, which equals an adapter count of 13 when the last row is in
                // view.
                lastVisibleItem = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount() - listView.getHeaderViewsCount();
            }
        });
        // 触摸屏响应事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a header row only ends any refresh indicator.
                if (position < listView.getHeaderViewsCount()) {
                    listView.onRefreshComplete();
                    return;
                }
                // Example with one header and 10 items: positions 1 to 10 map to indices 0 to 9,
                // and position 11, the load-more footer, is ignored.
                if (position > listView.getHeaderViewsCount() + dataList.size() - 1) {
                    return;
                }
                RefreshListFragment.this.onItemClick(position - listView.getHeaderViewsCount());
            }
        });
    }

    /**
     * <p>子类实现创建适配器方法</p>
     */
    protected abstract BaseAdapter createAdapter(List<T> datas);

    /**
     * <p>是否能够加载更多</p>
     */
    protected boolean isLoadMoreEnabled() {//能上拉
        return true;
    }

    /**
     * <p>是否能够刷新</p>
     */
    protected boolean isRefreshEnabled() {//能下拉
        return true;
    }

    protected abstract int getTotalCount();

    /**
     * <p>点击listitem时回调</p>
     */
    protected abstract void onItemClick(int position);

    /**
     * <p>数据请求化,调这个方法，取网络请求数据</p>
     */
    protected abstract void requestData(LoadCallback loadCallback);

    /**
     * <p>获取当前页数</p>
     */
    protected int getPage() {
        return page;
    }

    /**
     * <p>获取当前页面的数据</p>
     */
    protected List<T> getDataList(){
        return dataList;
    }


    protected ScrollRefreshListView getListView() {
        return listView;
    }
}
