/*
 * Shows the open-a-shop application form and submits it, either as a first application or as a
 * resubmission of an existing record in audit state "3". reload() fetches any existing store
 * record into storeDetail, and bindStoreData() then uses its audit state to choose a read-only or
 * editable layout and fill the form. The logo, city, map location and gallery pickers report back
 * through onActivityResult, which writes the shared ID, address, coordinate and logo fields. On
 * submit, checkAndSubmit() validates the inputs and chains the uploads: first the logo, then any
 * gallery images that are still local files. submitStore() then sends the form with the resulting
 * URLs.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.StoreDetailInfo;
import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.calvora.onlineshopkeeper.model.user.StoreClassInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.modules.baidumap.activity.BMapLocationActivity;
import com.zenvirix.view.image.GalleryUploadImageInfo;
import com.zenvirix.view.image.GalleryUploadImageView;

import app.binding.ActivityUserApplyShopBinding;
import app.api.StoreApi;
import app.api.ShopApi;
import app.api.SystemApi;
import app.base.BaseLoadActivity2;
import app.kit.utils.DialogUtils;
import lib.kit.util.ValidateUtils;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：申请开店
 */
public class UserApplyShopActivity extends BaseLoadActivity2 implements View.OnClickListener {

    /**
     * Null until reload() gets response code 100. While null, the screen treats the form as a
     * first application: submit type "1", upload of the whole gallery, and a confirmation before
     * leaving.
     */
    private StoreDetailInfo storeDetail;
    /**
     * Holds the class list from the last code-100 response of loadStoreClasses. showClassPicker
     * indexes into it by the selected row, so it must not change between showing the picker and
     * choosing a row.
     */
    private List<StoreClassInfo> storeClasses;
    /**
     * Filled from the store record or from the class picker. The picker always resets
     * secondClassId to "0" because it offers only one level.
     */
    private String classId = "", secondClassId = "";

    /**
     * 省份ID
     */
    private String provinceId = "";

    /**
     * 城市ID
     */
    private String cityId = "";

    /**
     * 地区ID
     */
    private String districtId = "";

    /**
     * 地址信息
     */
    private String address = "";
    /**
     * Kept as strings because addStore takes them as text. They are set either from the map
     * picker's PoiInfo or from the store record.
     */
    private String longitude = "", latitude = "";
    /**
     * Holds either a local file path from the picture selector or a server URL copied from the
     * store record. checkAndSubmit tells the two apart by the "http" prefix to decide whether the
     * logo must be uploaded.
     */
    private String logoUrl = "";

    private ActivityUserApplyShopBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.center_order_apply_shop);
        binding = ActivityUserApplyShopBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
        // The click listeners are attached here, but bindStoreData runs only after the store
        // request answers, so gallery setup and the title bar back action wait until then.
        bindClickListeners();
        // loadStoreClasses can switch the page to no-data on code 101; tapping that view puts the
        // page back into the loading state.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA,
                v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        // The page stays in the loading state until reload()'s request reports success or failure.
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected void reload() {
        addCall("storemodel", ShopApi.getStoreDetail((call, response)-> {
            // Code 100 stores the returned record. Code 101 leaves storeDetail as it was (null on
            // a first load), so bindStoreData shows an empty application form. Any other code, or
            // a network error, shows the failed state.
            switch (response.code) {
                case 100:
                    storeDetail = (StoreDetailInfo) response.object;
                    bindStoreData();
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                case 101:
                    bindStoreData();
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                default:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    break;
            }
        },(call, error) ->{
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without an intent, leaves every field unchanged.
        if (RESULT_OK == resultCode) {
            if (null == data) {
                return;
            }
            PictureInfo info;
            switch (requestCode) {
                case 1:
                    // 店铺logo
                    List<PictureInfo> imgInfoList = PictureUtils.obtainSelectResult(data);
                    // Only the first selected picture is used, and a cropped picture's cut path is
                    // preferred over the original.
                    if (null != imgInfoList && imgInfoList.size() > 0) {
                        info = imgInfoList.get(0);
                        if (info.isCut()) {
                            logoUrl = info.getCutPath();
                        } else {
                            logoUrl = info.getPath();
                        }
                        // logoUrl now holds a local path, so checkAndSubmit will upload the logo
                        // even when an existing store is being edited.
                        ImageLoadUtils.loadImage(getActivityContext(), R.drawable.center_shop_logo,
                                logoUrl, binding.ivShopLogo);
                    }
                    break;
                case 2:
                    // This is the result of UserChooseCityActivity, started with request code 2.
                    // The three IDs go to addStore. The joined names, e.g. province,city,district,
                    // only fill the label that checkAndSubmit checks for emptiness.
                    provinceId = data.getStringExtra("provinceID");
                    cityId = data.getStringExtra("cityID");
                    districtId = data.getStringExtra("districtID");
                    String cityNames = data.getStringExtra("provinceName") + "," + data.getStringExtra("cityName") + "," + data.getStringExtra("districtName");
                    binding.tvShopCity.setText(cityNames);
                    break;
                case 3:
                    // The location result sets address, the store address that is submitted.
                    PoiInfo poiInfo = data.getParcelableExtra("model");
                    // The coordinates become strings through + "" so they can be sent as text.
                    longitude = poiInfo.getLocation().longitude + "";
                    latitude = poiInfo.getLocation().latitude + "";
                    address = poiInfo.getAddress();
                    binding.tvShopLocation.setText(address);
                    break;
                // Request code 188 adds the picked images to the gallery; the gallery
                // ID "0" marks them as not yet on the server.
                case 188:
                    // 图片选择
                    List<PictureInfo> infoList = PictureUtils.obtainSelectResult(data);
                    // Each picked file becomes an entry with only a thumb path set; a cropped
                    // picture uses its cut path.
                    List<GalleryUploadImageInfo> uploadList = new ArrayList<>();
                    for (int i = 0; i < infoList.size(); i++) {
                        GalleryUploadImageInfo uploadInfo = new GalleryUploadImageInfo();
                        if (infoList.get(i).isCut()) {
                            uploadInfo.setThumbImage(infoList.get(i).getCutPath());
                        } else {
                            uploadInfo.setThumbImage(infoList.get(i).getPath());
                        }
                        uploadInfo.setGalleryId("0");
                        uploadList.add(uploadInfo);
                    }
                    // uploadNewGalleryImages assumes the local entries are the last ones in the
                    // gallery's chosen list, so the order they end up in matters.
                    binding.guivView.addImages(uploadList);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving only while the form is editable: when there is no
        // record yet, or when the state is "3". Any other state leaves directly. The title bar
        // back action set in bindStoreData applies the same rule.
        if (null == storeDetail || "3".equals(storeDetail.getAudioState())) {
            DialogUtils.showConfirmDialog(getActivityContext(), getResources().getString(R.string.quit_edit_out),
                    (materialDialog, dialogAction) -> {
                        materialDialog.dismiss();
                        // Only the positive button closes the screen; the dialog is dismissed
                        // either way.
                        if (HHSoftDialogActionEnum.POSITIVE == dialogAction) {
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Submitting runs the full validation; the uploads and the request follow only if
            // every check passes.
            case R.id.tv_shop_sure:
                checkAndSubmit();
                break;
            case R.id.iv_shop_logo:
                // 选择图片
                ImageUtils.openPictureSelectorForResult(getActivityContext(), PictureTypeConfig.ofImage(),
                        1, true, 1);
                break;
            case R.id.ll_shop_type:
                // The soft keyboard is hidden first so it does not cover the picker that opens
                // once the class list arrives.
                hideKeyboard();
                // "0" asks for the top-level classes, the only level the picker offers.
                loadStoreClasses("0");
                break;
            case R.id.ll_shop_city:
                // The city chooser starts at pid "1" and layer "1", and returns province, city and
                // district IDs and names under request code 2.
                Intent cityIntent = new Intent(getActivityContext(), UserChooseCityActivity.class);
                cityIntent.putExtra("pid", "1");
                cityIntent.putExtra("layerId", "1");
                startActivityForResult(cityIntent, 2);
                break;
            case R.id.ll_shop_location:
                // The map location picker returns a PoiInfo under request code 3.
                startActivityForResult(new Intent(getActivityContext(), BMapLocationActivity.class), 3);
                break;

        }
    }

    private void bindClickListeners() {
        binding.ivShopLogo.setOnClickListener(this);
        binding.llShopType.setOnClickListener(this);
        binding.llShopCity.setOnClickListener(this);
        binding.llShopLocation.setOnClickListener(this);
        // The submit button is wired here, but bindStoreData hides it for states "1" and "2".
        binding.tvShopSure.setOnClickListener(this);
    }

    private void bindStoreData() {


        // Replaces the title bar back action so it follows the same confirm-while-editable rule as
        // onBackPressed.
        getTitleBarManager().getBackButton().setOnClickListener(v -> {
            if (null != storeDetail && !"3".equals(storeDetail.getAudioState())) {
                finish();
            } else {
                DialogUtils.showConfirmDialog(getActivityContext(), getResources().getString(R.string.quit_edit_out),
                        (materialDialog, dialogAction) -> {
                            materialDialog.dismiss();
                            if (HHSoftDialogActionEnum.POSITIVE == dialogAction) {
                                finish();
                            }
                        });
            }
        });
        // 初始化图片选择控件
        GalleryUploadImageView.Builder builder = new GalleryUploadImageView.Builder(getActivityContext());
        // The gallery holds up to 9 images in 3 columns spaced 14dp apart. On a 1080px-wide screen
        // at density 3, the total width is 1080 - 228 = 852px.
        builder.setMaxCount(9);
        builder.setColumnCount(3);
        builder.setSpacing(DensityUtils.dip2px(getActivityContext(), 14f));
        // 设置加载时候的默认图片
        builder.setDefaultImage(R.drawable.center_default_img);
        // 图片区域的宽是屏幕宽减去76dp
        builder.setTotalWidth(ScreenUtils.getScreenWidth(getActivityContext())
                - DensityUtils.dip2px(getActivityContext(), 76f));
        builder.setListener(new GalleryUploadImageView.OnImageActionListener() {

            @Override
            public void onShowImage(String url, ImageView imageView) {
            }

            @Override
            public void onDeleteImage(int position, String url) {
            }

            @Override
            public void onAddImage(int position) {
                // 点击添加图片
                ImageUtils.openPictureSelector(getActivityContext(), 1,
                        position, true);
            }

            @Override
            public void onImageClick(int position, List<GalleryUploadImageInfo> Imagelist) {
                // Local picks have only a thumb path, so each thumb is copied into the big-image
                // field before the browser opens. For server images this writes back the same URL.
                for (int i = 0; i < Imagelist.size(); i++) {
                    // 把缩略图的地址复制到大图的地址
                    Imagelist.get(i).setBigImage(Imagelist.get(i).thumbImage());
                }
                ImageUtils.openPictureBrowser(getActivityContext(), position,
                        (ArrayList<GalleryUploadImageInfo>) Imagelist);
            }
        });

        // With no record, the builder's default editability is kept. Otherwise the gallery is
        // editable only in state "3", matching setFieldsEnabled.
        if (null != storeDetail) {
            builder.setEditable("3".equals(storeDetail.getAudioState()));
        }

        binding.guivView.init(builder);


        // A null record gets an empty, enabled form with the submit button and the right-arrow
        // icons. Otherwise the audit state picks the layout, and the record's values are copied in
        // below.
        if (null == storeDetail) {
            // 申请开店
            setFieldsEnabled(true);
            binding.llShopStatue.setVisibility(View.GONE);
            binding.tvShopSure.setVisibility(View.VISIBLE);
            binding.tvShopType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.center_right, 0);
            binding.tvShopCity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.center_right, 0);
            binding.tvShopLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.center_right, 0);
        } else {
            if ("1".equals(storeDetail.getAudioState())) {
                // 审核中
                setFieldsEnabled(false);
                binding.llShopStatue.setVisibility(View.VISIBLE);
                binding.tvShopStatue.setText(getActivityContext().getString(R.string.apply_shop_under_review));
                binding.tvShopReason.setVisibility(View.GONE);
                binding.tvShopSure.setVisibility(View.GONE);
                binding.tvShopType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.tvShopCity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.tvShopLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else if ("2".equals(storeDetail.getAudioState())) {
                // 已开店
                setFieldsEnabled(false);
                binding.llShopStatue.setVisibility(View.GONE);
                binding.tvShopSure.setVisibility(View.GONE);
                binding.tvShopType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.tvShopCity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.tvShopLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else if ("3".equals(storeDetail.getAudioState())) {
                // 未通过
                setFieldsEnabled(true);
                binding.llShopStatue.setVisibility(View.VISIBLE);
                binding.tvShopStatue.setText(getActivityContext().getString(R.string.quit_edit_no_pass));
                binding.tvShopReason.setText(getActivityContext().getString(R.string.quit_edit_no_pass_reason) + storeDetail.getNoPassReason());
                binding.tvShopSure.setVisibility(View.VISIBLE);
                binding.tvShopType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.center_right, 0);
                binding.tvShopCity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.center_right, 0);
                binding.tvShopLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.center_right, 0);
            }
            // The form is filled for every state, including values outside "1" to "3", for which
            // none of the layout branches above runs.
            ImageLoadUtils.loadImage(getActivityContext(), R.drawable.center_shop_logo, storeDetail.getStoreLogo(),
                    binding.ivShopLogo);
            // logoUrl keeps the server URL so that an unchanged logo is not uploaded again.
            logoUrl = storeDetail.getStoreLogo();
            binding.etShopName.setText(storeDetail.getStoreName());
            binding.etShopContacts.setText(storeDetail.getStoreContacts());
            binding.etShopTel.setText(storeDetail.getStoreTelphone());
            binding.tvShopCity.setText(storeDetail.getCityName());
            // The IDs, coordinates and map address are restored into the fields submitStore reads,
            // so an edit that changes nothing resends the stored values.
            provinceId = storeDetail.getProvinceID();
            cityId = storeDetail.getCityID();
            districtId = storeDetail.getDistrictID();
            longitude = storeDetail.getLongitude();
            latitude = storeDetail.getLatitude();
            address = storeDetail.getStoreAddress();
            binding.tvShopType.setText(storeDetail.getClassName());
            classId = storeDetail.getClassID();
            secondClassId = storeDetail.getSecondClassID();
            // The map address and the typed detail address come from separate record fields, and
            // submitStore sends them separately.
            binding.tvShopLocation.setText(storeDetail.getStoreAddress());
            binding.etShopAddress.setText(storeDetail.getStoreDetailAddress());
            binding.etShopExplain.setText(storeDetail.getApplyDesc());

            // Each server image gets its gallery ID and the same URL as thumb, source and big
            // image. The thumb URL is what gets joined into galleryImgs when nothing new is
            // uploaded.
            List<GalleryUploadImageInfo> infoList = new ArrayList<>();
            if (null != storeDetail.getGalleryList() && storeDetail.getGalleryList().size() != 0) {
                for (int i = 0; i < storeDetail.getGalleryList().size(); i++) {
                    GalleryUploadImageInfo info = new GalleryUploadImageInfo();
                    info.setGalleryId(storeDetail.getGalleryList().get(i).getGalleryID());
                    info.setThumbImage(storeDetail.getGalleryList().get(i).getGalleryImg());
                    info.setSourceImage(storeDetail.getGalleryList().get(i).getGalleryImg());
                    info.setBigImage(storeDetail.getGalleryList().get(i).getGalleryImg());
                    infoList.add(info);
                }
            }
            // An empty list is set when the record has no gallery, so checkAndSubmit then requires
            // at least one new picture.
            binding.guivView.setImageList(infoList);
        }
    }

    private void setFieldsEnabled(boolean z) {
        // Toggles every input row together; the gallery's editability is set separately through
        // the builder in bindStoreData.
        binding.ivShopLogo.setEnabled(z);
        binding.etShopName.setEnabled(z);
        binding.llShopType.setEnabled(z);
        binding.etShopTel.setEnabled(z);
        binding.etShopContacts.setEnabled(z);
        binding.llShopCity.setEnabled(z);
        binding.llShopLocation.setEnabled(z);
        binding.etShopAddress.setEnabled(z);
        binding.etShopExplain.setEnabled(z);
    }

    private void loadStoreClasses(String pid) {
        // The response sets the page's load state even though the form is already visible: code
        // 101 switches it to no-data and any other failing code to failed. A network error runs an
        // empty callback and changes nothing.
        addCall("storeClassList", StoreApi.getStoreClassList(pid ,(call, response)-> {
            int code = response.code;
            switch (code) {
                case 100:
                    //成功
                    List<StoreClassInfo> infoList = (List<StoreClassInfo>) response.object;
                    storeClasses = infoList;
                    // The picker opens only when at least one class came back; an empty list still
                    // sets the success state.
                    if (null != infoList && infoList.size() > 0) {
                        showClassPicker();
                    }
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                case 101:
                    //没有数据
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    break;
                default:
                    //失败
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    break;
            }
        },(call, error) ->{

        }));
    }

    private void showClassPicker() {
        // Picker rows are the class names in list order, so the selected index maps straight back
        // into storeClasses.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < storeClasses.size(); i++) {
            list.add(storeClasses.get(i).getClassName());
        }

        OptionsPickerBuilder optionsPickerView = new OptionsPickerBuilder(getActivityContext(),
                (options1, option2, options3, v) -> {
                    // Only the first option column is used. For example, choosing the third row
                    // sets classId from storeClasses.get(2).
                    classId = storeClasses.get(options1).getClassID();
                    binding.tvShopType.setText(storeClasses.get(options1).getClassName());
                    secondClassId = "0";
                });

        optionsPickerView.setLineSpacingMultiplier(2.5f);
        OptionsPickerView pvOptions = optionsPickerView.build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    private void uploadLogoThenSubmit(String shopName, String shopContacts, String shopTel,
                                      String storeAddress, String storeDes) {
        // The logo path is wrapped as a one-item upload list with file type "16", and the flow
        // continues with the first URL returned.
        List<GalleryUploadImageInfo> images = new ArrayList<>();
        GalleryUploadImageInfo uploadInfo = new GalleryUploadImageInfo();
        uploadInfo.setThumbImage(logoUrl);
        images.add(uploadInfo);

        addCall("uploadFile", SystemApi.uploadFile("16", images,(call, response)-> {
            if (response.code == 100) {
                List<UploadFileReturnInfo> infos = (List<UploadFileReturnInfo>) response.object;
                if (null != infos && infos.size() > 0) {
                    String imgUrl = infos.get(0).getImgUrl();
                    // A first application has only local gallery images, so all of them are
                    // uploaded. When a changed logo is uploaded for an existing record, the
                    // gallery is handled as in checkAndSubmit's unchanged-logo branch.
                    if (null == storeDetail) {
                        uploadGalleryThenSubmit(shopName, shopContacts, shopTel, storeAddress,
                                storeDes, imgUrl);
                    } else {
                        List<GalleryUploadImageInfo> allGalleryList = binding.guivView
                                .getChooseImageList();
                        List<GalleryUploadImageInfo> localGalleryList = binding.guivView
                                .getLocalChooseImageList();

                        ProgressManager.getInstance().showProgressDialog(getActivityContext(),
                                R.string.waiting, false);
                        // With no local images, every entry already holds a server URL, and the
                        // URLs are joined with commas, e.g. a,b,c for three images.
                        if (null == localGalleryList || localGalleryList.size() == 0) {
                            String galleryImgs = "";
                            for (int i = 0; i < allGalleryList.size(); i++) {
                                if (i != allGalleryList.size() - 1) {
                                    galleryImgs += allGalleryList.get(i).thumbImage() + ",";
                                } else {
                                    galleryImgs += allGalleryList.get(i).thumbImage();
                                }
                            }
                            ProgressManager.getInstance().showProgressDialog(getActivityContext(),
                                    R.string.waiting, false);
                            submitStore(shopName, shopContacts, shopTel, storeAddress, storeDes,
                                    imgUrl, galleryImgs);
                        } else {
                            // Otherwise only the local images are uploaded and then merged back
                            // into the full list.
                            uploadNewGalleryImages(allGalleryList, localGalleryList, shopName,
                                    shopContacts, shopTel, storeAddress, storeDes, imgUrl);
                        }
                    }
                }
            } else {
                // On a failing code, the waiting dialog shown by checkAndSubmit is closed and the
                // server message is shown.
                ProgressManager.getInstance().dismissProgressDialog();
                ProgressManager.getInstance().showToast(getActivityContext(), response.message);
            }
        },(call, error) ->{
            // Network failures are passed to NetErrorHandler with the failed call.
            NetErrorHandler.handleError(getActivityContext(), call);
        }));
    }

    private void uploadNewGalleryImages(List<GalleryUploadImageInfo> allGalleryList,
                                        List<GalleryUploadImageInfo> localGalleryList, String shopName, String shopContacts, String shopTel,
                                        String storeAddress, String storeDes, String logoUrl) {
        // Only the local images are uploaded, with file type "17". The logoUrl parameter carries
        // the already uploaded or unchanged logo URL, not the field.
        addCall("uploadFile", SystemApi.uploadFile("17", localGalleryList,(call, response)-> {
            if (response.code == 100) {
                List<UploadFileReturnInfo> imgUrlInfo = (List<UploadFileReturnInfo>) response.object;
                // The returned URLs are written onto the last entries of the full list, assuming
                // the local images sit at the end in upload order. With 5 images and 2 URLs, j
                // runs from 3 to 4 and reads URLs 0 and 1.
                for (int j = allGalleryList.size() - imgUrlInfo.size(); j < allGalleryList
                        .size(); j++) {
                    GalleryUploadImageInfo item = allGalleryList.get(j);
                    UploadFileReturnInfo uploadInfo = imgUrlInfo
                            .get(j - (allGalleryList.size() - imgUrlInfo.size()));
                    item.setThumbImage(uploadInfo.getImgUrl());
                    item.setSourceImage(uploadInfo.getImgUrl());
                    item.setBigImage(uploadInfo.getImgUrl());

                }

                // Every entry now holds a server URL, so all thumbs are joined with commas in
                // display order.
                String galleryImgs = "";
                for (int m = 0; m < allGalleryList.size(); m++) {
                    if (m != allGalleryList.size() - 1) {
                        galleryImgs += allGalleryList.get(m).thumbImage() + ",";
                    } else {
                        galleryImgs += allGalleryList.get(m).thumbImage();
                    }
                }
                submitStore(shopName, shopContacts, shopTel, storeAddress, storeDes, logoUrl,
                        galleryImgs);

            } else {
                // A failing code closes the waiting dialog and shows the response text.
                ProgressManager.getInstance().dismissProgressDialog();
                ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
            }
        },(call, error) ->{
            NetErrorHandler.handleError(getActivityContext(), call);
        }));
    }

    private void uploadGalleryThenSubmit(String shopName, String shopContacts, String shopTel,
                                         String storeAddress, String storeDes, String logoUrl) {
        // This path serves a first application, where every gallery image is a local file, so the
        // whole chosen list is uploaded with file type "17".
        addCall("uploadFile", SystemApi.uploadFile("17", binding.guivView.getChooseImageList(),(call, response)-> {
            if (response.code == 100) {
                List<UploadFileReturnInfo> infos = (List<UploadFileReturnInfo>) response.object;
                if (null != infos && infos.size() > 0) {
                    // The gallery string is built from the returned URLs in response order, e.g.
                    // u1,u2 for two images.
                    String galleryImgs = "";
                    for (int i = 0; i < infos.size(); i++) {
                        if (i != infos.size() - 1) {
                            galleryImgs += (infos.get(i).getImgUrl()) + ",";
                        } else {
                            galleryImgs += infos.get(i).getImgUrl();
                        }
                    }
                    submitStore(shopName, shopContacts, shopTel, storeAddress, storeDes, logoUrl,
                            galleryImgs);
                }
            } else {
                ProgressManager.getInstance().dismissProgressDialog();
                ProgressManager.getInstance().showToast(getActivityContext(), response.message);
            }
        },(call, error) ->{
            NetErrorHandler.handleError(getActivityContext(), call);
        }));
    }

    private void submitStore(String shopName, String shopContacts, String shopTel,
                             String storeAddress, String storeDes, String logoUrl, String galleryImgs) {

        // Type "1" submits a new application; type "2" resubmits the existing record.
        String type = null == storeDetail ? "1" : "2";

        // address is the map-picked location and storeAddress the typed detail address. The IDs,
        // coordinates and classes come from the fields set by the pickers or by bindStoreData.
        addCall("storeadd", ShopApi.addStore(logoUrl, shopName, shopContacts, shopTel,
                provinceId, cityId, districtId, address, storeAddress, longitude, latitude,
                storeDes, classId, secondClassId, galleryImgs, type,(call, response) -> {
                    // Every answer closes the dialog and shows the server message. Only code 100
                    // returns RESULT_OK to the caller and closes this screen.
                    ProgressManager.getInstance().dismissProgressDialog();
                    ProgressManager.getInstance().showToast(getActivityContext(),
                            response.message);
                    if (response.code == 100) {
                        setResult(RESULT_OK);
                        finish();
                    }
                },(call, error) ->{
                    NetErrorHandler.handleError(getActivityContext(), call);
                }));
    }

    private void checkAndSubmit() {
        // The checks run in a fixed order and stop at the first failure, each with its own toast.
        // Type, city and location are checked by their label text, not by the stored IDs.
        if (TextUtils.isEmpty(logoUrl)) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_please_choose_logo);
            return;
        }
        String shopName = binding.etShopName.getText().toString();
        if (TextUtils.isEmpty(shopName)) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_input_name);
            return;
        }
        if (TextUtils.isEmpty(binding.tvShopType.getText().toString())) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_please_choose_type);
            return;
        }
        String shopContacts = binding.etShopContacts.getText().toString();
        if (TextUtils.isEmpty(shopContacts)) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_input_contacts);
            return;
        }
        String shopTel = binding.etShopTel.getText().toString();
        if (TextUtils.isEmpty(shopTel)) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_input_tel);
            return;
        }
        // A non-empty number is still rejected unless ValidateUtils.isMobile accepts it.
        if (!ValidateUtils.isMobile(shopTel)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.tel_format_error);
            return;
        }
        if (TextUtils.isEmpty(binding.tvShopCity.getText().toString())) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_please_choose_city);
            return;
        }
        if (TextUtils.isEmpty(binding.tvShopLocation.getText().toString())) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_please_choose_location);
            return;
        }
        String storeDetailAddress = binding.etShopAddress.getText().toString();
        if (TextUtils.isEmpty(storeDetailAddress)) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_please_input_address);
            return;
        }

        // At least one gallery image, local or already on the server, is required.
        if (0 == binding.guivView.getChooseImageSize()) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_please_choose_shop_img);
            return;
        }
        String storeDes = binding.etShopExplain.getText().toString();
        if (TextUtils.isEmpty(storeDes)) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.apply_shop_please_input_explain);
            return;
        }
        // A first application always uploads the logo first and then the whole gallery.
        if (null == storeDetail) {
            // 第一次申请开店
            ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
            uploadLogoThenSubmit(shopName, shopContacts, shopTel, storeDetailAddress, storeDes);
        } else {
            // An http logo is the unchanged URL from the store record, so the logo upload is
            // skipped and only the gallery is resolved. A local path means a new logo was picked
            // and must be uploaded first.
            if (logoUrl.startsWith("http")) {
                List<GalleryUploadImageInfo> allGalleryList = binding.guivView
                        .getChooseImageList();
                List<GalleryUploadImageInfo> localGalleryList = binding.guivView
                        .getLocalChooseImageList();

                ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting,
                        false);
                // The gallery is handled as in uploadLogoThenSubmit: existing URLs are joined when
                // nothing is local; otherwise only the local images are uploaded.
                if (null == localGalleryList || localGalleryList.size() == 0) {
                    String galleryImgs = "";
                    for (int i = 0; i < allGalleryList.size(); i++) {
                        if (i != allGalleryList.size() - 1) {
                            galleryImgs += allGalleryList.get(i).thumbImage() + ",";
                        } else {
                            galleryImgs += allGalleryList.get(i).thumbImage();
                        }
                    }
                    ProgressManager.getInstance().showProgressDialog(getActivityContext(),
                            R.string.waiting, false);
                    submitStore(shopName, shopContacts, shopTel, storeDetailAddress, storeDes,
                            logoUrl, galleryImgs);
                } else {
                    uploadNewGalleryImages(allGalleryList, localGalleryList, shopName,
                            shopContacts, shopTel, storeDetailAddress, storeDes, logoUrl);
                }
            } else {
                // 已经修改过店铺logo
                ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting,
                        false);
                uploadLogoThenSubmit(shopName, shopContacts, shopTel, storeDetailAddress, storeDes);
            }
        }

    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and a focused view with a
        // window token exists, so with nothing focused the call does nothing.
        if (inputMethodManager.isActive()) {
            if (null != getCurrentFocus() && null != getCurrentFocus().getWindowToken()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
