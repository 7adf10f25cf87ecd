/*
 * Balance screen that loads the withdrawal summary, shows it in one of two layouts chosen by user
 * type, and links to withdrawal, income, record and account screens. reload() does the fetch. Code
 * 100 stores the result and fills the views, 101 shows the no-data state, and any other code or a
 * network error shows failure. Coming back from the withdrawal screen with RESULT_OK runs reload()
 * again, so the shown balance follows the new request.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.WithdrawApplyInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import app.api.ShopApi;
import app.base.BaseLoadActivity2;
import app.binding.ActivityUserAccountBalanceBinding;

/**
 * 功能:账户余额
 */
public class UserAccountBalanceActivity extends BaseLoadActivity2
        implements View.OnClickListener {
    private ActivityUserAccountBalanceBinding binding;
    /**
     * Set only when the summary request returns code 100, and null until then.
     */
    private WithdrawApplyInfo applyInfo;

    private void setClickListeners() {
        binding.tvUabWithdrawApplyOne.setOnClickListener(this);
        binding.tvUabWithdrawApply.setOnClickListener(this);
        binding.tvUabIncomeDetails.setOnClickListener(this);
        binding.tvUabWithdrawRecord.setOnClickListener(this);
        binding.tvUabAccountManager.setOnClickListener(this);
    }

    /**
     * 按用户类型显示余额信息
     */
    private void showBalance() {
        // User type "2" gets the detailed layout with four amounts. Any other value, null
        // included, gets the short layout with two amounts.
        if ("2".equals(applyInfo.getUserType())) {
            binding.llShopkeeper.setVisibility(View.VISIBLE);
            binding.llUser.setVisibility(View.GONE);
            // Going by the getters, tvUserProfit receives the user fees and tvUserFees the total
            // income amount.
            binding.tvUserProfit.setText(FormatUtils.formatPrice(applyInfo.getUserFees()));
            binding.tvUserFees.setText(FormatUtils.formatPrice(applyInfo.getTotalIncomeAmount()));
            binding.tvUserProfited.setText(FormatUtils.formatPrice(applyInfo.getAlreadyWithdrawalsFees()));
            binding.tvUserFrozen.setText(FormatUtils.formatPrice(applyInfo.getFrozenAmount()));
        } else {
            binding.llShopkeeper.setVisibility(View.GONE);
            binding.llUser.setVisibility(View.VISIBLE);
            binding.tvUserFeesOne.setText(FormatUtils.formatPrice(applyInfo.getUserFees()));
            binding.tvUserFrozenOne.setText(FormatUtils.formatPrice(applyInfo.getFrozenAmount()));
        }

    }

    @Override
    protected void reload() {
        addCall("withdrawalsmodel", ShopApi.getWithdrawalModel((c, r) -> {
            int code = r.code;
            if (100 == code) {
                applyInfo = (WithdrawApplyInfo) r.object;
                showBalance();
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
            } else if (101 == code) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
            } else {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            }
        }, (c, t) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one onClick uses for the withdrawal screen, and results for
            // other request codes are ignored.
            if (requestCode == 1)//重新获取余额
            {
                reload();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 申请提现
            case R.id.tv_uab_withdraw_apply:
            // Both withdrawal buttons, one in each layout, open the same screen with request code
            // 1.
            case R.id.tv_uab_withdraw_apply_one:
                startActivityForResult(new Intent(getActivityContext(), WithdrawApplyActivity.class), 1);
                break;
            case R.id.tv_uab_income_details:
                // Passes the total income amount from the loaded summary to the income list.
                IncomeDetailsListActivity.start(getActivityContext(),applyInfo.getTotalIncomeAmount());
                break;
            case R.id.tv_uab_withdraw_record:
                WithdrawRecordListActivity.start(getActivityContext());
                break;
            case R.id.tv_uab_account_manager:
                UserAccountListActivity.launch(getActivityContext());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.center_order_my_package);
        binding = ActivityUserAccountBalanceBinding.inflate(getLayoutInflater());
        // The content goes into getFrameContainer from BaseLoadActivity2, not the content layout
        // that BaseLoadActivity screens use.
        getFrameContainer().addView(binding.getRoot());
        setClickListeners();
        // Tapping the no-data view switches the state back to LOADING, the same state set on the
        // next line when the screen opens.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }
}
