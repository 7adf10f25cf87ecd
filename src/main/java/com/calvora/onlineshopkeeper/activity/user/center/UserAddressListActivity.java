/*
 * Shows the user's shipping addresses as a paged list with a swipe-to-delete action and an "add
 * address" footer. requestData asks the server for one page of 15 entries. A delete, or a
 * successful return from the add or edit screen, resets to page 1 and reloads so the list stays
 * current. The "mark" extra from the launching intent decides what tapping a row does. With "1" or
 * "2" it returns the chosen address to the caller and closes, and "1" also sends back the caller's
 * "pos". Any other mark leaves the tap with no effect.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.AddressInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.imp.ItemClickListener;
import com.zenvirix.view.swipe.SwipeMenuItem;

import app.adapter.order.AddressListAdapter;
import app.api.ShopApi;
import app.base.list.RefreshListFragment;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserAddressListActivity extends RefreshListFragment<AddressInfo> {

    /**
     * Footer row that opens the add-address screen. It is found in initBottomView.
     */
    private LinearLayout addAccountLayout;
    //标识
    private String mark="";
    /**
     * Read from the intent only when mark is "1", and it defaults to -1 if "pos" is missing.
     * Otherwise it keeps 0. onItemClick sends it back unchanged so the caller knows which slot the
     * address is for.
     */
    private int position;

    // 条目侧滑接口s
    private void initMenuClick() {
        // 点击侧滑栏触发的方法s
        getListView().setOnMenuItemClickListener((position, swipeMenu, direction) -> {
            // The default address (isDefault "1") cannot be deleted. The user only gets a toast
            // and no dialog opens.
            if (getDataList().get(position).isDefault().equals("1")) {
                ProgressManager.getInstance().showToast(getActivityContext(), R.string.no_delete_address);
            } else {
                DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.sure_delete_address_hint), (dialog, which) -> {
                    if (which == HHSoftDialogActionEnum.POSITIVE) {
                        // The row is looked up again by position when the user confirms, and only
                        // its address ID is sent to the server.
                        deleteAddress(getDataList().get(position).getAddressID());
                    }
                });
            }
            return false;
        });

    }

    // 添加显示列表视图底部的监听事件
    private void initBottomView() {
        View bottomView = View.inflate(getActivityContext(), R.layout.activity_user_account_list_bottom, null);
        // The footer goes into the linear container, so it sits below the list rather than
        // scrolling as a list row.
        getLinearContainer().addView(bottomView);
        TextView tv_address = (TextView) bottomView.findViewById(R.id.tv_address);
        addAccountLayout = (LinearLayout) bottomView.findViewById(R.id.ll_ualb_account_add);
        tv_address.setText(getActivityContext().getString(R.string.user_address_add_news));

        // addressID "0" with request code 1 opens the editor for a new address. onActivityResult
        // reloads the list when it returns RESULT_OK.
        addAccountLayout.setOnClickListener(v -> {
            //添加为1
            startActivityForResult(new Intent(getActivityContext(),UserAddAddressActivity.class)
                    .putExtra("addressID","0"), 1);
        });

        // 测滑
        getListView().setMenuCreator((menu, viewType) -> {
            // Every row gets exactly one 50dp delete item. The click listener therefore ignores
            // which menu item was hit.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivityContext());
            deleteItem.setWidth(DensityUtils.dip2px(getActivityContext(), 50));
            deleteItem.setIcon(R.drawable.account_delete);
            menu.addMenuItem(deleteItem);
            return true;
        });
    }

    // 删除收获地址
    private void deleteAddress(String addressId) {

        // The progress dialog is dismissed in the success callback. The error callback only passes
        // the call to NetErrorHandler.
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting,false);
        addCall("useraddressdel", ShopApi
                .deleteUserAddress(addressId, (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    // Code 100 means the delete succeeded. Going back to page 1 before reloading
                    // makes the list rebuild from the start without the removed row. Any other
                    // code shows the server's message.
                    if (response.code == 100) {
                        setPage(1);
                        reload();
                    } else {
                        ProgressManager.getInstance().showToast(getActivityContext(), response.message);
                    }
                }, (call, error) -> {
                    NetErrorHandler.handleError(getActivityContext(),
                            call);
                }));
    }

    @Override
    protected int getTotalCount() {
        // Page size passed with getPage() to getUserAddressList, so each request asks for 15
        // addresses.
        return 15;
    }

    @Override
    protected BaseAdapter createAdapter(List<AddressInfo> data) {
        // The adapter's edit action opens the editor with the row's real address ID and request
        // code 2, which onActivityResult also handles with a reload.
        return new AddressListAdapter(getActivityContext(),data, new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                startActivityForResult(new Intent(getActivityContext(),UserAddAddressActivity.class)
                        .putExtra("addressID", getDataList().get(position).getAddressID()),2);
            }
        });
    }

    /**
     * 点击列表项进行的操作
     */
    @Override
    protected void onItemClick(int position) {
        // Mark "1" returns the tapped address plus the "pos" received at launch. Mark "2" returns
        // only the address. In both cases the screen finishes with RESULT_OK.
        if ("1".equals(mark)) {
            Intent intent = new Intent();
            intent.putExtra("pos",this.position);
            intent.putExtra("addressInfo", (Serializable) getDataList().get(position));
            setResult(RESULT_OK, intent);
            finish();

        } else if ("2".equals(mark)) {
            Intent intent = new Intent();
            intent.putExtra("addressInfo", (Serializable) getDataList().get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Both add (1) and edit (2) refresh from page 1. Cancelled returns leave the list as
            // it is.
            if (requestCode==1 || requestCode==2) {
                setPage(1);
                reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mark has to be read before any row tap, because onItemClick depends on it.
        mark=getIntent().getStringExtra("mark");
        if ("1".equals(mark)) {
            position=getIntent().getIntExtra("pos",-1);
        }
        getTitleBarManager().getTitleTextView().setText(R.string.user_address);
        initBottomView();
        initMenuClick();
        getListView().setBackgroundColor(getResources().getColor(R.color.white));

        // Makes the empty-data view tappable so it switches back to the loading state, the same
        // state the screen enters at the end of onCreate.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected void requestData(final LoadCallback loadCallback) {

        addCall("useraddresslist", ShopApi
                .getUserAddressList(getPage(), getTotalCount(),
                        (call, response) -> {
                            // Code 100 hands the server's list to the loader. Code 101 hands over
                            // an empty list, so it counts as "no addresses" rather than a failure.
                            // Other codes and network errors pass null.
                            int code = response.code;
                            if (code == 100) {

                                loadCallback.onLoaded(response.object);
                            } else if (code == 101) {
                                loadCallback.onLoaded(new ArrayList<>());
                            } else {
                                loadCallback.onLoaded(null);
                            }
                        }, (call, error) -> {
                            loadCallback.onLoaded(null);
                        }));
    }
}
