/*
 * Displays one store, identified by the "store_id" extra, with a collapsing header, a
 * goods/gallery/monitor pager and a cart bar. reload() fetches the detail with the saved
 * coordinates and, only on success, replaces the title bar with the inflated binding, wires
 * listeners, fills the header and requests the cart summary, so binding and storeDetail exist only
 * after that point. The cart badge text doubles as the state read by the cart and pay buttons, and
 * it is re-fetched on every GoodsBeanHolder event. refreshFlag decides whether leaving returns
 * RESULT_OK to the caller.
 */
package com.calvora.onlineshopkeeper.activity.user.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.goods.InstanceOrderActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.model.user.MonitorInfo;
import com.calvora.onlineshopkeeper.model.user.StoreDetailInfo;
import com.calvora.onlineshopkeeper.model.user.StoreGalleyInfo;
import com.calvora.onlineshopkeeper.model.user.StoreGoodsClassInfo;
import com.calvora.onlineshopkeeper.model.user.goods.GoodCartNUmInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.base.BaseLoadActivity2;
import app.fragment.adapter.TitledFragmentAdapter;
import lib.sdk.util.NavigationUtils;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;
import app.binding.StoreInfoBinding;
import app.api.GoodsCartApi;
import app.api.StoreApi;
import app.model.GoodsBeanHolder;
import app.store.fragment.MonitorFragment;
import app.store.fragment.StoreGalleryFragment;
import app.store.fragment.StoreGoodsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StoreInfoActivity extends BaseLoadActivity2 implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private StoreInfoBinding binding;
    private String storeId = "";
    /**
     * Phone from the last loaded detail; it starts empty so the dial button shows a toast until a
     * number arrives.
     */
    private String phone;
    /**
     * Last loaded detail; its follow flag is changed in place by toggleFollow and read by the
     * click and scroll handlers.
     */
    private StoreDetailInfo storeDetail;
    private List<StoreGalleyInfo> galleries;
    private List<MonitorInfo> monitors;
    private List<StoreGoodsClassInfo> goodsClasses;
    private List<Fragment> contentFragments;
    /**
     * Copied from the "isRefresh" extra; only the value "1" makes leaving the screen set
     * RESULT_OK.
     */
    private String refreshFlag = "0";

    public StoreInfoActivity() {
        this.phone = "";
    }

    /**
     * Fetches this store's cart summary and opens InstanceOrderActivity with its cart ID string,
     * sent both as the "cardIDs" extra and as a one-element "cartIdList". On a non-100 code the
     * dialog is closed and nothing else happens; transport errors go to NetErrorHandler.
     */
    private void submitCartOrder() {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        addCall("shopCartDetail", GoodsCartApi.getShopCartDetail(storeId, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            if (100 == response.code) {
                GoodCartNUmInfo shopCartInfo = (GoodCartNUmInfo) response.object;
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(shopCartInfo.getCartids());
                Intent intent = new Intent(getActivityContext(),
                        InstanceOrderActivity.class);
                intent.putExtra("cardIDs", shopCartInfo.getCartids());
                intent.putStringArrayListExtra("cartIdList", arrayList);
                startActivity(intent);
            }
        }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }

    /**
     * Re-reads the cart summary and writes it to the bar: the total price is always shown, while
     * the count badge is hidden and reset to "0" when the count is null, empty or "0". Example:
     * totalNum "3" shows a visible badge of "3", which the cart and pay buttons later parse.
     */
    private void refreshCartBadge() {
        addCall("shopCartDetail", GoodsCartApi.getShopCartDetail(storeId, (call, response) -> {
            if (100 == response.code) {
                GoodCartNUmInfo shopCartInfo = (GoodCartNUmInfo) response.object;
                String totalNum = shopCartInfo.getTotalNum();
                if (totalNum == null || TextUtils.isEmpty(totalNum) || totalNum.equals("0")) {
                    binding.goodsNumsText.setVisibility(View.GONE);
                    binding.goodsNumsText.setText("0");
                    binding.preferPriceTotalText.setText(shopCartInfo.getTotalPrice());
                } else {
                    binding.goodsNumsText.setVisibility(View.VISIBLE);
                    binding.goodsNumsText.setText(shopCartInfo.getTotalNum());
                    binding.preferPriceTotalText.setText(shopCartInfo.getTotalPrice());
                }
            }
        }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }

    /**
     * Type "1" marks the store followed and "2" unfollowed, judging by the flag and icon set
     * below; the response message is toasted for every code. On success the local flag and icon
     * change so the next tap sends the opposite type, and the count is refreshed; any other type
     * updates only the count.
     */
    private void toggleFollow(String type) {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        addCall("addOrdelStoreAttention", StoreApi.addOrDelStoreAttention(storeId, type, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
            if (100 == response.code) {
                String resultJson = response.result;
                JSONObject object = new JSONObject(resultJson);
                // optString gives an empty string when the field is absent, and that is what
                // reaches the count formatter.
                String followNum = object.optString("followNum");
                if ("1".equals(type)) {
                    storeDetail.setIsFollow("1");
                    binding.collectImage.setImageResource(R.drawable.has_collect);
                } else if ("2".equals(type)) {
                    storeDetail.setIsFollow("0");
                    binding.collectImage.setImageResource(R.drawable.collect_tran);
                }
                binding.storeFocusText.setText(FormatUtils.formatCount(followNum));
            }
        }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }

    /**
     * Fills the header from storeDetail and builds the three content pages; it relies on binding
     * from setupToolbar() and the lists copied in reload(). A follow value other than "0" or "1"
     * leaves the icon as it was.
     */
    private void bindStoreInfo() {
        String isFollow = storeDetail.getIsFollow();
        if ("0".equals(isFollow)) {
            binding.collectImage.setImageResource(R.drawable.collect_tran);
        } else if ("1".equals(isFollow)) {
            binding.collectImage.setImageResource(R.drawable.has_collect);
        }
        binding.storeNameText.setText(storeDetail.getStoreName());
        // The same logo URL is drawn twice: rounded as the store logo and full-size as the header
        // background.
        ImageLoadUtils.loadRoundImage(getActivityContext(), R.drawable.default_img_4_3, storeDetail.getStoreLogo(),binding.storeLogoImage, new int[]{5, 5, 5, 5});
        ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_img_4_3, storeDetail.getStoreLogo(),binding.topBgImage);
        // Labels are cleared first so binding again does not duplicate them.
        binding.storeTypesLayout.removeAllViews();
        int margin = DensityUtils.dip2px(getActivityContext(), 3f);
        List<StoreDetailInfo.LabelInfo> storeLabels = storeDetail.getLabelList();
        if (storeLabels != null && storeLabels.size() > 0) {
            binding.storeTypesLayout.setVisibility(View.VISIBLE);
            // One LayoutParams is shared by every label: a 6 dp right gap and a 3 dp bottom gap,
            // both derived from the 3 dp margin.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
            layoutParams.setMargins(0, 0, 2 * margin, margin);
            for (int i = 0; i < storeLabels.size(); i++) {
                String labelName = storeLabels.get(i).getLabelContent();
                View labelView = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_flex, null);
                TextView labelText = labelView.findViewById(R.id.tv_flex);
                labelText.setText(labelName);
                binding.storeTypesLayout.addView(labelView, layoutParams);
            }
        } else {
            binding.storeTypesLayout.setVisibility(View.GONE);
        }
        String notice = storeDetail.getStoreNotice();
        if (notice != null && !TextUtils.isEmpty(notice)) {
            binding.noticeLayout.setVisibility(View.VISIBLE);
            binding.multiTextMarquee.startWithText(notice);
        } else {
            binding.noticeLayout.setVisibility(View.GONE);
        }
        binding.storeLocaText.setText(String.format(getString(R.string.store_distence_hint), FormatUtils.formatDistance(storeDetail.getDistance())));
        binding.storeViewsNumText.setText(FormatUtils.formatCount(storeDetail.getBrowseNum()));
        binding.storeSaleText.setText(FormatUtils.formatCount(storeDetail.getMonthSaleNum()));
        binding.storeFocusText.setText(FormatUtils.formatCount(storeDetail.getFollowNum()));
        String address = storeDetail.getStoreAddress();
        binding.storeAddressText.setText(address.trim());
        phone = storeDetail.getStoreTelphone();
        // Page order goods, gallery, monitor must match the child order of columnRadioGroup, since
        // onPageSelected and onCheckedChanged map between them by index.
        contentFragments = new ArrayList<>();
        contentFragments.add(StoreGoodsFragment.newInstance(goodsClasses));
        contentFragments.add(StoreGalleryFragment.newInstance(galleries));
        contentFragments.add(MonitorFragment.newInstance(monitors));
        binding.viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), getActivityContext(), contentFragments));
        // A limit of 3 with three pages keeps all of them alive.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.addOnPageChangeListener(this);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void bindClickListeners() {
        binding.backImage.setOnClickListener(this);
        binding.collectImage.setOnClickListener(this);
        binding.callPhoneImage.setOnClickListener(this);
        binding.toPayText.setOnClickListener(this);
        binding.columnRadioGroup.setOnCheckedChangeListener(this);
        binding.shopCartFrame.setOnClickListener(this);
        binding.storeAddressLayout.setOnClickListener(this);
    }

    /**
     * Swaps the base frame content for the inflated store layout and installs its toolbar as the
     * action bar; every other use of binding depends on this running first.
     */
    private void setupToolbar() {
        getFrameContainer().removeAllViews();
        binding = StoreInfoBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
        if (Build.VERSION.SDK_INT >= 23) {
            binding.toolbar.setPadding(0, DensityUtils.dip2px(getActivityContext(), 25), 0, 0);
        }
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setTitle("");
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Scroll fraction is the absolute offset over the total scroll range: below 0.1
                // the toolbar is transparent, otherwise white, and an unfollowed store's icon
                // switches between the transparent and gray variants. Example: range 400 and
                // offset -30 give 0.075 (transparent); -60 gives 0.15 (white). A zero range gives
                // NaN or Infinity, both of which fail the test, so white is chosen.
                if (Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange() < 0.1) {
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    if ("0".equals(storeDetail.getIsFollow())) {
                        binding.collectImage.setImageResource(R.drawable.collect_tran);
                    }
                } else {
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    if ("0".equals(storeDetail.getIsFollow())) {
                        binding.collectImage.setImageResource(R.drawable.collect_gray);
                    }
                }
            }
        });
    }

    /**
     * Longitude is passed before latitude in this call. Order on success matters: the old title
     * bar is cleared, setupToolbar() creates binding, and only then are listeners, header data and
     * the cart badge bound. Code 101 shows the no-data view; other codes and errors show the
     * failed view.
     */
    @Override
    protected void reload() {
        String latitude = UserSessionUtils.getLatitude(getActivityContext());
        String longitude = UserSessionUtils.getLongitude(getActivityContext());
        addCall("goodsDetail", StoreApi.getStoreDetail(storeId, longitude, latitude, (call, response) -> {
            int code = response.code;
            if (100 == code) {
                storeDetail = (StoreDetailInfo) response.object;
                // The three page lists are copied from the detail before bindStoreInfo() hands
                // them to the fragments.
                galleries = storeDetail.getGalleryList();
                monitors = storeDetail.getMonitorList();
                goodsClasses = storeDetail.getClassList();
                getTitleBarManager().getContainer().removeAllViews();
                setupToolbar();
                bindClickListeners();
                bindStoreInfo();
                refreshCartBadge();
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
            } else if (101 == code) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
            } else {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            }
        }, (call, error) -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
        }));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab row in step with swipes by checking the radio child at the same index;
     * checking a button that is already checked fires no change, so this does not loop with
     * onCheckedChanged.
     */
    @Override
    public void onPageSelected(int position) {
        binding.columnRadioGroup.check(binding.columnRadioGroup.getChildAt(position).getId());
    }

    /**
     * Finishes directly, returning RESULT_OK only when refreshFlag is "1"; a missing extra leaves
     * it null, which counts as not set.
     */
    @Override
    public void onBackPressed() {
        if ("1".equals(refreshFlag)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's index among the group's children is used as the page index.
        binding.viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_call_phone:
                if (phone == null || TextUtils.isEmpty(phone)) {
                    ProgressManager.getInstance().showToast(getActivityContext(), R.string.store_phone_no);
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.iv_collect:
                // Follow state maps to the request type: "0" sends "1", "1" sends "2", anything
                // else sends "0", for which toggleFollow changes only the count.
                String flag = "2";
                String isFollow = storeDetail.getIsFollow();
                if ("0".equals(isFollow)) {
                    flag = "1";
                } else if ("1".equals(isFollow)) {
                    flag = "2";
                } else {
                    flag = "0";
                }
                toggleFollow(flag);
                break;
            case R.id.iv_collect_top:
                flag = "2";
                isFollow = storeDetail.getIsFollow();
                if ("0".equals(isFollow)) {
                    flag = "1";
                } else if ("1".equals(isFollow)) {
                    flag = "2";
                } else {
                    flag = "0";
                }
                toggleFollow(flag);
                break;
            case R.id.iv_back_top:
                finish();
                break;
            case R.id.frame_shop_cart:
                // The badge text is the count written by refreshCartBadge. Example: "3" gives 3,
                // so MainActivity opens with showIndex 3 and this screen closes; an empty badge or
                // a count of 0 shows the choose-goods toast instead.
                String cartNum = binding.goodsNumsText.getText().toString();
                if (cartNum == null || TextUtils.isEmpty(cartNum)) {
                    ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.sc_please_choose_goods));
                    return;
                }
                if (NumberUtils.toInt(cartNum, 0) > 0) {
                    startActivity(new Intent(getActivityContext(), MainActivity.class).putExtra("showIndex", 3));
                    finish();
                } else {
                    ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.sc_please_choose_goods));
                }
                break;
            case R.id.ll_store_address:
                NavigationUtils.openNavigation(getActivityContext(), getLinearContainer(), storeDetail.getLatitude(),
                        storeDetail.getLongitude(), storeDetail.getStoreAddress());
                break;
            case R.id.to_pay:
                // The trimmed badge count must be a non-zero number before checkout starts.
                String number = binding.goodsNumsText.getText().toString().trim();
                if (number == null || TextUtils.isEmpty(number) || Integer.parseInt(number) == 0) {
                    ProgressManager.getInstance().showToast(getActivityContext(), getResources().getString(R.string.store_info_please_choose_good));
                    return;
                }
                ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
                submitCartOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // storeId is sent with every request this screen makes.
        storeId = getIntent().getStringExtra("store_id");
        refreshFlag = getIntent().getStringExtra("isRefresh");
        registerEventBus();
        //设置点击无数据状态界面重新加载的点击事件
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        // onCreate only sets the loading state; the page content is built later in reload(), which
        // the shown code never calls itself.
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        // The base title bar's back button follows the same refreshFlag rule as onBackPressed.
        getTitleBarManager().getBackButton().setOnClickListener(v -> {
            if ("1".equals(refreshFlag)) {
                setResult(RESULT_OK);
            }
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus() in onCreate, so a destroyed activity receives no more cart
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any GoodsBeanHolder event, delivered on the main thread, re-fetches the cart summary; the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodNumChnage(GoodsBeanHolder myEvent) {
        refreshCartBadge();
    }
}
