/*
 * Shows a paged, two-column grid of goods that match a search keyword for the current city. The
 * keyword comes from the arguments at start and from search later. Each page request sends it
 * along with fixed filter values, and tapping a cell opens the goods details after a login check.
 */
package app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.goods.GoodsInfoActivity;
import com.calvora.onlineshopkeeper.model.user.GoodsInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import app.api.GoodsCartApi;
import app.shop.core.adapter.user.GridWrapperAdapter;
import app.list.adapter.GoodsListAdapter;
import app.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends BaseListFragment<GoodsInfo> {

    /**
     * Search text sent with every page request; initData sets it from the "content" argument and
     * search replaces it.
     */
    private String keyword = "";
    public static GoodsListFragment newInstance(String content) {

        Bundle args = new Bundle();
        args.putString("content",content);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the keyword newInstance stored under "content"; without those arguments
        // getArguments() is null.
        keyword = getArguments().getString("content");
        getTitleBarManager().getContainer().removeAllViews();
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        //进入页面首先显示加载视图
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected void requestData(LoadCallback callback) {
        String cityId = UserSessionUtils.getCityId(getSafeContext());
        // Apart from the page, the page size, the city id and the keyword, the request arguments
        // are fixed strings sent as they stand.
        addCall("goodsList", GoodsCartApi.getGoodsList (getPage() + "", getPageSize() + "",
                "3", "1", cityId
                , "0",keyword,(tag, response) -> {
                    // Code 100 passes the items on and 101 gives an empty list for no results;
                    // other codes and network errors give null.
                    if (response.code == 100) {
                        callback.onLoaded(response.object);
                    } else if (response.code == 101) {
                        callback.onLoaded(new ArrayList<>());
                    } else {
                        callback.onLoaded(null);
                    }
                }, (tag, error) -> callback.onLoaded(null)));
    }

    @Override
    protected BaseAdapter createAdapter(List<GoodsInfo> list) {
        GoodsListAdapter listAdapter = new GoodsListAdapter(getSafeContext(), list);
        // GridWrapperAdapter lays the rows out as a grid of two columns with 15dp spacing.
        return new GridWrapperAdapter(getSafeContext(), listAdapter, 2,
                DensityUtils.dip2px(getSafeContext(), 15.0F), (parent, view, position, id) -> {
            // A cell tap needs a signed-in user; otherwise the login screen opens and nothing else
            // happens.
            if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                startActivity(new Intent(getSafeContext(), LoginActivity.class));
                return;
            }
            //搜索的时候,传递storeGoodsID参数
            startActivity(new Intent(getSafeContext(), GoodsInfoActivity.class)
                    .putExtra("store_goods_id", getDataList().get(position).getStoreGoodsID()));
        });
    }

    /**
     * Sets the keyword and resets to page 1 before reload, so the new search starts from the first
     * page instead of the page the old search reached.
     */
    public void search(String content){
        keyword = content;
        setPage(1);
        reload();
    }

    @Override
    protected int getPageSize() {
        // Each request asks for 15 goods per page.
        return 15;
    }

    /**
     * Taps are handled by the listener passed to GridWrapperAdapter; this hook does nothing.
     */
    @Override
    protected void onItemClicked(int position) {

    }
}
