/*
 * Shows the signed-in user's withdrawal records as a paged list on top of BaseListActivity.
 * requestData fetches one page using the session token, the current page and a fixed page size of
 * 15, and turns the response code into the callback's result. WithdrawRecordAdapter draws the
 * rows.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.WithdrawRecordInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import app.adapter.finance.WithdrawRecordAdapter;
import app.api.AccountApi;
import app.base.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件：提现记录
 */
public class WithdrawRecordListActivity extends BaseListActivity<WithdrawRecordInfo> {
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, WithdrawRecordListActivity.class));
    }

    @Override
    protected BaseAdapter createAdapter(List<WithdrawRecordInfo> dataList) {
        return new WithdrawRecordAdapter(getActivityContext(), dataList);
    }

    @Override
    protected void onItemClicked(int position) {

    }

    @Override
    protected void requestData(LoadCallback callback) {
        // Code 100 hands back the page's records and code 101 an empty list. Any other code or a
        // network error gives null, so an empty result and a failure reach the callback as
        // different values.
        addCall("riderInfo", AccountApi.getWithdrawalsList(UserSessionUtils.getUserToken(getActivityContext()),
                getPage(), getTotalCount(),
                (call, response) -> {
                    if (response.code == 100) {
                        callback.onLoaded(response.object);
                    } else if (response.code == 101) {
                        callback.onLoaded(new ArrayList<>());
                    } else {
                        callback.onLoaded(null);
                    }
                }, (call, error) -> callback.onLoaded(null)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.withdraw_record);
        // Opening the screen puts the load view straight into its loading state.
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected int getTotalCount() {
        // Page size, also sent as the per-page count in requestData.
        return 15;
    }
}
