/*
 * Lists stores for the "class_ids" and "markType" extras, 15 per page, under a header of three
 * sort tabs. requestData() sends the current page, the page size, sortType and the saved city and
 * coordinates. Each tab tap changes sortType, updates the tab highlights and puts the list into
 * the loading state. Tapping a store opens StoreInfoActivity for it, or the login screen when no
 * user is signed in.
 */
package com.calvora.onlineshopkeeper.activity.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import app.base.BaseListActivity;
import app.list.adapter.StoreListAdapter;
import app.api.StoreApi;

import java.util.ArrayList;
import java.util.List;

public class StoreTypeActivity extends BaseListActivity<StoreInfo> implements View.OnClickListener {
    private TextView tvComprehensive;
    private TextView tvDistance;
    private TextView tvSale;
    /**
     * Sort code sent with the list request: "0" for the comprehensive tab, "3" for distance, and
     * "1" or "2" for the sales tab with its ascend or descend icon.
     */
    private String sortType = "0";
    private String classIds = "";
    private String storeTitle;
    private String markType = "";

    /**
     * The header is added to the list view in onCreate; the comprehensive tab starts selected,
     * matching the initial sortType "0".
     */
    private void createHeaderView() {
        View headerView = LayoutInflater.from(getActivityContext()).inflate(R.layout.header_store_type_home, null);
        tvComprehensive = (TextView) findViewCompat(headerView, R.id.tv_store_comprehensive);
        tvDistance = (TextView) findViewCompat(headerView, R.id.tv_store_distance_first);
        tvSale = (TextView) findViewCompat(headerView, R.id.tv_store_sale);
        tvComprehensive.setSelected(true);
        tvDistance.setSelected(false);
        tvSale.setSelected(false);
        getListView().addHeaderView(headerView);
    }

    private void bindSortListeners() {
        tvComprehensive.setOnClickListener(this);
        tvDistance.setOnClickListener(this);
        tvSale.setOnClickListener(this);
    }

    @Override
    protected void requestData(LoadCallback callBack) {
        String cityId = UserSessionUtils.getCityId(getActivityContext());
        String longitude = UserSessionUtils.getLongitude(getActivityContext());
        String latitude = UserSessionUtils.getLatitude(getActivityContext());
        String keyword = "";
        // Page and page size are sent as strings and the keyword is always empty here. Code 100
        // passes the loaded list on, 101 passes an empty list, and any other code or a transport
        // error passes null.
        addCall("storeList", StoreApi.getStoreList(getPage() + "", getTotalCount() + "", markType, sortType, cityId, longitude, latitude, keyword, classIds, (call, response) -> {
            int code = response.code;
            if (code == 100) {
                callBack.onLoaded(response.object);
            } else if (code == 101) {
                callBack.onLoaded(new ArrayList<>());
            } else {
                callBack.onLoaded(null);
            }
        }, (call, error) -> {
            callBack.onLoaded(null);
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store_comprehensive:
                sortType = "0";
                tvComprehensive.setSelected(true);
                tvDistance.setSelected(false);
                tvSale.setSelected(false);
                // Clears the sales arrow so a direction shows only while sales sorting is active.
                tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Set after sortType is updated, so any load that follows uses the new sort.
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
                break;
            case R.id.tv_store_distance_first:
                sortType = "3";
                tvComprehensive.setSelected(false);
                tvDistance.setSelected(true);
                tvSale.setSelected(false);
                tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
                break;
            case R.id.tv_store_sale:
                tvComprehensive.setSelected(false);
                tvDistance.setSelected(false);
                tvSale.setSelected(true);
                // The sales tab toggles direction: from "0" or "3" it starts at "1" with the
                // ascend icon; from "1" it goes to "2" with the descend icon, and from "2" back to
                // "1". Example: three taps starting from comprehensive give 1, 2, 1.
                if ("1".equals(sortType) || "2".equals(sortType)) {
                    if ("1".equals(sortType)) {
                        tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.descend, 0);
                        sortType = "2";
                    } else {
                        tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ascend, 0);
                        sortType = "1";
                    }
                } else {
                    tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ascend, 0);
                    sortType = "1";
                }
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves classIds or markType null, and that value is passed to the
        // request unchanged.
        classIds = getIntent().getStringExtra("class_ids");
        storeTitle = getIntent().getStringExtra("storeTitle");
        markType = getIntent().getStringExtra("markType");

        // The title comes straight from the "storeTitle" extra.
        getTitleBarManager().getTitleTextView().setText(storeTitle);
        createHeaderView();
        bindSortListeners();
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    /**
     * Fixed page size sent with every list request.
     */
    @Override
    protected int getTotalCount() {
        return 15;
    }

    @Override
    protected BaseAdapter createAdapter(List<StoreInfo> list) {
        return new StoreListAdapter(getActivityContext(), list, "2");
    }

    /**
     * A signed-in user is required: otherwise only the login screen opens. The store ID is read
     * from the data list at the clicked position and passed as "store_id".
     */
    @Override
    protected void onItemClicked(int position) {
        if (!UserSessionUtils.isLoggedIn(getActivityContext())) {
            Intent intent = new Intent(getActivityContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivityContext(), StoreInfoActivity.class);
            intent.putExtra("store_id", getDataList().get(position).getStoreID());
            startActivity(intent);
        }
    }
}
