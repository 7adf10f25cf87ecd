/*
 * A form for adding or editing a delivery address: an addressID extra of "0" opens an empty form,
 * and any other ID first loads that address into the form. The location comes from a map picker
 * started with request code 1, and the chosen place supplies the location text and the
 * coordinates. Saving checks the fields in order, then sends an add or an edit request depending
 * on addressId, and on code 100 returns RESULT_OK and closes.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.AddressInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.modules.baidumap.activity.BMapLocationActivity;

import app.api.ShopApi;
import app.base.BaseLoadActivity2;
import app.binding.ActivityUserAddAddressBinding;
import app.kit.utils.NetErrorHandler;
import lib.kit.util.ValidateUtils;

/**
 * 收货地址
 */
public class UserAddAddressActivity extends BaseLoadActivity2 implements View.OnClickListener {
    private ActivityUserAddAddressBinding binding;

    private String address = "", addressId;
    /**
     * The coordinates are set only by fillForm or by the map picker; the location text they go
     * with is required at save time.
     */
    private String longitude = "", latitude = "";

    private void initListeners() {
        // The default toggle starts selected, so a new address is marked as default unless the
        // user taps it off; fillForm overrides it for an edited address.
        binding.tvAddressStatic.setSelected(true);
        binding.tvAddressStatic.setOnClickListener(this);
        binding.llAddressLocation.setOnClickListener(this);
        binding.tvAddressSave.setOnClickListener(this);
    }

    /**
     * Copies the loaded address into the form and the fields; an isDefault of "0" clears the
     * default toggle, and any other value selects it.
     */
    private void fillForm(AddressInfo info) {
        addressId = info.getAddressID();
        binding.etAddressName.setText(info.getConsignee());
        binding.etAddressTel.setText(info.getTelphone());
        binding.tvAddressLocation.setText(info.getUserAddress());
        binding.evAddressDetails.setText(info.getAddressDetail());
        if ("0".equals(info.isDefault())) {
            binding.tvAddressStatic.setSelected(false);
        } else {
            binding.tvAddressStatic.setSelected(true);
        }
        longitude = info.getLongitude();
        latitude = info.getLatitude();
        address = info.getUserAddress();
    }

    /**
     * Checks the name, phone, phone format, location and details in that order, shows a toast for
     * the first one that is missing or invalid, and stops there.
     */
    private void saveAddress() {
        String name = binding.etAddressName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.add_address_name);
            return;
        }
        String tel = binding.etAddressTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.add_address_tel);
            return;
        }
        if (!ValidateUtils.isMobile(tel)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.tel_format_error);
            return;
        }
        if (TextUtils.isEmpty(binding.tvAddressLocation.getText().toString())) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.add_address_please_choose_location);
            return;
        }
        String details = binding.evAddressDetails.getText().toString();
        if (TextUtils.isEmpty(details)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.add_address_details);
            return;
        }
        String isdefault = "";
        // The location text is read again, so the address sent always matches what is shown.
        address = binding.tvAddressLocation.getText().toString();
        if (binding.tvAddressStatic.isSelected()) {
            isdefault = "1";
        } else {
            isdefault = "0";
        }
        // "0" means create; any other ID edits that address. A response other than 100 dismisses
        // the progress dialog and leaves the form open with no message.
        if ("0".equals(addressId)) {
            ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
            addCall("useraddressadd", ShopApi.addUserAddress(name, tel,details,isdefault, address, longitude, latitude, (call, response) -> {
                ProgressManager.getInstance().dismissProgressDialog();
                if (100 == response.code) {
                    ProgressManager.getInstance().showToast(getActivityContext(), getActivityContext().getString(R.string.add_address_success));
                    setResult(RESULT_OK);
                    finish();
                }
            }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));

        } else {
            ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
            addCall("useraddressedit", ShopApi.editUserAddress(addressId, name, tel,details,isdefault, address, longitude, latitude, (call, response) -> {
                ProgressManager.getInstance().dismissProgressDialog();
                if (100 == response.code) {
                    ProgressManager.getInstance().showToast(getActivityContext(), getActivityContext().getString(R.string.update_address_success));
                    setResult(RESULT_OK);
                    finish();
                }
            }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));

        }


    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addressId = getIntent().getStringExtra("addressID");

        binding = ActivityUserAddAddressBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
        initListeners();

        // Only edit mode enters the LOADING state to fetch the saved address; a new-address form
        // shows at once.
        if ("0".equals(addressId)) {
            getTitleBarManager().getTitleTextView().setText(R.string.add_address);
        } else {
            getTitleBarManager().getTitleTextView().setText(R.string.edit_address);

            getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        }
    }


    @Override
    protected void reload() {
        // Loads the address for addressId. Code 100 fills the form and shows it, and 101 shows the
        // no-data view, which retries when tapped. Any other code or a network error shows the
        // failed view.
        addCall("useraddressinfo", ShopApi.getUserAddressInfo(addressId, (call, response) -> {
            switch (response.code) {
                case 100:
                    fillForm((AddressInfo) response.object);
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                case 101:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    break;
                default:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    break;
            }
        }, (call, error) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 1 is used, and data must then hold a PoiInfo
        // under "model". Coordinates are stored as decimal strings, so 116.4 becomes "116.4".
        if (RESULT_OK == resultCode && 1 == requestCode) {
            PoiInfo info = (PoiInfo) data.getParcelableExtra("model");
            longitude = "" + info.getLocation().longitude;
            latitude = "" + info.getLocation().latitude;
            address = info.getAddress();
            binding.tvAddressLocation.setText(address);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_static:
                // Tapping flips the default flag, which saveAddress reads back as "1" or "0".
                binding.tvAddressStatic.setSelected(!binding.tvAddressStatic.isSelected());

                break;
            case R.id.ll_address_location:
                startActivityForResult(new Intent(getActivityContext(), BMapLocationActivity.class), 1);

                break;
            case R.id.tv_address_save:
                saveAddress();

                break;

        }
    }
}
