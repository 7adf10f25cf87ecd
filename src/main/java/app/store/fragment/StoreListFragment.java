/*
 * Shows a paged list of stores for the user's saved city and location, ordered by orderType;
 * tapping a store opens its info screen, or the login screen if no user is logged in. The base
 * list fragment drives paging: loadData requests page getPage() with getMaxCount() rows and
 * reports through the callback, and createAdapter wraps the shown data list. changeOrderType swaps
 * the ordering, resets to page 1 and starts loading again.
 */
package app.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.view.GridSpacingItemDecoration;
import com.zenvirix.imp.ItemClickListener;

import app.api.StoreApi;
import app.store.adapter.MoreStoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多门店
 */
public class StoreListFragment extends BaseListFragment<StoreInfo> {

    /**
     * Replaced from the arguments in initData and by changeOrderType; it is sent with each
     * request.
     */
    private String orderType = "0";

    public static StoreListFragment newInstance(String orderType) {
        StoreListFragment fragment = new StoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderType", orderType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Bundle.get gives null if the key is missing, and the cast then gives a null orderType.
        orderType = (String) getArguments().get("orderType");
        getTitleBarManager().getContainer().removeAllViews();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getSafeContext());
        // 0dp gives a 0px gap, so the single-column decoration adds no visible spacing.
        int column = DensityUtils.dip2px(getSafeContext(), 0.0f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, column, true));
        recyclerView.setLayoutManager(mLayoutManager);
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));

        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<StoreInfo> dataList) {
        return new MoreStoreAdapter(getSafeContext(), dataList, new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Login is checked at tap time, and the store is looked up in getDataList() by the
                // tapped position.
                if (UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), StoreInfoActivity.class)
                            .putExtra("store_id", getDataList().get(position).getStoreID()));
                } else {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                }
            }
        });
    }

    @Override
    protected int getMaxCount() {
        // Page size of 15 rows, sent to the server as text and given to the base class for paging.
        return 15;
    }

    @Override
    protected void loadData(LoadCallback loadCallback) {
        // City and coordinates are read from the session on each load, so changes take effect on
        // the next page request.
        String cityId = UserSessionUtils.getCityId(getSafeContext());
        String longitude = UserSessionUtils.getLongitude(getSafeContext());
        String latitude = UserSessionUtils.getLatitude(getSafeContext());
        // Page and size are sent as strings, e.g. page 2 with 15 rows gives "2" and "15"; the "2"
        // argument and the two empty strings are fixed.
        addCall("storeList", StoreApi.getStoreList(getPage() + "", getMaxCount() + "", "2", orderType, cityId, longitude, latitude, "", "", (call, response) -> {
            switch (response.code) {
                case 100:
                    // Code 100 passes the server list, 101 passes an empty list, and any other
                    // code or a request failure passes null, so no data stays distinct from
                    // failure.
                    loadCallback.onLoaded(response.object);
                    break;
                case 101:
                    loadCallback.onLoaded(new ArrayList<>());
                    break;
                default:
                    loadCallback.onLoaded(null);
                    break;
            }
        }, (call, e) -> loadCallback.onLoaded(null)));

    }

    public void changeOrderType(String userType) {
        orderType = userType;
        // Resetting to page 1 before LOADING makes the new ordering start from the first page.
        setPage(1);
        // Registers the same no-data tap handler as initData before restarting the load.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }
}
