/*
 * Invitation summary screen. The header shows direct and indirect counts and an expected amount
 * from getMyInvitationPage. Below it, a ViewPager holds two invitation-list fragments, kept in
 * step with a radio group. onCreate inflates the binding, builds the pager, then sets the load
 * view to LOADING. reload() fills the header and chooses SUCCESS, NODATA or FAILED by result code.
 * Any RESULT_OK coming back to this activity refreshes both fragments.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.UserCenterInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import app.api.ShopApi;
import app.base.BaseLoadActivity2;
import app.binding.UserDistributionBinding;
import app.fragment.adapter.TitledFragmentAdapter;
import app.ui.delivery.InvitationListFragment;
import app.ui.delivery.InvitationListFragment2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UserDistributionActivity extends BaseLoadActivity2 {
    private UserDistributionBinding binding;
    /**
     * Index 0 must be InvitationListFragment2 and index 1 InvitationListFragment, because
     * onActivityResult casts by these positions.
     */
    private List<Fragment> fragments;

    private void setupViewPager() {
        InvitationListFragment2 fragment2 = new InvitationListFragment2();
        InvitationListFragment fragment = new InvitationListFragment();
        fragments = new ArrayList<>();
        fragments.add(fragment2);
        fragments.add(fragment);
        binding.pager.setAdapter(new TitledFragmentAdapter(
                getSupportFragmentManager(), getActivityContext(), fragments));
        // A limit equal to the page count keeps the other page created while one is shown.
        binding.pager.setOffscreenPageLimit(fragments.size());
        // Radio button i maps to page i, so the group's child order must match the fragment order.
        binding.rgGroup.check(binding.rgGroup.getChildAt(0).getId());
        binding.pager.setCurrentItem(0);
        binding.rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Converts the checked id into its child index, e.g. the second button gives 1, and
            // shows that page.
            int currentPageIndex = binding.rgGroup.indexOfChild(binding.rgGroup.findViewById(checkedId));
            binding.pager.setCurrentItem(currentPageIndex);
        });
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swiping checks the matching button; its listener then asks for the page already
                // shown, which ends the round trip.
                binding.rgGroup.check(binding.rgGroup.getChildAt(i).getId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void reload() {
        Call call = ShopApi.getMyInvitationPage((call1, result) -> {
            if (result.code == 100) {
                UserCenterInfo info = (UserCenterInfo) result.object;
                // Counts go through formatThousands and the amount through formatPrice before
                // display.
                binding.directText.setText(FormatUtils.formatThousands(info.getMyDirectNum()));
                binding.indirectText.setText(FormatUtils.formatThousands(info.getMyIndirectNum()));
                binding.moneyText.setText(FormatUtils.formatPrice(info.getExpectAmount()));
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
            } else if (result.code == 101) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
            } else {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            }
        }, (call1, throwable) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED));
        addCall("myinvitationpage", call);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies; only the result code is checked before both lists refresh.
        if (resultCode == RESULT_OK) {
            ((InvitationListFragment2) fragments.get(0)).refreshList();
            ((InvitationListFragment) fragments.get(1)).refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.center_order_write_off);
        binding = UserDistributionBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRootLayout());
        // Needs the binding created first, since the pager and radio group come from it.
        setupViewPager();
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

}
