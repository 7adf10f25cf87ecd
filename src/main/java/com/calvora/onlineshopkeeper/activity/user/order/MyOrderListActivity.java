/*
 * Shows the user's orders in two pages. Page 0 holds DeliveryOrderCheckedTabFragment, built with
 * "2" and a checked position. Page 1 holds DeliveryOrderTabFragment, built with "1". The
 * "defaultShowDeliveryType" extra selects the starting page and "checkedPosition" is passed on to
 * the first fragment; both default to 0. The activity is the listener for both the pager and the
 * radio group, which keeps the selected page and the checked button in step.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

import app.base.BaseLoadActivity;
import app.binding.MyOrderListBinding;
import app.fragment.adapter.TitledFragmentAdapter;
import app.ui.order2.DeliveryOrderCheckedTabFragment;
import app.ui.order2.DeliveryOrderTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能: 我的订单列表页
 */
public class MyOrderListActivity extends BaseLoadActivity implements
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private List<Fragment> fragments;
    /**
     * Used as a page index and a radio child index, so it must be 0 or 1. Any other value makes
     * getChildAt return null.
     */
    private int deliveryType = 0;
    private int checkedPosition = 0;
    private MyOrderListBinding binding;


    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(DeliveryOrderCheckedTabFragment.newInstance("2", checkedPosition));
        fragments.add(DeliveryOrderTabFragment.newInstance("1"));
        binding.viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(),
                getActivityContext(), fragments));
        // The page and the button are set before the listeners are attached, so this setup fires
        // no callbacks.
        binding.viewPager.setCurrentItem(deliveryType);
        binding.orderGroup.check(binding.orderGroup.getChildAt(deliveryType).getId());
        // A limit equal to the page count keeps both pages alive while the user switches between
        // them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.addOnPageChangeListener(this);
        binding.orderGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page checks the button at the same index. Re-checking the button already
        // checked does nothing, so this does not loop back through onCheckedChanged.
        binding.orderGroup.check(binding.orderGroup.getChildAt(position).getId());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Converts the checked button to its child index and shows that page: for example, the
        // second button gives index 1, the unchecked-delivery page.
        int response = binding.orderGroup.indexOfChild(group.findViewById(checkedId));
        binding.viewPager.setCurrentItem(response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initPager, which uses both values.
        deliveryType = getIntent().getIntExtra("defaultShowDeliveryType", 0);
        checkedPosition = getIntent().getIntExtra("checkedPosition", 0);
        getLoadManager().getTitleTextView().setText(getString(R.string.my_order));
        binding = MyOrderListBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRoot());
        initPager();
    }
}
