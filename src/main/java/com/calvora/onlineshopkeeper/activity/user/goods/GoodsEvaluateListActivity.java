/*
 * Shows a paged list of comments for one product, which is identified by the "goods_id" intent
 * extra. requestData passes the page, a page size of 15 and goodsId, all as strings, to
 * GoodsCartApi.getGoodsCommentList. Code 100 hands response.object straight to the loader, code
 * 101 hands it an empty list, and other codes and failures hand it null. Rows are drawn by
 * GoodEvaluateAdapter with the mode argument "2", and tapping a row does nothing.
 */
package com.calvora.onlineshopkeeper.activity.user.goods;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.goods.GoodEvaluateInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import app.api.GoodsCartApi;
import app.base.BaseListActivity;
import app.order.adapter.GoodEvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:GoodsEvaluateListActivity
 * Description:商品评价列表
 */
public class GoodsEvaluateListActivity extends BaseListActivity<GoodEvaluateInfo> {


    private String goodsId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null if the extra is absent, which replaces the empty default.
        goodsId = getIntent().getStringExtra("goods_id");
        getTitleBarManager().getTitleTextView().setText(getString(R.string.goods_evalaute));
        // The 24dp side padding is converted to pixels for the current screen density.
        getListView().setPadding(DensityUtils.dip2px(getActivityContext(), 24f), 0, DensityUtils.dip2px(getActivityContext(), 24f), 0);
        // Tapping the no-data view returns to LOADING to fetch again.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }


    @Override
    protected void requestData(final LoadCallback loadCallback) {
        // The request is registered under the key "goodsList".
        addCall("goodsList", GoodsCartApi.getGoodsCommentList(getPage() + "", getTotalCount() + "", goodsId,
                (call, response) -> {
                    switch (response.code) {
                        case 100:
                            loadCallback.onLoaded(response.object);
                            break;
                        case 101:
                            loadCallback.onLoaded(new ArrayList<GoodEvaluateInfo>());
                            break;
                        default:
                            loadCallback.onLoaded(null);
                            break;
                    }
                }, (call, throwable) -> loadCallback.onLoaded(null)));
    }

    @Override
    protected BaseAdapter createAdapter(List<GoodEvaluateInfo> dataList) {
        // The third argument "2" is passed to the adapter unchanged.
        return new GoodEvaluateAdapter(getActivityContext(), dataList, "2");
    }



    @Override
    protected void onItemClicked(int position) {

    }

    @Override
    protected int getTotalCount() {
        // Page size; it is sent to the API as the count per page.
        return 15;
    }


}
