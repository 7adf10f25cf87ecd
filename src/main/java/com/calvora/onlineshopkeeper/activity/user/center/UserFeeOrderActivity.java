/*
 * Paged fee-order list with a header in the title bar that shows the order count and total fee.
 * Each successful page response rewrites the header and passes its order list to the base list.
 * Code 101 gives an empty page; other codes and failures give null. Each row's share icon opens a
 * share dialog filled from that row's title, description and link.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.FeeOrderInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.ShareUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.imp.ItemClickListener;

import app.adapter.order.FeeOrderAdapter;
import app.api.ShopApi;
import app.base.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 类描述：费用订单列表界面
 */

public class UserFeeOrderActivity extends BaseListActivity<FeeOrderInfo> {
    /**
     * Created by createHeaderView and written in requestData, so the header must exist before the
     * first response arrives.
     */
    private TextView moneyText;

    private View createHeaderView() {
        View view = View.inflate(getActivityContext(), R.layout.include_user_fee_order_top, null);
        moneyText = findViewCompat(view, R.id.tv_fee_num);
        return view;
    }

    @Override
    protected void requestData(LoadCallback loadCallback) {
        Call call = ShopApi.getFreeOrderList(getPage() + "", getTotalCount() + "",
                (call1, result) -> {
                    if (result.code == 100) {
                        FeeOrderInfo orderInfo = (FeeOrderInfo) result.object;
                        // Filled with two arguments, the formatted order count and the formatted
                        // fee total. It is rewritten on every successful page, so it shows the
                        // latest response's totals.
                        moneyText.setText(
                                String.format(getActivityContext().getString(R.string.fee_order_money),
                                        FormatUtils.formatThousands(orderInfo.getOrderNum()),
                                        FormatUtils.formatPrice(orderInfo.getFreeAmount())));
                        loadCallback.onLoaded(orderInfo.getOrderList());
                    } else if (result.code == 101) {
                        // Code 101 means an empty page, while null is kept for other codes and
                        // network failures.
                        loadCallback.onLoaded(new ArrayList<>());
                    } else {
                        loadCallback.onLoaded(null);
                    }
                }, (call12, throwable) -> loadCallback.onLoaded(null));
        addCall("freeorderlist", call);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.fee_order);
        // The header sits in the title-bar container rather than in the list, so it does not
        // scroll with the rows.
        getTitleBarManager().getContainer().addView(createHeaderView());
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        // The header is added above, before loading starts, so moneyText is set when the first
        // response comes in.
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected BaseAdapter createAdapter(List<FeeOrderInfo> dataList) {
        FeeOrderAdapter adapter = new FeeOrderAdapter(getActivityContext(), dataList,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        // Only the share icon is handled; clicks on other child views do nothing.
                        switch (v.getId()) {
                            case R.id.iv_share:
                                HHSoftShareInfo shareInfo = new HHSoftShareInfo();
                                shareInfo.setActivity(UserFeeOrderActivity.this);
                                // The share carries a temporary local image path alongside the
                                // row's text fields.
                                shareInfo.setLocalImagePath(ImageUtils.createTempImagePath());
                                // position indexes getDataList directly, so adapter positions must
                                // match the data list order.
                                shareInfo.setShareTitle(getDataList().get(position).getShartTitle());
                                shareInfo.setShareDesc(getDataList().get(position).getShartConent());
                                shareInfo.setLinkUrl(getDataList().get(position).getShareUrl());
                                ShareUtils.showShareDialog(getActivityContext(), getLinearContainer(),
                                        shareInfo);
                                break;
                            default:
                                break;
                        }
                    }
                });
        return adapter;
    }

    @Override
    protected int getTotalCount() {
        return 15;
    }

    @Override
    protected void onItemClicked(int position) {

    }
}
