/*
 * Hosts five bottom tabs and swaps their fragments in one container. Tab clicks go through onClick
 * to switchFragment and checkTab, which share currentIndex and rely on radioButtons and the
 * fragments array having the same order; the shipping and cart tabs first send logged-out users to
 * the login screen. The cart badge is refreshed on every resume and on each ShopCartRefreshEvent.
 * Whenever the process comes to the foreground, a server flag may raise a dialog whose button
 * closes the activity.
 */
package com.calvora.onlineshopkeeper.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.hhsoftsdkkit.utils.ToastUtils;
import com.zenvirix.modules.version.VersionUtils;

import app.base.BaseLoadActivity;
import app.api.GoodsCartApi;
import app.api.ShopApi;
import app.model.ShopCartRefreshEvent;
import app.cart.ui.CenterFragment;
import app.cart.ui.HomeFragment;
import app.cart.ui.ShopCartFragment;
import app.cart.ui.StoreHomeFragment;
import app.ui.delivery.DeliveryAddressFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 项目主界面
 */
public class MainActivity extends BaseLoadActivity implements View.OnClickListener, LifecycleObserver {
    private RadioButton mainRadio, storeRadio, cartRadio, shippingRadio, mineRadio;
    private TextView shopCartNumText; //购物车数量
    private RadioGroup radioGroup;

    /**
     * Filled in createContentView in the same order as the fragments array, so a list index is
     * also a fragment index.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    FragmentTransaction fragmentTransaction;
    Fragment[] fragments;
    /**
     * Index of the fragment shown; it starts at 0, matching the only fragment that initFragments
     * adds.
     */
    int currentIndex;

    /**
     * Epoch milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled; key repeats while held and the up
        // event go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        long currentTimeMillis = System.currentTimeMillis();
        // A press more than 3000 ms after the last toast shows the toast again and restarts the
        // window: presses at 0 ms and 2000 ms finish the activity, while presses at 0 ms and 3500
        // ms show the toast twice.
        if (currentTimeMillis - lastBackPressTime > 3000L) {
            ToastUtils.getInstance().showToast(getActivityContext(), R.string.exit_soft);
            lastBackPressTime = currentTimeMillis;
        } else {
            finish();
        }
    }

    private void refreshShopCartCount() {
        // The badge shows the list size, for example 3 items show "3"; an empty list, a response
        // code other than 100 or a failed request all hide it.
        addCall("shopCartList", GoodsCartApi.getShopCartList("0", (call, response) -> {
            if (100 == response.code) {
                final List list = (List) response.object;
                if (list.size() == 0) {
                    shopCartNumText.setVisibility(View.GONE);
                } else {
                    shopCartNumText.setVisibility(View.VISIBLE);
                    shopCartNumText.setText(list.size() + "");
                }
            } else {
                shopCartNumText.setVisibility(View.GONE);
            }
        }, (call, error) -> shopCartNumText.setVisibility(View.GONE)));
    }

    /**
     * Only the first fragment is added here; the others are added on first use by switchFragment,
     * so their views are not built until their tab is opened.
     */
    private void initFragments() {
        //5个fragment
        fragments = new Fragment[]{
                new HomeFragment(),         //首页
                new StoreHomeFragment(),//店铺信息
                new DeliveryAddressFragment(),
                new ShopCartFragment(),    //购物车
                new CenterFragment()       //个人中心
        };

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_main, fragments[0]);
        fragmentTransaction.commit();
    }

    private void bindTabListeners() {
        mainRadio.setOnClickListener(this);
        storeRadio.setOnClickListener(this);
        shippingRadio.setOnClickListener(this);
        cartRadio.setOnClickListener(this);
        mineRadio.setOnClickListener(this);
    }

    private View createContentView() {
        View contentView = View.inflate(getActivityContext(), R.layout.activity_main, null);
        radioGroup = contentView.findViewById(R.id.radiomenu);
        mainRadio = contentView.findViewById(R.id.rb_main);
        storeRadio = contentView.findViewById(R.id.rb_store);
        shippingRadio = contentView.findViewById(R.id.rb_main_shipping);
        cartRadio = contentView.findViewById(R.id.rb_shopping_cart);
        mineRadio = contentView.findViewById(R.id.rb_mine);
        shopCartNumText = contentView.findViewById(R.id.tv_shop_cart_num);
        radioButtons.add(mainRadio);
        radioButtons.add(storeRadio);
        radioButtons.add(shippingRadio);
        radioButtons.add(cartRadio);
        radioButtons.add(mineRadio);
        return contentView;
    }

    /**
     * Runs on every process-level start, not only this activity's, because the observer is
     * registered on ProcessLifecycleOwner; adding it also replays ON_START if the app is already
     * in the foreground. A code of 100 whose JSON has isUse equal to "1" shows the dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppToForeground() {
        addCall("userIsue", ShopApi.getUserIssueState((call, response) -> {
            if (100 == response.code) {
                String object = response.result;
                JSONObject jsonObject = new JSONObject(object);
                if ("1".equals(jsonObject.optString("isUse"))) {
                    showUnusedDialog();
                }
            }
        }, (call, error) -> {
        }));
    }

    /**
     * Checks exactly the button at the given index and unchecks all others, so indexes follow the
     * radioButtons order.
     */
    private void checkTab(int mCurrentSelected) {
        for (int i = 0; i < radioButtons.size(); i++) {
            if (i == mCurrentSelected) {
                radioButtons.get(i).setChecked(true);
            } else {
                radioButtons.get(i).setChecked(false);
            }
        }
    }

    /**
     * Selecting the shown tab again does nothing. Otherwise the current fragment is hidden rather
     * than removed, so it keeps its state, and a fragment not yet attached is added first. The
     * index must be 0 to 4; any other value throws when the array is read.
     */
    private void switchFragment(int showPosition) {
        if (currentIndex == showPosition) {
            return;
        }
        // 修改 FragmentTransaction 事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[currentIndex]);
        if (!fragments[showPosition].isAdded()) {
            transaction.add(R.id.fl_main, fragments[showPosition]);
            transaction.show(fragments[showPosition]);
        } else {
            transaction.show(fragments[showPosition]);
        }
        // commitAllowingStateLoss lets the switch run even after state has been saved, for example
        // from onNewIntent; such a change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();

        // 更新 index
        currentIndex = showPosition;
    }

    /**
     * Builds a screen-wide dialog that touching outside does not close; its confirm button
     * dismisses it and finishes the activity. Nothing is shown once the activity is finishing or
     * destroyed, since a dialog cannot be shown on a dead window.
     */
    private void showUnusedDialog() {
        final Dialog alertDialog = new Dialog(getActivityContext(), R.style.ZenviRix_Dialog_Base);
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_unuse_dialog, null);
        TextView tv_sure = findViewCompat(view, R.id.tv_sure);
        alertDialog.setContentView(view);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(), 0f);
        alertDialog.getWindow().setAttributes(lp);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        if (isFinishing() || isDestroyed() || alertDialog.isShowing()) {
            return;
        }
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().getFragments();
        // Passes the result to every attached fragment, hidden ones included, since any of them
        // may have started the request.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_main:
                switchFragment(0);
                checkTab(0);
                break;
            case R.id.rb_store:
                switchFragment(1);
                checkTab(1);
                break;
            case R.id.rb_main_shipping:
                // A logged-out user goes to LoginActivity and the button is unchecked again, so
                // the shown fragment and currentIndex stay as they were.
                if (!UserSessionUtils.isLoggedIn(getActivityContext())) {
                    shippingRadio.setChecked(false);
                    startActivity(new Intent(getActivityContext(), LoginActivity.class));
                    return;
                } else {
                    switchFragment(2);
                    checkTab(2);
                    radioGroup.clearCheck();
                }

                break;
            case R.id.rb_shopping_cart:
                if (!UserSessionUtils.isLoggedIn(getActivityContext())) {
                    cartRadio.setChecked(false);
                    startActivity(new Intent(getActivityContext(), LoginActivity.class));
                    return;
                } else {
                    switchFragment(3);
                    checkTab(3);
                    radioGroup.clearCheck();
                }
                break;
            case R.id.rb_mine:
                switchFragment(4);
                checkTab(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's load container is emptied before this layout is added, so only the tab
        // layout shows.
        getLoadManager().getContainer().removeAllViews();
        getContentLayout().addView(createContentView());

        bindTabListeners();
        initFragments();
        VersionUtils.getInstance().updateNewVersion(getActivityContext(), this, false);
        // Both registrations are undone in onDestroy; EventBus holds its subscribers, so leaving
        // it registered would keep this activity reachable.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The showIndex extra picks the tab, defaulting to 0; for 2 and 3 the radio group is
        // cleared after checking, as onClick does for those tabs.
        int showPosition = intent.getIntExtra("showIndex", 0);
        Log.i("zly", "onNewIntent: " + showPosition);
        switchFragment(showPosition);
        checkTab(showPosition);
        if (showPosition == 2 || showPosition == 3) {
            radioGroup.clearCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshShopCartCount();
    }

    /**
     * Delivered on the main thread so the badge views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShopCart(ShopCartRefreshEvent event) {
        refreshShopCartCount();
    }

}
