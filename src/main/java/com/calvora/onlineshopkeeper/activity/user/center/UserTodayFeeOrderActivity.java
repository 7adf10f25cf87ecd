/*
 * Shows a paged ranking list for today's free-order event. requestData() sends the page number and
 * a fixed page size of 20, then maps the response to the load callback. Item clicks do nothing.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.TodayFeeOrderInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import app.adapter.order.TodayFeeOrderAdapter;
import app.api.ShopApi;
import app.base.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日免单：当天参与免单的用户按金额排名
 */
public class UserTodayFeeOrderActivity extends BaseListActivity<TodayFeeOrderInfo> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.label_today_fee_order);
		// Tapping the no-data view switches back to LOADING, which retries the load.
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void requestData(LoadCallback callback) {
		// Page number and page size are sent as strings.
		addCall("rankingList", ShopApi.getRankingList(getPage() + "", getTotalCount() + "", (call, response) -> {
			if (100 == response.code) {
				// Code 100 passes the data; 101 passes an empty list and failures pass null, so
				// "no data" and "error" stay distinct.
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
		// Page size: 20 rows per request.
		return 20;
	}

	@Override
	protected BaseAdapter createAdapter(List<TodayFeeOrderInfo> dataList) {
		return new TodayFeeOrderAdapter(getActivityContext(), dataList);
	}

	@Override
	protected void onItemClicked(int position) {
	}
}
