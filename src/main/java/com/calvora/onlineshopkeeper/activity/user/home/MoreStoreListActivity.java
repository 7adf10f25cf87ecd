/*
 * Shows the full recommended-store list in pages of 15. requestData() sends the session's city,
 * longitude and latitude. The response codes map to the load callback: data on 100, an empty list
 * on 101, null otherwise. Tapping a store opens the login page for a signed-out user, or
 * StoreInfoActivity with the store id.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import app.api.StoreApi;
import app.base.BaseListActivity;
import app.list.adapter.StoreListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐店铺：首页推荐店铺的完整列表，前三名带排名标志
 */
public class MoreStoreListActivity extends BaseListActivity<StoreInfo> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.label_store_recommend);
		// Tapping the no-data view returns to LOADING, which retries the load.
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void requestData(LoadCallback callback) {
		// 当前城市和经纬度与首页店铺列表取法相同；markType "1"首页推荐，排序"0"默认
		addCall("storeList", StoreApi.getStoreList(getPage() + "", getTotalCount() + "", "1", "0",
				UserSessionUtils.getCityId(getActivityContext()),
				UserSessionUtils.getLongitude(getActivityContext()),
				UserSessionUtils.getLatitude(getActivityContext()), "", "", (call, response) -> {
					if (100 == response.code) {
						// Code 100 passes the data; 101 passes an empty list and failures pass
						// null, so "no data" and "error" stay distinct.
						callback.onLoaded(response.object);
					} else if (101 == response.code) {
						callback.onLoaded(new ArrayList<>());
					} else {
						callback.onLoaded(null);
					}
				}, (call, throwable) -> callback.onLoaded(null)));
	}

	@Override
	protected int getTotalCount() {
		// Page size: 15 stores per request.
		return 15;
	}

	@Override
	protected BaseAdapter createAdapter(List<StoreInfo> dataList) {
		return new StoreListAdapter(getActivityContext(), dataList, "1");
	}

	@Override
	protected void onItemClicked(int position) {
		// A signed-out user is sent to login only. The store page is not opened afterwards, so the
		// user has to tap again.
		if (!UserSessionUtils.isLoggedIn(getActivityContext())) {
			startActivity(new Intent(getActivityContext(), LoginActivity.class));
			return;
		}
		startActivity(new Intent(getActivityContext(), StoreInfoActivity.class)
				.putExtra("store_id", getDataList().get(position).getStoreID()));
	}
}
