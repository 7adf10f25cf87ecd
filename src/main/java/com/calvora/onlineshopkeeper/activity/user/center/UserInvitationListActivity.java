/*
 * Shows one user's invitation list, taking that user's token and nickname from intent extras.
 * reload() calls getMyInvitationList with the token and "1". On code 100 it stores the list, sets
 * the title from the nickname, a string resource, the list size and ")" and binds a new adapter.
 * Code 101 shows NODATA; other codes and failures show FAILED.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.os.Bundle;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.InvitationListInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import app.adapter.order.InvitationListAdapter;
import app.api.ShopApi;
import app.base.BaseLoadActivity2;
import app.binding.InvitationBinding;

import java.util.List;

import retrofit2.Call;

/**
 * 类描述：邀请列表
 */

public class UserInvitationListActivity extends BaseLoadActivity2 {

    /**
     * Replaced on each successful load; setupAdapter reads it, so it must be assigned first.
     */
    private List<InvitationListInfo> invitationList;
    private String userToken;
    private InvitationBinding binding;
    private String nickName;

    private void setupAdapter() {
        // A fresh adapter is built each time, bound to the list just loaded.
        InvitationListAdapter adapter = new InvitationListAdapter(getActivityContext(), invitationList);
        binding.listView.setAdapter(adapter);
    }

    @Override
    protected void reload() {
        Call userCenterCall = ShopApi.getMyInvitationList(userToken, "1",
                (call1, result) -> {
                    if (100 == result.code) {
                        invitationList = (List<InvitationListInfo>) result.object;
                        // The title joins nickname, resource text, list size and ")"; e.g. a
                        // nickname N and 3 entries end in "3)". It assumes the list is non-null on
                        // code 100.
                        getTitleBarManager().getTitleTextView().setText(nickName + getActivityContext().getString(R.string.user_distribution) + invitationList.size() + ")");
                        setupAdapter();
                        getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    } else if (101 == result.code) {
                        getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    } else {
                        getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    }
                }, (call1, throwable) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED));
        addCall("myinvitationlist", userCenterCall);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Token and nickname are read before any reload, because both are used when the response
        // arrives.
        userToken = getIntent().getStringExtra("userToken");
        nickName = getIntent().getStringExtra("nickName");
        // The binding is inflated before its root is added, and setupAdapter later relies on
        // binding.listView.
        binding = InvitationBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }
}
