/*
 * Lists banks through BaseListActivity: requestData fetches them, createAdapter shows them with
 * BankAdapter, and a tap returns the picked bank to the calling activity as a result and closes
 * the page. Paging is off, so the whole list comes from one request.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.BankInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import app.adapter.finance.BankAdapter;
import app.api.BankApi;
import app.base.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户行：点击银行返回bankID和bankName
 */
public class BankListActivity extends BaseListActivity<BankInfo> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.bank_list_title);
		// A tap on the no-data view switches the load view back to loading, the same switch
		// onCreate uses for the first load.
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void requestData(LoadCallback callback) {
		// 银行列表一次返回全部，不分页
		addCall("bankList", BankApi.getBankList((call, response) -> {
			// Code 100 passes the returned list, 101 an empty list, and any other code or a
			// network failure passes null.
			if (100 == response.code) {
				callback.onLoaded(response.object);
			} else if (101 == response.code) {
				callback.onLoaded(new ArrayList<>());
			} else {
				callback.onLoaded(null);
			}
		}, (call, throwable) -> callback.onLoaded(null)));
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	protected int getTotalCount() {
		return 20;
	}

	@Override
	protected BaseAdapter createAdapter(List<BankInfo> dataList) {
		return new BankAdapter(getActivityContext(), dataList);
	}

	@Override
	protected void onItemClicked(int position) {
		// position indexes the base class's data list; the result carries the bankID and bankName
		// extras under RESULT_OK.
		BankInfo info = getDataList().get(position);
		Intent intent = new Intent();
		intent.putExtra("bankID", info.getBankID());
		intent.putExtra("bankName", info.getBankName());
		setResult(RESULT_OK, intent);
		finish();
	}
}
