/*
 * Shows one order's buyer, goods, amount and times, loaded through OrderApi.checkOrder in
 * reload(), and lets the user confirm it with OrderApi.checkPickOrder. The "mark" extra sets the
 * first layout: "1" shows the confirm button and hides the check time, and "2" does the reverse.
 * Once data arrives, order state "8" or "9" applies the same pair again. A successful confirm
 * reopens this screen with mark "2" and the same order id, then finishes this one.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.order.CancelAfterVaritaInfo;
import com.zenvirix.hhsoftsdkkit.picture.decoration.DividerDecoration;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.OrderApi;
import app.base.BaseLoadActivity2;
import app.binding.ActivityCancelAfterVerifateBinding;
import app.ui.order.CancelGoodsAdapter;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;

public class CancelAfterVerificateActivity extends BaseLoadActivity2 {
    /**
     * Read from the "orderID" extra, and used by both the load request and the confirm request.
     */
    private String orderId = "";
    private String mode = "";
    private ActivityCancelAfterVerifateBinding binding;
    /**
     * Set only when checkOrder answers with code 100, and read by fillData right after.
     */
    CancelAfterVaritaInfo orderInfo;

    private void fillData() {
        // State "8" shows the confirm button and state "9" shows the check time. Any other state
        // keeps the visibility set in onCreate from the mark.
        if ("8".equals(orderInfo.getOrderState())) {
            binding.tvSubmitHeXiao.setVisibility(View.VISIBLE);
            binding.tvCheckTime.setVisibility(View.GONE);
        } else if ("9".equals(orderInfo.getOrderState())) {
            binding.tvSubmitHeXiao.setVisibility(View.GONE);
            binding.tvCheckTime.setVisibility(View.VISIBLE);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Separates goods rows with a 10dp white divider.
        binding.recyclerView.addItemDecoration(
                new DividerDecoration(getActivityContext(), 0,
                        DensityUtils.dip2px(getActivityContext(), 10),
                        getResources().getColor(R.color.white)));
        binding.recyclerView.setAdapter(new CancelGoodsAdapter(getActivityContext(), orderInfo.getGoodsList()));
        binding.tvSubmitHeXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(getActivityContext(),
                        getActivityContext().getResources().getString(R.string.xian_shang_sc_he_xiao_order),
                        (dialog, which) -> {
                            dialog.dismiss();
                            // Only the positive button starts the confirm request; the dialog is
                            // dismissed for either choice.
                            if (HHSoftDialogActionEnum.POSITIVE == which) {verifyOrder();
                            }
                        });
            }
        });
        binding.tvTotalPrice.setText(orderInfo.getPayAmount());
        ImageLoadUtils.loadCircleImage(getActivityContext(), R.drawable.default_head_circle,
                orderInfo.getHeadImg(), binding.ivUserProtrait);
        binding.tvUserName.setText(orderInfo.getNickName());
        // The pay and check times must be numeric strings. A missing or non-numeric pay time makes
        // parseLong throw; an empty check time, as on an order not yet verified, is skipped.
        binding.tvOrderId.setText(String.format(getString(R.string.order_no_), orderInfo.getOrderSN()));
        binding.tvOrderTime.setText(String.format(getString(R.string.order_time),
                DateUtils.formatDate(Long.parseLong(orderInfo.getPayTime()), "yyyy-MM-dd HH:mm:ss")));
        if (!TextUtils.isEmpty(orderInfo.getCheckTime())) {
            binding.tvCheckTime.setText(String.format(getString(R.string.check_time),
                    DateUtils.formatDate(Long.parseLong(orderInfo.getCheckTime()), "yyyy-MM-dd HH:mm:ss")));
        }

    }

    private void verifyOrder() {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        OrderApi.checkPickOrder(orderId, (tag, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.message);
            // On code 100 the same screen is relaunched in mark "2" mode, so a fresh load shows
            // the order in its confirmed form.
            if (100 == response.code) {
                startActivity(new Intent(getActivityContext(), CancelAfterVerificateActivity.class)
                        .putExtra("mark", "2")
                        .putExtra("orderID", orderId));
                finish();
            } else {
                ProgressManager.getInstance().showToast(getActivityContext(), response.message);
            }
        }, (tag, e) -> {
            NetErrorHandler.handleError(getActivityContext(), tag);
        });
    }

    @Override
    protected void reload() {
        String checkOrderTag = "checkOrderInfo";
        addCall(checkOrderTag, OrderApi.checkOrder(orderId, (tag, response) -> {
            // Code 100 stores the order, fills the views and marks success. Code 101 shows the
            // no-data state and any other code shows failure. A request error is reported and then
            // marks failure.
            switch (response.code) {
                case 100:
                    orderInfo = (CancelAfterVaritaInfo) response.object;
                    fillData();
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                case 101:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    break;
                default:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    break;
            }
        }, (tag, e) -> {
            NetErrorHandler.handleError(getActivityContext(), tag);
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getStringExtra("mark");
        orderId = getIntent().getStringExtra("orderID");
        if ("1".equals(mode)) {
            getTitleBarManager().getTitleTextView().setText(getString(R.string.cancel_after_sao_ma_title));
        } else if ("2".equals(mode)) {
            getTitleBarManager().getTitleTextView().setText(getString(R.string.cancel_after_sao_ma_info));
        }
        binding = ActivityCancelAfterVerifateBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
        // Visibility is set from the mark before any data arrives. fillData can later change it
        // based on the order state.
        if ("1".equals(mode)) {
            binding.tvSubmitHeXiao.setVisibility(View.VISIBLE);
            binding.tvCheckTime.setVisibility(View.GONE);
        } else if ("2".equals(mode)) {
            binding.tvSubmitHeXiao.setVisibility(View.GONE);
            binding.tvCheckTime.setVisibility(View.VISIBLE);
        }
        // Tapping the no-data view puts the screen back into the loading state. The last line
        // enters the loading state for the first time.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v ->
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);

    }
}
