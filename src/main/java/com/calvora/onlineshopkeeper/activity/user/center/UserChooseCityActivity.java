/*
 * Drill-down region picker, with one instance per layer, listing the regions under the parent id
 * and layer taken from the "pid" and "layerId" extras. Tapping a region with childCount "0"
 * returns that layer's ID and name, plus "0" and "" for any lower layers. Tapping any other region
 * starts a new instance for the next layer with request code 11. When a child returns RESULT_OK,
 * layers "2" and "1" add their own selection to the child's intent and pass it up. So for province
 * → city → district, the caller receives all six extras.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.CityInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import app.adapter.order.CityAdapter;
import app.api.ShopApi;
import app.base.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 类描述：用户选择城市界面
 */
public class UserChooseCityActivity extends BaseListActivity<CityInfo> {

    private String parentId;
    private String layerId;
    /**
     * Last-tapped region of this layer; onActivityResult adds it to a child's result, so it must
     * still hold the item that opened the child.
     */
    private String selectedId;
    private String selectedName;

    @Override
    protected void requestData(LoadCallback loadCallback) {
        // The extras are read again on every request, so each page uses this instance's parent and
        // layer.
        parentId = getIntent().getStringExtra("pid");
        layerId = getIntent().getStringExtra("layerId");
        Call call = ShopApi.getRegionalList(layerId, parentId,
                (call1, result) -> {
                    // Code 100 passes the region list; any other code passes an empty list; a
                    // network failure passes null.
                    if (result.code == 100) {
                        loadCallback.onLoaded((List<CityInfo>) result.object);
                    } else {
                        loadCallback.onLoaded(new ArrayList<CityInfo>());
                    }
                }, (call12, throwable) -> loadCallback.onLoaded(null));
        addCall("regionList", call);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, and data must be non-null here. Children always return an
        // intent with RESULT_OK; only layers "2" and "1" forward it, and other layers leave the
        // result untouched.
        if (resultCode == RESULT_OK){
            if ("2".equals(layerId)){
                data.putExtra("cityID", selectedId);
                data.putExtra("cityName", selectedName);
                setResult(RESULT_OK,data);
                finish();
            } else if ("1".equals(layerId)){
                data.putExtra("provinceID", selectedId);
                data.putExtra("provinceName", selectedName);
                setResult(RESULT_OK,data);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.user_address_choose_region);
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        getListView().setBackgroundColor(getResources().getColor(R.color.white));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);

    }

    @Override
    protected BaseAdapter createAdapter(List<CityInfo> list) {
        return new CityAdapter(getActivityContext(), list);
    }

    @Override
    protected void onItemClicked(int position) {
        selectedId = getDataList().get(position).getRegionID();
        selectedName = getDataList().get(position).getRegionName();
        // childCount is compared as the string "0"; any other value, including null, is treated as
        // having children.
        if ("0".equals(getDataList().get(position).getChildCount())) {
            Intent intent = new Intent();
            // The layer decides which extra keys are filled. Layer "3" returns only the district,
            // while layers "2" and "1" also default the lower levels.
            if ("3".equals(layerId)) {
                intent.putExtra("districtID", selectedId);
                intent.putExtra("districtName", selectedName);
                setResult(RESULT_OK, intent);
                finish();
            } else if ("2".equals(layerId)){
                intent.putExtra("cityID", selectedId);
                intent.putExtra("cityName", selectedName);
                // 选市到了底，区给默认
                intent.putExtra("districtID", "0");
                intent.putExtra("districtName", "");
                setResult(RESULT_OK, intent);
                finish();
            } else if ("1".equals(layerId)) {
                intent.putExtra("provinceID", selectedId);
                intent.putExtra("provinceName", selectedName);
                // 选省到了底，市区给默认
                intent.putExtra("cityID", "0");
                intent.putExtra("cityName", "");
                intent.putExtra("districtID", "0");
                intent.putExtra("districtName", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            Intent intent = new Intent(getActivityContext(), UserChooseCityActivity.class);
            intent.putExtra("pid", selectedId);
            // The next layer is the item's layerID plus one, e.g. "1" becomes "2"; a non-numeric
            // layerID throws NumberFormatException.
            intent.putExtra("layerId", (Integer.parseInt(getDataList()
                    .get(position).getLayerID()) + 1) + "");
            startActivityForResult(intent, 11);
        }
    }

    @Override
    protected int getTotalCount() {
        // Page size sent with list requests is 15.
        return 15;
    }
}
