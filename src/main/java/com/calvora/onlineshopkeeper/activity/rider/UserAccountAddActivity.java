/*
 * Add-account screen with three ViewPager pages, a bank-account form and two payment-code forms
 * created with "1" and "2". The pages are kept in step with a RadioGroup of tabs by index. Each
 * listener removes the other side's listener while it moves that side, so a tap or swipe does not
 * come back through the opposite callback. A RESULT_OK that reaches onActivityResult is passed on
 * as this screen's own result.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

import app.base.BaseLoadActivity;
import app.bank.ui.BankAccountAddFragment;
import app.bank.ui.PaymentCodeAddFragment;
import app.binding.ActivityUserAccountAddBinding;
import app.fragment.adapter.TitledFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:添加账户
 */
public class UserAccountAddActivity extends BaseLoadActivity
        implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ActivityUserAccountAddBinding binding;
    /**
     * Page order matches tab order: the i-th radio child selects page i.
     */
    private List<Fragment> fragments;

    private void bindListeners() {
        binding.rgUaa.setOnCheckedChangeListener(this);
        binding.vpUaa.addOnPageChangeListener(this);
    }

    /**
     * 初始化pager
     */
    private void initPager() {
        // 添加fragment
        fragments = new ArrayList<>();
        fragments.add(BankAccountAddFragment.newInstance());
        fragments.add(PaymentCodeAddFragment.newInstance("1"));
        fragments.add(PaymentCodeAddFragment.newInstance("2"));

        // 设置adapter
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(),
                getActivityContext(), fragments);
        binding.vpUaa.setAdapter(adapter);
    }

    @Override
    public void onPageSelected(int arg0) {
        binding.rgUaa.setOnCheckedChangeListener(null);
        // Needs a radio child at each page index. Swiping to page 2 checks the third child's id.
        binding.rgUaa.check(binding.rgUaa.getChildAt(arg0).getId());
        binding.rgUaa.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only sets the result, and the screen stays open, so the caller sees it once this
        // screen finishes.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearOnPageChangeListeners removes every page listener on the pager, not just this
        // activity, before the activity re-adds itself.
        binding.vpUaa.clearOnPageChangeListeners();
        binding.vpUaa
                .setCurrentItem(binding.rgUaa.indexOfChild(binding.rgUaa
                        .findViewById(checkedId)));
        binding.vpUaa.addOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoadManager().getTitleTextView().setText(R.string.add_account);
        binding = ActivityUserAccountAddBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRoot());
        initPager();
        bindListeners();

    }

}
