/*
 * Hosts four activity-list tabs in a ViewPager linked to a radio group, and opens the publish
 * screen from the title bar. The checked radio button and the current page are kept in step in
 * both directions, so child i of the group must match page i. When the publish screen returns, its
 * result is passed on to every fragment.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

import app.base.BaseLoadActivity;
import app.binding.ActivityUserActivityBinding;
import app.fragment.adapter.TitledFragmentAdapter;
import app.ui.delivery.ActivityListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动列表
 */
public class UserActivityListActivity extends BaseLoadActivity {
    private ActivityUserActivityBinding binding;
    private List<Fragment> fragments;

    private void initPager(){
        fragments = new ArrayList<>();
        // i runs from 3 to 6, giving four fragments with the arguments "3" to "6".
        for (int i = 3; i < 7; i++) {
            fragments.add(ActivityListFragment.newInstance(i + ""));
        }
        binding.vpPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), getActivityContext(), fragments));
        // The limit equals the page count, so all four fragments stay alive while the user
        // switches tabs.
        binding.vpPager.setOffscreenPageLimit(fragments.size());
        // The first button is checked before the listener is attached, so this does not trigger a
        // page change.
        binding.rgGroup.check( binding.rgGroup.getChildAt(0).getId());
        binding.vpPager.setCurrentItem(0);
        binding.rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // 获取新的id
            int index = binding.rgGroup.indexOfChild(binding.rgGroup.findViewById(checkedId));
            binding.vpPager.setCurrentItem(index);
        });
        binding.vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.rgGroup.check(binding.rgGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getLoadManager().getTitleTextView().setText(R.string.center_order_my_activity);
        // 发布活动：activityId为"0"时新建
        TextView publish = (TextView) getLoadManager().getMoreLayout().getChildAt(0);
        publish.setText(R.string.user_public_activity);
        // Request code 1; onActivityResult forwards any result to every fragment without checking
        // the code.
        publish.setOnClickListener(v -> startActivityForResult(new Intent(getActivityContext(), UserPublicActivity.class)
                .putExtra("activityId", "0"), 1));
        binding = ActivityUserActivityBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRoot());

        initPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布成功后各页重新加载
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
