/*
 * Hosts the delivery order list as a ViewPager of four DistributionOrderFragment pages, created
 * with type arguments "1" to "4". The offscreen limit equals the page count, so every page stays
 * alive. A tab radio group and the pager mirror each other: checking a tab moves the pager to that
 * tab's child index, and selecting a page checks the tab at that index, so tab order must match
 * fragment order. setTabCounts appends counts in parentheses to the four tab labels.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

import app.fragment.adapter.TitledFragmentAdapter;
import app.base.BaseLoadActivity;
import app.binding.UserPublicBinding;
import app.ui.delivery.DistributionOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送订单列表
 *
 */
public class UserPublicListActivity extends BaseLoadActivity {
    private UserPublicBinding binding;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoadManager().getTitleTextView().setText(R.string.user_public);
        binding = UserPublicBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRootLayout());
        initViewPager();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        //每个订单状态一个页面
        for (int i = 1; i < 5; i++) {
            // Loop indices 1 to 4 become the string arguments "1" through "4", so each page
            // position is one less than its argument.
            fragments.add(DistributionOrderFragment.newInstance(i + ""));
        }
        binding.pager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), getActivityContext(), fragments));
        // With the limit equal to the page count, switching tabs does not destroy any fragment.
        binding.pager.setOffscreenPageLimit(fragments.size());
        // The first tab is checked before the group listener is attached, so this check does not
        // move the pager.
        binding.tabGroup.check(binding.tabGroup.getChildAt(0).getId());
        binding.pager.setCurrentItem(0);
        binding.tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The page index is the checked child's index in the group, so every child must be a
            // tab, in page order.
            final int i = binding.tabGroup.indexOfChild(binding.tabGroup.findViewById(checkedId));
            binding.pager.setCurrentItem(i);
        });
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a tab here fires the group listener, which sets the pager to the page
                // it is already on.
                binding.tabGroup.check(binding.tabGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setTabCounts(String allCount,
                             String waitCount, String receivedCount, String deliveredCount) {
        // Each label is its tab string followed by the count in parentheses. For example, a wait
        // count of "3" gives the wait-list text plus "(3)".
        binding.allTab.setText(getActivityContext().getString(R.string.user_public_all) + "(" + allCount + ")");
        binding.waitTab.setText(getActivityContext().getString(R.string.user_public_wait_list) + "(" + waitCount + ")");
        binding.receivedTab.setText(getActivityContext().getString(R.string.user_public_received_order) + "(" + receivedCount + ")");
        binding.deliveredTab.setText(getActivityContext().getString(R.string.user_public_delivered) + "(" + deliveredCount + ")");
    }
}
