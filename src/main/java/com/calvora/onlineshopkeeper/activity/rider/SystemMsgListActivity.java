/*
 * Paged list of system messages built on BaseListActivity. requestData fetches the current page
 * with getTotalCount() items, and the adapter from createAdapter draws the shared data list.
 * Tapping a message opens its target directly when its state is "2". Otherwise the message is
 * first marked read on the server, and the target opens from that callback. A long press asks for
 * confirmation, deletes the message, then resets to page 1 and reloads. onCreate switches the load
 * view to LOADING, and tapping the no-data view switches it back to LOADING.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicDistributionDetailActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicListActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserWebViewHelperActivity;
import com.calvora.onlineshopkeeper.activity.user.order.MyOrderListActivity;
import com.calvora.onlineshopkeeper.model.SystemMsgInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;

import app.adapter.finance.SystemMsgAdapter;
import app.api.SystemApi;
import app.base.BaseListActivity;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMsgListActivity extends BaseListActivity<SystemMsgInfo> {
    /**
     * Kept so markMessageRead can redraw rows after a state change. It is assigned in
     * createAdapter.
     */
    private SystemMsgAdapter adapter2;

    /**
     * 删除消息
     *
     * @param relationID id
     */
    private void deleteMessage(String relationID) {
        String userToken = UserSessionUtils.getUserToken(getActivityContext());
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        // After a successful delete the list goes back to page 1 and reloads, instead of removing
        // one row locally. Any other code shows the server message and leaves the list as it is.
        addCall("deleteSystemMessage", SystemApi.deleteSystemMessage(userToken, relationID, (c, r) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            if (r.code == 100) {
                setPage(1);
                reload();
            } else {
                ProgressManager.getInstance().showToast(getActivityContext(), r.message);
            }
        }, (c, t) -> NetErrorHandler.handleError(getActivityContext(), c)));
    }

    /**
     * 设置消息已经读取
     *
     * @param position   位置
     * @param relationID id
     */
    private void markMessageRead(final int position, String relationID) {
        String userToken = UserSessionUtils.getUserToken(getActivityContext());
        // The read mark is applied locally only inside the success callback: the item's state
        // becomes "2", the adapter redraws, and only then does the target open.
        SystemApi.editSystemMessageState(userToken, relationID, (c, r) -> {
            getDataList().get(position).setState("2");
            adapter2.notifyDataSetChanged();
            jumpToTarget(position);
        }, (c, t) -> NetErrorHandler.handleError(getActivityContext(), c));
    }

    /**
     * 设置分割线和长按删除
     */
    private void initListView() {
        // The divider uses the background colour and is 1 dp tall, converted to pixels for the
        // screen density.
        getListView().setDivider(
                new ColorDrawable(ContextCompat.getColor(getActivityContext(),
                        R.color.background)));
        getListView().setDividerHeight(
                DensityUtils.dip2px(getActivityContext(), 1));

        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // The listener returns true at once, which consumes the long press. Deletion
                // happens only later, if the positive button is chosen.
                DialogUtils.showConfirmDialog(getActivityContext(),
                        getString(R.string.sure_delete_hint),
                        (dialog, which) -> {
                            if (which == HHSoftDialogActionEnum.POSITIVE) {
                                // Positions here count header views, so a header tap or a position
                                // past the data is dropped; the data index leaves the headers out.
                                if (position < getListView()
                                        .getHeaderViewsCount()) {
                                    getListView().onRefreshComplete();
                                    return;
                                } else {
                                    // With 1 header and 10 items, positions 1 to 10 are data, and
                                    // position 11 or more returns here.
                                    if (position > getListView()
                                            .getHeaderViewsCount()
                                            + dataList.size() - 1) {
                                        return;
                                    }
                                }
                                // The data index leaves out the headers, so with 1 header position
                                // 3 deletes item 2.
                                deleteMessage(getDataList().get(position - getListView()
                                        .getHeaderViewsCount()).getRelationID());
                            }

                        });
                return true;
            }
        });

    }

    /**
     * 根据消息类型跳转
     */
    private void jumpToTarget(int position) {
        // Routing goes by the target type string. The first group of types opens the order list,
        // the second the public list, and "20" the distribution detail with the target ID. Any
        // other type, including an unknown one, shows the message content in the web view page
        // titled as a system message.
        SystemMsgInfo systemMsg = getDataList().get(position);
        switch (systemMsg.getTargetType()) {
            case "1"://订单
            case "4":
            case "9":
            case "13":
            case "14":
            case "15":
            case "16":
            case "17":
            case "18":
                Intent i = new Intent(getActivityContext(), MyOrderListActivity.class);
                startActivity(i);
                break;
            case "6":
            case "7":
            case "8":
            case "10":
                startActivity(new Intent(getActivityContext(), UserPublicListActivity.class));
                break;
            case "20":// 分销
                startActivity(new Intent(getActivityContext(),
                        UserPublicDistributionDetailActivity.class).putExtra(
                        "distribution_id", systemMsg.getTargetID()));
                break;
            default:
                Intent in = new Intent(getActivityContext(), UserWebViewHelperActivity.class);
                in.putExtra("explainTittle", getString(R.string.system_message));
                in.putExtra("content", systemMsg.getContent());
                startActivity(in);
        }

    }

    @Override
    protected int getTotalCount() {
        // Fixed page size, so each request asks for 20 messages.
        return 20;
    }

    @Override
    protected void requestData(LoadCallback callback) {
        // Code 100 passes the page's object on, and 101 passes an empty list. Other codes and
        // network failures pass null, so the base class gets an empty result apart from a failed
        // one.
        addCall("systemMessageList", SystemApi.getSystemMessageList(UserSessionUtils.getUserToken(getActivityContext()), getPage(), getTotalCount(), (c, r) -> {
            int code = r.code;
            if (code == 100) {
                callback.onLoaded(r.object);
            } else if (code == 101) {
                callback.onLoaded(new ArrayList<>());
            } else {
                callback.onLoaded(null);
            }
        }, (c, t) -> callback.onLoaded(null)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView()
                .setText(R.string.uc_system_msg);
        initListView();
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected BaseAdapter createAdapter(List<SystemMsgInfo> dataList) {
        adapter2 = new SystemMsgAdapter(getActivityContext(), dataList);
        return adapter2;
    }

    @Override
    protected void onItemClicked(int position) {//系统消息
        // "2" is the state markMessageRead writes, so a message already marked in this session
        // skips the server call.
        if ("2".equals(getDataList().get(position).getState())) {
            jumpToTarget(position);
        } else {
            markMessageRead(position, getDataList().get(position)
                    .getRelationID());
        }
    }

}
