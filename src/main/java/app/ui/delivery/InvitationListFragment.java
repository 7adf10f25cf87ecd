/*
 * Loads the current user's invitation list in one request, without paging, and shows it in a list
 * view. initData adds the layout and enters the loading state; reload sends the request with the
 * user token and "2", and the response sets the load view: 100 fills the adapter and shows
 * success, 101 shows no data, and any other code or a network failure shows failed. refresh runs
 * the same request on demand.
 */
package app.ui.delivery;

import com.calvora.onlineshopkeeper.model.InvitationListInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import app.base.BaseLoadFragment2;
import app.adapter.order.InvitationListAdapter;
import app.api.ShopApi;
import app.binding.InvitationBinding2;

import java.util.List;

/**
 * 当前类注释:邀请列表
 *
 */
public class InvitationListFragment extends BaseLoadFragment2 {
    private InvitationBinding2 binding;
    private List<InvitationListInfo> invitationList;

    /**
     * A new adapter is built on each successful load, replacing the previous one.
     */
    private void setupAdapter() {
        InvitationListAdapter adapter = new InvitationListAdapter(getSafeContext(), invitationList);
        binding.listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getTitleBarManager().getContainer().removeAllViews();
        binding = InvitationBinding2.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRootView());
        // Tapping the no-data view returns the load view to the loading state.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected void reload() {
        String token = UserSessionUtils.getUserToken(getSafeContext());
        addCall("myinvitationlist", ShopApi.getMyInvitationList(token, "2", (call, response) -> {
            int code = response.code;
            if (100 == code) {
                invitationList = (List) response.object;
                setupAdapter();
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
            } else if (101 == code) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
            } else {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            }
        }, (call, error) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
    }

    public void refresh() {
        reload();
    }
}
