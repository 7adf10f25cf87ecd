/*
 * Collects a refund or after-sale request for one order: a type label, a contact phone,
 * instructions and up to nine photos. Submitting checks the fields in order. If no photo was
 * chosen, OrderApi.addOrderApplyRefund is sent with an empty JSON list. Otherwise the photos are
 * uploaded first, and the returned file list is serialized with Gson and sent with the request.
 * Success returns RESULT_OK and finishes, and chosen photos come back from the picture selector
 * through onActivityResult.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.view.image.GalleryUploadImageInfo;
import com.zenvirix.view.image.GalleryUploadImageView;

import app.api.OrderApi;
import app.api.SystemApi;
import app.base.BaseLoadActivity;
import app.binding.ActivityApplyRefundBinding;
import lib.kit.util.ValidateUtils;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class ApplyRefundActivity extends BaseLoadActivity
        implements View.OnClickListener {
    /**
     * Read from the "orderID" extra in onCreate and sent with the request.
     */
    private String orderId = "";
    /**
     * "1" selects the refund texts and "2" the after-sale texts; the raw value is also sent to the
     * server.
     */
    private String refundType = "";
    /**
     * Read from the type label on submit, and only checked to be non-empty.
     */
    private String afterSaleType;
    /**
     * phone and instructions are captured in onClick and read later by submitApply, so onClick
     * must set them before any request starts.
     */
    private String phone = "";
    ActivityApplyRefundBinding binding;

    private String instructions = "";

    private void initImagePicker() {
        // For a type other than "1" or "2", the label keeps whatever the layout gives it.
        if ("1".equals(refundType)) {
            binding.tvRefundType.setText(getString(R.string.order_apply_refund_title));
        } else if ("2".equals(refundType)) {
            binding.tvRefundType.setText(getString(R.string.order_apply_refund_sale_out_title));
        }
        GalleryUploadImageView.Builder builder = new GalleryUploadImageView.Builder(getActivityContext());
        builder.setMaxCount(9);
        builder.setDefaultImage(R.drawable.gv_default_img);
        builder.setSpacing(DensityUtils.dip2px(getActivityContext(), 10));
        // The grid holds at most nine images with 10dp spacing, laid out across the screen width
        // minus 66dp.
        builder.setTotalWidth(ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(), 66));
        builder.setListener(new GalleryUploadImageView.OnImageActionListener() {
            @Override
            public void onShowImage(String url, ImageView imageView) {
                ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_img, url, imageView);
            }

            @Override
            public void onAddImage(int max) {
                ImageUtils.openPictureSelector(getActivityContext(), 1, max, true);
            }

            @Override
            public void onImageClick(int position, List<GalleryUploadImageInfo> list) {
                // Each image's big image is set to its thumbnail before the browser opens, so the
                // browser shows the chosen local files.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setBigImage(list.get(i).thumbImage());
                }
                ImageUtils.openPictureBrowser(getActivityContext(), position,
                        (ArrayList<GalleryUploadImageInfo>) list);
            }

            @Override
            public void onDeleteImage(int position, String imageId) {
            }
        });
        binding.guivPhoto.init(builder);
    }

    private void bindListeners() {
        binding.tvSubmit.setOnClickListener(this);
    }

    private void submitApply(List<UploadFileReturnInfo> imageList) {
        String applyRefundTag = "addOrderApplyRefundInfo";
        // On code 100 the screen reports RESULT_OK and closes. Any other code shows the server
        // message and keeps the form open.
        addCall(applyRefundTag, OrderApi.addOrderApplyRefund(orderId,
                refundType, phone, instructions,
                new Gson().toJson(imageList), (tag, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    if (response.code == 100) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ProgressManager.getInstance().showToast(getActivityContext(), response.message);
                    }
                }, (tag, e) -> {
                    NetErrorHandler.handleError(getActivityContext(), tag);
                }));
    }

    private void uploadImages() {
        // A progress dialog is shown before the upload, and is dismissed in the response callback
        // before submitApply is called.
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        String uploadImageTag = "uploadFile";
        addCall(uploadImageTag, SystemApi.uploadFile("12",
                binding.guivPhoto.getChooseImageList(), (tag, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    if (response.code == 100) {
                        // On success the upload result list is handed to submitApply, which turns
                        // it into JSON for the refund request.
                        submitApply((List<UploadFileReturnInfo>) response.object);
                    } else {
                        ProgressManager.getInstance().showToast(getActivityContext(), response.message);
                    }
                }, (tag, e) -> {
                    NetErrorHandler.handleError(getActivityContext(), tag);
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Handles the picture selector's result, request code 188; results that are not
                // RESULT_OK are ignored. A cropped path is used over the original when the picture
                // was cropped. New local images get gallery id "0".
                case 188:
                    List<PictureInfo> resultList = PictureUtils.obtainSelectResult(data);
                    List<GalleryUploadImageInfo> uploadList = new ArrayList<>();
                    for (int i = 0; i < resultList.size(); i++) {
                        GalleryUploadImageInfo info = new GalleryUploadImageInfo();
                        if (resultList.get(i).isCut()) {
                            info.setThumbImage(resultList.get(i).getCutPath());
                        } else {
                            info.setThumbImage(resultList.get(i).getPath());
                        }
                        info.setGalleryId("0");
                        uploadList.add(info);
                    }
                    binding.guivPhoto.addImages(uploadList);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_submit) {
            // The checks run in this order, and the first failure shows a toast and stops: type
            // label not empty, phone not empty, phone passes ValidateUtils.isMobile, instructions
            // not empty. The phone is trimmed but the instructions are not, so whitespace-only
            // instructions pass.
            afterSaleType = binding.tvRefundType.getText().toString();
            phone = binding.etPhone.getText().toString().trim();
            instructions = binding.etRefundInstructions.getText().toString();
            if (TextUtils.isEmpty(afterSaleType)) {
                ProgressManager.getInstance().showToast(getActivityContext(),
                        R.string.order_apply_refund_after_type_please);
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ProgressManager.getInstance().showToast(getActivityContext(),
                        R.string.order_apply_refund_phone_please);
                return;
            }
            if (!ValidateUtils.isMobile(phone)) {
                ProgressManager.getInstance().showToast(getActivityContext(), R.string.tel_format_error);
                return;
            }
            if (TextUtils.isEmpty(instructions)) {
                ProgressManager.getInstance().showToast(getActivityContext(),
                        R.string.order_apply_refund_instructions_input_please);
                return;
            }
            // Without photos the upload step is skipped and an empty list is submitted.
            if (binding.guivPhoto.getChooseImageList().size() == 0) {
                submitApply(new ArrayList<>());
            } else {
                uploadImages();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderID");
        refundType = getIntent().getStringExtra("refundType");

        // The same "1"/"2" choice as initImagePicker picks the title. Any other value leaves the
        // title unchanged.
        if ("1".equals(refundType)) {
            getLoadManager().getTitleTextView().setText(R.string.order_apply_refund);
        } else if ("2".equals(refundType)) {
            getLoadManager().getTitleTextView().setText(R.string.order_apply_sale_out);
        }
        binding = ActivityApplyRefundBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRoot());
        initImagePicker();
        bindListeners();
    }
}
