/*
 * Lists goods for one key id as a two-column grid, paged through the base list activity, and opens
 * a goods's detail page on tap, sending users who are not logged in to the login screen first.
 * When the key id parses to a positive number, the title is taken from the "title" extra.
 */
package com.calvora.onlineshopkeeper.activity.user.goods;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.model.user.GoodsInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import app.base.BaseListActivity;
import app.kit.utils.NumberUtils;
import app.shop.core.adapter.user.GridWrapperAdapter;
import app.list.adapter.GoodsListAdapter;
import app.api.GoodsCartApi;

import java.util.ArrayList;
import java.util.List;

public class GoodsListRecomActivity extends BaseListActivity<GoodsInfo> {
    private String keyId = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(getString(R.string.goods_more));
        keyId = getIntent().getStringExtra("keyId");
        // Zero, negative or unparsable key ids keep the generic "more goods" title.
        int cId = NumberUtils.toInt(keyId, 0);
        if (cId > 0) {
            String title = getIntent().getStringExtra("title");
            getTitleBarManager().getTitleTextView().setText(title);
        }
        getListView().setPadding(DensityUtils.dip2px(getActivityContext(), 10), 0, DensityUtils.dip2px(getActivityContext(), 10), 0);
        // Tapping the no-data view returns the list to LOADING.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA,v ->{
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected void requestData(LoadCallback callback) {
        String cityId = UserSessionUtils.getCityId(getActivityContext());
        // The second argument is the page size (15), not a total. Page, size and filters are all
        // sent as strings, and the city id goes along as a filter.
        addCall("goodsList", GoodsCartApi.getGoodsList(getPage()+"",getTotalCount()+"","2","1",
                cityId,keyId,"", (t, re) -> {
            switch (re.code){
                case 100:
                    // Code 100 hands over the page data, 101 an empty list, and any other code or
                    // a network error null, so the base class can tell no data from failure.
                    callback.onLoaded(re.object);
                    break;
                case  101:
                    callback.onLoaded(new ArrayList<GoodsInfo>());
                    break;
                default:
                    callback.onLoaded(null);
                    break;
            }
        }, (tag, e) -> {
            callback.onLoaded(null);
        }));
    }

    @Override
    protected BaseAdapter createAdapter(List<GoodsInfo> dataList) {
        GoodsListAdapter adapter = new GoodsListAdapter(getActivityContext(), dataList);
        // Wraps the goods adapter in a two-column grid, passing 15 dp converted to pixels, and
        // takes cell taps here.
        return new GridWrapperAdapter(getActivityContext(), adapter, 2,  DensityUtils.dip2px(getActivityContext(), 15),(view, view1, position, l) ->{
            //商品详情(未登录跳入登录界面)
            if(!UserSessionUtils.isLoggedIn(getActivityContext())){
                startActivity(new Intent(getActivityContext(), LoginActivity.class));
                return;
            }
            // The tapped position indexes the base class's current data list, and its store goods
            // id becomes the "store_goods_id" extra that GoodsInfoActivity reads.
            startActivity(new Intent(getActivityContext(),GoodsInfoActivity.class).
                    putExtra("store_goods_id",getDataList().get(position).getStoreGoodsID()));
        });
    }

    @Override
    protected void onItemClicked(int position) {

    }

    /**
     * 一页显示多少行
     */
    @Override
    protected int getTotalCount() {
        return 15;
    }
}
