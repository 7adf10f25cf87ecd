/*
 * Paged list of stores the user follows, requested with the page number, a page size of 15 and the
 * stored longitude and latitude. Code 100 supplies the stores, code 101 an empty page, and other
 * codes or failures null. Tapping a store opens StoreInfoActivity with request code 1 and
 * "isRefresh" set to "1". A RESULT_OK from that request reloads the list from page 1, so changes
 * made on the store page show up.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import app.api.ShopApi;
import app.base.BaseListActivity;
import app.list.adapter.StoreListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 类描述：我的关注界面
 */

public class UserFollowActivity extends BaseListActivity<StoreInfo> {

    @Override
    protected void requestData(LoadCallback loadCallback) {
        Call call = ShopApi.getCollectStoreList(getPage() + "", getTotalCount() + "", UserSessionUtils.getLongitude(getActivityContext()), UserSessionUtils.getLatitude(getActivityContext()),
                (call1, result) -> {
                    if (result.code == 100) {
                        // Unchecked cast; assumes the response object is a List of StoreInfo on
                        // code 100.
                        loadCallback.onLoaded((List<StoreInfo>) result.object);
                    } else if (result.code == 101) {
                        loadCallback.onLoaded(new ArrayList<>());
                    } else {
                        loadCallback.onLoaded(null);
                    }
                }, (call12, throwable) -> loadCallback.onLoaded(null));
        addCall("collectstorelist", call);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the store page (request 1) trigger a refresh.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Resetting to page 1 first makes reload fetch the first page again instead of
            // continuing from the current page.
            setPage(1);
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.center_order_my_follow);
        getListView().setBackgroundColor(getResources().getColor(R.color.white));
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected BaseAdapter createAdapter(List<StoreInfo> dataList) {
        return new StoreListAdapter(getActivityContext(), dataList, "2");
    }

    @Override
    protected int getTotalCount() {
        return 15;
    }

    @Override
    protected void onItemClicked(int position) {
        // The store ID from the tapped row is passed under "store_id".
        startActivityForResult(new Intent(getActivityContext(), StoreInfoActivity.class).putExtra("store_id",
                getDataList().get(position).getStoreID()).putExtra("isRefresh", "1"), 1);
    }
}
