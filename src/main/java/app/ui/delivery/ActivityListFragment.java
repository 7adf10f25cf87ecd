/*
 * Shows a paged list of activities filtered by the mark argument, whose rows can be deleted,
 * edited or opened for details. The base list class drives paging by calling requestData with the
 * current page and getPageSize, and the callback here turns each response code into a list, an
 * empty list or null. Deleting an item, or returning RESULT_OK from the edit screen, resets the
 * page to 1 and reloads, so the list is rebuilt from its first page.
 */
package app.ui.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.ActivityDetailsActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicActivity;
import com.calvora.onlineshopkeeper.model.ActivityInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.imp.ItemClickListener;

import app.api.ShopApi;
import app.base.BaseListFragment;
import app.adapter.order.ActivityListAdapter;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前类注释:活动列表
 *
 */
public class ActivityListFragment extends BaseListFragment<ActivityInfo> {
    /**
     * Filter value read from the arguments in initData; it is sent with every list request and
     * handed to the adapter.
     */
    private String mark;

    /**
     * Stores mark in the arguments bundle that initData reads back; creating the fragment without
     * this factory leaves getArguments null there.
     */
    public static ActivityListFragment newInstance(String mark) {
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mark", mark);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Asks for confirmation first; the item's ID is looked up only after the positive button,
     * using the position captured when the row button was tapped.
     */
    private void deleteActivity(int position) {
        DialogUtils.showConfirmDialog(getSafeContext(), getSafeContext().getString(R.string.quit_delete), (baseDialog, action) -> {
            baseDialog.dismiss();
            if (HHSoftDialogActionEnum.POSITIVE == action) {
                ProgressManager.getInstance().showProgressDialog(getSafeContext(), R.string.waiting, false);
                addCall("delactivity", ShopApi.deleteActivity(getDataList().get(position).getActivityID(), (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    ProgressManager.getInstance().showToast(getSafeContext(), response.message);
                    if (response.code == 100) {
                        // Resetting to page 1 before reload restarts the list from the top instead
                        // of reloading the current page after an item disappears.
                        setPage(1);
                        reload();
                    }
                }, (call, error) -> NetErrorHandler.handleError(getSafeContext(), call)));
            }
        });
    }

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected void initData() {
        super.initData();
        getTitleBarManager().getContainer().removeAllViews();
        mark = getArguments().getString("mark");
        getListView().setBackgroundColor(getResources().getColor(R.color.white));
        // Tapping the empty view puts the load view back into the loading state, the same state
        // this method ends in.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected void requestData(final LoadCallback loadCallback) {
        // Page and page size become strings by concatenation with "", e.g. page 2 is sent as "2".
        addCall("activitylist", ShopApi.getActivityList("" + getPage(), "" + getPageSize(), mark, UserSessionUtils.getDeviceId(getSafeContext()),
                (call, response) -> {
                    switch (response.code) {
                        // 100 passes the returned list on, 101 passes an empty list, and any other
                        // code or a network failure passes null.
                        case 100:
                            loadCallback.onLoaded(response.object);
                            break;
                        case 101:
                            loadCallback.onLoaded(new ArrayList<>());
                            break;
                        default:
                            loadCallback.onLoaded(null);
                            break;
                    }
                }, (call, error) -> loadCallback.onLoaded(null)));
    }

    @Override
    protected BaseAdapter createAdapter(List<ActivityInfo> dataList) {
        return new ActivityListAdapter(getSafeContext(), dataList, mark, new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Row buttons are told apart by view ID; any other view ID does nothing.
                switch (v.getId()) {
                    case R.id.tv_activity_delete:
                        deleteActivity(position);
                        break;
                    case R.id.tv_activity_edit:
                        // Request code 1 is the one onActivityResult checks before reloading after
                        // an edit.
                        startActivityForResult(new Intent(getSafeContext(), UserPublicActivity.class)
                                .putExtra("activityId", getDataList().get(position).getActivityID()), 1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onItemClicked(int position) {
        // Only items whose deal state is "2" open the detail screen; taps on other items are
        // ignored.
        if ("2".equals(getDataList().get(position).getDealState())) {
            startActivity(new Intent(getSafeContext(), ActivityDetailsActivity.class)
                    .putExtra("activity_id", getDataList().get(position).getActivityID()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both RESULT_OK and request code 1, so a cancelled edit leaves the list untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                setPage(1);
                reload();
            }
        }
    }
}
