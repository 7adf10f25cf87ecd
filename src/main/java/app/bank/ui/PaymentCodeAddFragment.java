/*
 * Adds a payment-code style account from a real name, an account, an SMS verification code and an
 * uploaded payment-code image. The account type given to newInstance is kept in the arguments and
 * sent as the mark on submit. Tapping the image opens a picture selector. onActivityResult takes
 * the first picked file and uploadPaymentImage sends it to the server. On code 100 the returned
 * URL is stored in imageUrl and the picked local file is shown in the image view. submit then
 * sends that URL, with empty strings in the bank name and opening-branch slots.
 */
package app.bank.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.calvora.onlineshopkeeper.utils.CountDownHelper;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import app.base.BaseLoadFragment;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.SpUtils;
import app.api.ShopApi;
import app.api.SystemApi;
import app.binding.PaymentCodeAddBinding;
import app.constants.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款账号添加
 */

public class PaymentCodeAddFragment extends BaseLoadFragment implements View.OnClickListener {


    /**
     * URL of the uploaded payment-code image. It stays null until an upload returns code 100, and
     * each later successful upload overwrites it.
     */
    private String imageUrl;

    private PaymentCodeAddBinding binding;

    /**
     * The type is stored under "accountType", which submit reads back as the mark. A fragment
     * created without this factory has no arguments to read.
     */
    public static PaymentCodeAddFragment newInstance(String accountType) {
        PaymentCodeAddFragment fragment = new PaymentCodeAddFragment();
        Bundle args = new Bundle();
        args.putString("accountType", accountType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContentView() {
        getLoadManager().getContainer().removeAllViews();
        binding = PaymentCodeAddBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRootView());
        bindListeners();
    }

    /**
     * Uses the same request key and the same fixed type value as the bank-card form, so both forms
     * obtain codes the same way.
     */
    private void sendVerifyCode() {
        // 获取手机号码
        String phoneNumber = SpUtils.getValue(getSafeContext(), PreferenceKeys.loginName);

        ProgressManager.getInstance().showProgressDialog(getSafeContext(), R.string.waiting, false);

        // 发送获取短信验证码请求
        addCall("addMemberSendCode", SystemApi.sendMemberVerifyCode(
                phoneNumber, "6", (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    ProgressManager.getInstance().showToast(getSafeContext(), response.message);
                    // Only code 100 starts the countdown of 120 on the send-code view.
                    if (100 == response.code) {
                        // 倒计时
                        CountDownHelper.getInstance().startCountDown(binding.sendCodeText, 120,
                                getSafeContext());
                    }
                }, (call, error) -> NetErrorHandler.handleError(getSafeContext(), call)));
    }

    /**
     * The image view opens the picture selector, and the other two views send a code or submit.
     * All three go through onClick.
     */
    private void bindListeners() {
        binding.paymentImage.setOnClickListener(this);
        binding.sendCodeText.setOnClickListener(this);
        binding.submitText.setOnClickListener(this);
    }

    /**
     * Validation covers the real name, the account and the code, in that order, and stops at the
     * first empty field. The image is not checked, so a submit without an upload sends imageUrl as
     * it stands.
     */
    private void submit() {
        // 请输入真实姓名
        String realName = binding.realNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.input_real_name_hint);
            return;
        }

        // 账号
        String account = binding.accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.input_account_hint);
            return;
        }

        // 验证码
        String verifyCode = binding.verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.input_verify_code_hint);
            return;
        }

        // 是否设为默认账户
        String isDefault = binding.defaultCheckBox.isChecked() ? "1" : "0";

        String userToken = UserSessionUtils.getUserToken(getSafeContext());
        // Reads the value stored by newInstance.
        String mark = getArguments().getString("accountType");
        String phoneNumber = SpUtils.getValue(getSafeContext(), PreferenceKeys.loginName);

        // 提交数据
        ProgressManager.getInstance().showProgressDialog(getSafeContext(), R.string.waiting, false);
        // 提交数据
        addCall("userAccountAdd", ShopApi.addUserAccount(userToken, realName, "", "",
                account, isDefault, imageUrl, mark, phoneNumber, verifyCode, (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    if (response.code == 100) {
                        ProgressManager.getInstance().showToast(getSafeContext(), R.string.add_success);
                        // The activity may be gone by the time the response arrives, so it is
                        // checked before setting RESULT_OK and finishing.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else {
                        ProgressManager.getInstance().showToast(getSafeContext(), response.message);
                    }

                }, (call, error) -> NetErrorHandler.handleError(getSafeContext(), call)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only request code 0 with RESULT_OK and non-null data. The selector launch in
        // onClick passes 0 as its last argument.
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null) {
            List<PictureInfo> picture = PictureUtils.obtainSelectResult(data);
            // Only the first picked picture is used. Its local path is wrapped as the thumb image
            // of a single upload entry.
            if (picture != null && picture.size() > 0) {
                List<GalleryUploadImageInfo> uploadImages = new ArrayList<>();
                GalleryUploadImageInfo info = new GalleryUploadImageInfo();
                info.setThumbImage(picture.get(0).getPath());
                uploadImages.add(info);

                // 上传收款码
                uploadPaymentImage(uploadImages);
            }
        }

    }

    /**
     * Sends the images with the fixed type "19". On code 100 the response object is cast to a list
     * of upload results, and the first result's URL becomes imageUrl.
     */
    private void uploadPaymentImage(List<GalleryUploadImageInfo> images) {
        ProgressManager.getInstance().showProgressDialog(getSafeContext(), R.string.waiting, false);
        // 发送请求
        addCall("uploadFile", SystemApi.uploadFile("19", images, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            if (response.code == 100) {
                // 收款码图片对象
                List<UploadFileReturnInfo> info = (List<UploadFileReturnInfo>) response.object;
                // An empty or null result list leaves imageUrl and the image view unchanged,
                // although the dialog has already been dismissed.
                if (info != null && info.size() > 0) {
                    imageUrl = info.get(0).getImgUrl();
                    // The image view shows the local file the user picked, not the uploaded URL.
                    ImageLoadUtils.loadImage(getSafeContext(), R.drawable.default_payee_code,
                            images.get(0).thumbImage(), binding.paymentImage);

                }
            } else {
                // On any code other than 100, the previous imageUrl is kept and only the server
                // message is shown.
                ProgressManager.getInstance().showToast(getSafeContext(), response.message);
            }
        }, (call, error) -> NetErrorHandler.handleError(getSafeContext(), call)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加
            case R.id.tv_fuaatp_submit:
                submit();

                break;

            // 发送验证码
            case R.id.tv_fuaatp_send_verify_code:
                sendVerifyCode();
                break;

            // 上传收款码
            case R.id.iv_fuaatp_payment_img:
                // Opens an image-only selector from this fragment, so the result comes back to
                // this fragment's onActivityResult.
                ImageUtils.openPictureSelectorFromFragment(this, PictureTypeConfig.ofImage(), 1,
                        false, 0);

                break;


            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding once the view is destroyed; callbacks must not reach binding
        // after this.
        binding = null;
    }
}
