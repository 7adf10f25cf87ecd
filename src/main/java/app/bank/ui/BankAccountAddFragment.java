package app.bank.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.BankListActivity;
import com.calvora.onlineshopkeeper.utils.CountDownHelper;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.base.BaseLoadFragment;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.SpUtils;
import app.api.ShopApi;
import app.api.SystemApi;
import app.binding.AddBankCardBinding;
import app.constants.PreferenceKeys;

/**
 * 银行卡账号
 */

public class BankAccountAddFragment extends BaseLoadFragment implements View.OnClickListener {

    /**
     * Set to null in onDestroyView, so callbacks that arrive after that must not touch it.
     */
    private AddBankCardBinding binding;

    public static BankAccountAddFragment newInstance() {
        return new BankAccountAddFragment();
    }

    @Override
    protected void initContentView() {
        getLoadManager().getContainer().removeAllViews();
        binding = AddBankCardBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRootView());
        initEmpty();
        bindListeners();
    }

    private void initEmpty() {

    }

    /**
     * The code is sent to the stored login phone, not to any number typed on this form. "6" is the
     * code type sent with the request.
     */
    private void sendVerifyCode() {
        // 获取手机号码
        String phoneNumber = SpUtils.getValue(getSafeContext(), PreferenceKeys.loginName);

        // The dialog is not cancelable (false), and the response callback closes it. The error
        // path only calls handleFailure.
        ProgressManager.getInstance().showProgressDialog(getSafeContext(), R.string.waiting, false);

        // 发送获取短信验证码请求
        addCall("addMemberSendCode", SystemApi.sendMemberVerifyCode(
                phoneNumber, "6", (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    ProgressManager.getInstance().showToast(getSafeContext(), response.message);
                    if (100 == response.code) {
                        // 倒计时
                        CountDownHelper.getInstance().startCountDown(binding.sendCodeText, 120,
                                getSafeContext());
                    }
                }, (call, error) -> NetErrorHandler.handleError(getSafeContext(), call)));
    }

    private void bindListeners() {
        binding.chooseBankText.setOnClickListener((View.OnClickListener) this);
        binding.sendCodeText.setOnClickListener(this);
        binding.submitText.setOnClickListener(this);
    }

    /**
     * Fields are checked in screen order, and the first empty one stops the submit with its own
     * hint.
     */
    private void submit() {
        // 持卡人
        String holderName = binding.cardMasterEdit.getText().toString().trim();
        if (TextUtils.isEmpty(holderName)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.input_house_holder_name_hint);
            return;
        }

        // 银行名称
        String bankName = binding.chooseBankText.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.choose_bank_name_hint);
            return;
        }

        // 开户行
        String openBank = binding.openBankEdit.getText().toString().trim();
        if (TextUtils.isEmpty(openBank)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.input_open_bank_hint);
            return;
        }

        // 银行账号
        String cardAccount = binding.cardAccountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(cardAccount)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.input_bank_card_account_hint);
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
        // "3" is sent as the account mark for a bank card. The QR code is sent empty, unlike in
        // PaymentCodeAddFragment.
        String mark = "3";
        String qrcode = "";
        String phoneNumber = SpUtils.getValue(getSafeContext(), PreferenceKeys.loginName);

        // 提交数据
        ProgressManager.getInstance().showProgressDialog(getSafeContext(), R.string.waiting, false);
        addCall("userAccountAdd", ShopApi.addUserAccount(userToken, holderName, bankName, openBank,
                cardAccount, isDefault, qrcode, mark, phoneNumber, verifyCode, (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    if (response.code == 100) {
                        ProgressManager.getInstance().showToast(getSafeContext(), R.string.add_success);
                        if (getActivity() != null) {
                            // RESULT_OK lets the calling screen know an account was added.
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

        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            // Reads the result from BankListActivity (request 0). data is used without a null
            // check.
            String bankName = data.getStringExtra("bankName");
            binding.chooseBankText.setText(bankName);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加
            case R.id.tv_fuaabc_submit:
                submit();

                break;

            // 发送验证码
            case R.id.tv_fuaabc_send_verify_code:
                sendVerifyCode();
                break;

            // 选择银行名称
            case R.id.tv_fuaabc_choose_bank:
                startActivityForResult(new Intent(getSafeContext(),
                        BankListActivity.class), 0);

                break;


            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding with the view. Late network callbacks would then hit a null
        // binding.
        binding = null;
    }
}
