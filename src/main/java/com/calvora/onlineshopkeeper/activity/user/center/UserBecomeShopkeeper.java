/*
 * Shows the terms for applying as a shopkeeper, with an apply button whose state follows the
 * user's application status. reload fetches explanation entry "2" and, on success, starts a second
 * request for the user's application record. updateView loads the HTML and sets the status views
 * only when that second request returns code 100 or 101. The status comes from the UserCenterInfo
 * passed in the intent, which must be present before any response arrives. Tapping the button
 * calls submitApply, which sends an application and closes the screen with RESULT_OK on success.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ExplainInfo;
import com.calvora.onlineshopkeeper.model.UserCenterInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.ShopApi;
import app.api.SystemApi;
import app.binding.ActivityBecomeShopkeeperBinding;
import app.base.BaseLoadActivity2;
import app.kit.utils.NetErrorHandler;

import retrofit2.Call;

/**
 * 申请成为店主
 */
public class UserBecomeShopkeeper extends BaseLoadActivity2 implements View.OnClickListener {
    /**
     * Passed in by the caller and not refreshed here; updateView and submitApply read the
     * shopkeeper state from it.
     */
    private UserCenterInfo userCenterInfo;
    private ActivityBecomeShopkeeperBinding binding;
    /**
     * Application record from loadManagerApplyInfo. It stays null when the server answers 101, and
     * then no rejection reason is shown.
     */
    private UserCenterInfo managerApplyInfo;


    /**
     * Fetches the application record, then renders the page with the explanation HTML it was
     * given. Codes 100 and 101 both render the page, and 100 stores the record first. Any other
     * code leaves the page unrendered, and a network failure goes to the shared error handler.
     */
    private void loadManagerApplyInfo(String data) {
        Call call = ShopApi.getManagerApplyModel((call1, response) -> {
            switch (response.code) {
                case 100:
                    managerApplyInfo = (UserCenterInfo) response.object;
                    updateView(data);
                    break;
                case 101:
                    updateView(data);
                    break;
                default:
                    break;
            }
        }, (call1, error) -> NetErrorHandler.handleError(getActivityContext(), call1));
        addCall("managerapplymodel", call);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.center_order_become_shopkeeper);
        userCenterInfo = (UserCenterInfo) getIntent().getSerializableExtra("UserCenterInfo");
        binding = ActivityBecomeShopkeeperBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
        bindListeners();
        //无数据时点击重新加载
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        //加载中
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected void reload() {
        Call call = SystemApi.getExplainSettingDetail("2", (call1, response) -> {
            switch (response.code) {
                case 100:
                    loadManagerApplyInfo(((ExplainInfo) response.object).getExplainContent());
                    // SUCCESS is set right after the second request is sent, before updateView has
                    // run.
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                case 101:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    break;
                default:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    break;
            }
        }, (call1, error) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED));
        addCall("explainSettingDetail", call);
    }


    private void bindListeners() {
        binding.tvSure.setOnClickListener(this);

    }

    /**
     * Loads the explanation HTML in the same wrapper as the big-shopkeeper page, then sets the
     * status views from getSecShopkeeperState. "0" shows only the button. "1" shows the
     * under-review notice. "2" hides all three views. "3" shows the not-passed notice, the reason
     * and the button. Any other state leaves these views untouched.
     */
    private void updateView(String data) {
        //加载web
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        String html = head + "<body>" + data + "</body></html>";
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        if ("0".equals(userCenterInfo.getSecShopkeeperState())) {
            binding.tvNoPass.setVisibility(View.GONE);
            binding.tvNoPassReason.setVisibility(View.GONE);
            binding.tvSure.setVisibility(View.VISIBLE);
            // When the button is shown, an isApplySecShopkeeper value of "0" turns it into a
            // disabled label showing the required spend amount. Any other value makes it an
            // enabled apply button.
            if ("0".equals(userCenterInfo.isApplySecShopkeeper())) {
                binding.tvSure.setText(String.format(getActivityContext().getString(R.string.become_shopkeeper_money), userCenterInfo.getApplySecShopkeeperConsumeAmount()));
                binding.tvSure.setTextColor(Color.parseColor("#99FAFAFA"));
                binding.tvSure.setBackgroundResource(R.drawable.shape_bg_red_4_dark_90);
                binding.tvSure.setEnabled(false);
            } else {
                binding.tvSure.setText(getActivityContext().getString(R.string.become_shopkeeper_apply));
                binding.tvSure.setTextColor(Color.parseColor("#FAFAFA"));
                binding.tvSure.setBackgroundResource(R.drawable.shape_bg_red_dark_90);
                binding.tvSure.setEnabled(true);
            }
        } else if ("1".equals(userCenterInfo.getSecShopkeeperState())) {
            binding.tvNoPass.setVisibility(View.VISIBLE);
            binding.tvNoPassReason.setVisibility(View.GONE);
            binding.tvSure.setVisibility(View.GONE);
            binding.tvNoPass.setText(getActivityContext().getString(R.string.apply_shop_under_review));
        } else if ("2".equals(userCenterInfo.getSecShopkeeperState())) {
            binding.tvNoPass.setVisibility(View.GONE);
            binding.tvNoPassReason.setVisibility(View.GONE);
            binding.tvSure.setVisibility(View.GONE);
        } else if ("3".equals(userCenterInfo.getSecShopkeeperState())) {
            binding.tvNoPass.setVisibility(View.VISIBLE);
            binding.tvNoPassReason.setVisibility(View.VISIBLE);
            binding.tvSure.setVisibility(View.VISIBLE);
            binding.tvNoPass.setText(getActivityContext().getString(R.string.quit_edit_no_pass));
            // The reason is only set when the record loaded. After a 101 answer the reason view is
            // visible but keeps whatever text it already had.
            if (managerApplyInfo != null) {
                binding.tvNoPassReason.setText(getActivityContext().getString(R.string.quit_edit_no_pass_reason) + managerApplyInfo.getNoPassReason());
            }
            if ("0".equals(userCenterInfo.isApplySecShopkeeper())) {
                binding.tvSure.setText(String.format(getActivityContext().getString(R.string.become_shopkeeper_money), userCenterInfo.getApplySecShopkeeperConsumeAmount()));
                binding.tvSure.setTextColor(Color.parseColor("#99FAFAFA"));
                binding.tvSure.setBackgroundResource(R.drawable.shape_bg_red_4_dark_90);
                binding.tvSure.setEnabled(false);
            } else {
                binding.tvSure.setText(getActivityContext().getString(R.string.become_shopkeeper_apply));
                binding.tvSure.setTextColor(Color.parseColor("#FAFAFA"));
                binding.tvSure.setBackgroundResource(R.drawable.shape_bg_red_dark_90);
                binding.tvSure.setEnabled(true);
            }
        }
    }

    /**
     * Chooses the action type from the shopkeeper state: state "3" sends "2", and every other
     * state sends "1". So state "0" gives "1" and state "3" gives "2".
     */
    private void submitApply() {
        String actionType = "1";
        if (!"0".equals(userCenterInfo.getSecShopkeeperState())) {
            if ("3".equals(userCenterInfo.getSecShopkeeperState())) {
                actionType = "2";
            }
        }
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        Call call = ShopApi.applyForManager(actionType, (call1, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.message);
            // Only code 100 reports RESULT_OK to the caller and closes the screen; other codes
            // leave the screen open with the server's message shown.
            if (response.code == 100) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, (call1, error) -> NetErrorHandler.handleError(getActivityContext(), call1));
        addCall("applumanager", call);
    }

    /**
     * tv_sure is the only view given this listener, in bindListeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            submitApply();
        }
    }
}
