/*
 * Shows the shopping cart as merchant groups of goods and acts as the CartView for
 * ShopCartPresenter. The presenter owns the cart data and calls back into showCartItems,
 * setTotalPrice, setSelectAllState, setCartMode and the toast methods, while clicks are passed to
 * the presenter as group and child positions. initData builds the views, registers with EventBus,
 * attaches the presenter, and either opens LoginActivity or switches the load state to LOADING.
 * reload runs on pull-to-refresh, on a ShopCartRefreshEvent and when the fragment is shown again.
 * It asks the presenter for the cart and separately fetches the invalid goods shown in a list
 * footer. cartType and editMode hold normal or edit mode, and the tag on chooseAllLayout holds the
 * select-all state.
 */
package app.cart.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.goods.GoodsInfoActivity;
import com.calvora.onlineshopkeeper.activity.user.goods.InstanceOrderActivity;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartAllInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.customview.HHAtMostListView;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.imp.ItemClickListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui.BaseFragment;
import app.kit.utils.DialogUtils;
import app.shopcart.adapter.ShopCartCheckAdapter;
import app.shopcart.adapter.ShopCartMerchantAdapter;
import app.api.GoodsCartApi;
import app.binding.ShopCartBinding;
import app.model.ShopCartRefreshEvent;
import app.goods.spec.popup.NumPadDialog;
import shopcart.presenter.CartView;
import shopcart.presenter.ShopCartPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCartFragment extends BaseFragment implements CartView,
        View.OnClickListener, ShopCartCheckAdapter.OnChildClickListener {

    private ShopCartBinding binding;
    private ShopCartPresenter presenter;
    /**
     * Mode last set by setCartMode: 1 is edit mode and 0 is normal mode. The bottom button reads
     * it to choose between delete and settle.
     */
    private int cartType;
    /**
     * True while the cart is in edit mode. The status text flips it in onClick, and setCartMode
     * sets it as well.
     */
    private boolean editMode;

    /**
     * Adapter for the valid cart groups. It is rebuilt on each showCartItems, and refreshAdapter
     * and mode switches act only on this adapter.
     */
    private ShopCartMerchantAdapter adapter;
    /**
     * Adapter for the invalid-goods list inside the footer, rebuilt on each showInvalidGoods.
     */
    private ShopCartMerchantAdapter invalidAdapter;

    private LinearLayout clearLayout;
    private HHAtMostListView invalidListView;

    /**
     * Created once with the fragment and reused for every manual quantity entry.
     */
    private NumPadDialog amountDialog = new NumPadDialog();
    /**
     * Footer of the cart list holding the clear button and the invalid-goods list. It is hidden
     * until invalid goods arrive.
     */
    private View footerView;

    /**
     * 隐藏空视图
     */
    private void hideEmptyView() {
        // Only hides the no-data view. The bottom bar stays as it is until setCartMode makes it
        // visible.
        binding.noDataLayout.setVisibility(View.GONE);

    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        // Also hides the bottom bar, so there are no total or pay button over an empty cart.
        binding.noDataLayout.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.GONE);

    }

    /**
     * 加载购物车
     */
    private void loadShopCart() {
        // Requests the list with the fixed argument "1" and treats the result as the invalid
        // goods. A code other than 100, or a network error, hides the footer.
        GoodsCartApi.getShopCartList("1", (call, response) -> {
            if (100 == response.code) {
                ArrayList<ShopCartAllInfo> invalidDatas = (ArrayList<ShopCartAllInfo>) response.object;
                showInvalidGoods(invalidDatas);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }, (call, error) -> footerView.setVisibility(View.GONE));
    }

    /**
     * clearLayout comes from the footer, so initViews must run before this. reload calls this each
     * time, and each call replaces the previous listeners on the same views.
     */
    private void bindClickListeners() {
        binding.statusText.setOnClickListener(this);
        binding.chooseAllLayout.setOnClickListener(this);
        binding.bottomButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);


    }

    /**
     * Inflates the cart layout into the base frame container and sets up pull-to-refresh.
     */
    private void initViews() {
        binding = ShopCartBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
        //初始化下拉刷新
        getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Without a login, a pull ends the refresh at once and opens the login screen
                // instead of reloading.
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    refreshLayout.finishRefresh();
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                } else {
                    reload();
                }
            }
        });

        // The footer is inflated with no parent and then attached to the cart list. Its clear
        // button and invalid list are looked up from the footer view rather than from the binding.
        footerView = LayoutInflater.from(getSafeContext()).inflate(R.layout.footer_shop_cart_lv,
                null);
        clearLayout = (LinearLayout) findViewCompat(footerView, R.id.ll_clear);
        invalidListView = (HHAtMostListView) findViewCompat(footerView, R.id.lv_invalid_good_list);
        binding.checkListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        super.initData();
        // Removes the base title bar contents; this screen relies on its own status text.
        getTitleBarManager().getContainer().removeAllViews();
        initViews();
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(ShopCartFragment.this);
        presenter = new ShopCartPresenter();
        presenter.attachView(this);

        // Tapping the no-data view switches the state back to LOADING.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA,
                v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        // A guest is sent to LoginActivity and the load state is left unchanged.
        if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
            startActivity(new Intent(getSafeContext(), LoginActivity.class));
        } else {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        }
    }

    @Override
    protected void reload() {
        // Passes fixed arguments and the refresh layout to the presenter, which then reports the
        // groups through showCartItems.
        presenter.loadCart(getSafeContext(), "0", 0, getRefreshLayout());
        bindClickListeners();
        // The state is set to SUCCESS at once, without waiting for the cart request, and the
        // invalid goods are fetched in parallel.
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
        loadShopCart();
    }

    @Override
    public void startOrder(ArrayList<String> ids, String cartIds) {
        Log.i("zly", "vSureOrder: " + ids);
        Intent intent = new Intent(getSafeContext(), InstanceOrderActivity.class);
        intent.putStringArrayListExtra("cartIdList", ids)
                .putExtra("cardIDs", cartIds).putExtra("mark", "4");
        startActivity(intent);
    }


    @Override
    public void showToast(String tip) {
        ProgressManager.getInstance().showToast(getSafeContext(), tip);
    }

    @Override
    public void showCartItems(ArrayList<ShopCartAllInfo> data) {
        Log.i("zly", "vSetPageInfo:数据==================== " + data);
        setTotalPrice(new String[]{"0.00", "0.00"});
        setCartMode(0);
        binding.chooseAllLayout.setTag(1);
        binding.chooseAllIcon.setBackground(getResources().getDrawable(R.drawable.unselected_gray));

        adapter = new ShopCartMerchantAdapter(getSafeContext(), cartType, data, this, "1", new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                switch (view.getId()) {
                    case R.id.iv_item_check_list_select_all:
                        // A group's select-all icon toggles that whole group through the presenter
                        // by position.
                        presenter.toggleGroupCheck(position);
                        break;
                    case R.id.tv_item_check_list_shop_name:
                        presenter.openStore(position);

                        break;
                    default:
                        break;
                }
            }

        });
        binding.checkListView.setAdapter(adapter);
    }

    @Override
    public void openStore(String id) {
        // 进入商家
        Intent intent = new Intent(getSafeContext(), StoreInfoActivity.class);
        intent.putExtra("store_id", id);
        startActivity(intent);
    }

    @Override
    public void hideLoadingDialog() {
        ProgressManager.getInstance().dismissProgressDialog();
    }


    @Override
    public void setTotalPrice(String[] value) {
        //总金额
        binding.totalPriceText.setText(getString(R.string.rmb_unit) + value[0]);
    }

    @Override
    public void setSelectAllState(int state) {
        binding.chooseAllLayout.setTag(state);

        if (state == 0) { // 全选
            binding.chooseAllIcon.setBackground(getResources().getDrawable(R.drawable.selected_red));
        } else if (state == 1) { // 未全选
            binding.chooseAllIcon.setBackground(getResources().getDrawable(R.drawable.unselected_gray));
        }
    }

    @Override
    public void showTipRes(int resID) {
        ProgressManager.getInstance().showToast(getSafeContext(), resID);
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onChildClick(int groupPosition, int childPosition, View view) {
        switch (view.getId()) {
            case R.id.ll_item_check_list_choose:
                presenter.toggleItemCheck(groupPosition, childPosition);
                break;

            // 减一号商品
            case R.id.iv_item_check_list_jian:
                presenter.reduceBuyNum(getSafeContext(), "0", groupPosition, childPosition);
                break;

            // 加一号商品
            case R.id.iv_item_check_list_jia:
                presenter.increaseNum(getSafeContext(), groupPosition, childPosition);
                break;

            // 手工输入商品数量
            case R.id.tv_item_check_list_amount:
                // The dialog gets the presenter's groups and the presenter itself, so the number
                // entered is applied through the presenter.
                amountDialog.show(getSafeContext(), groupPosition, childPosition,
                        presenter.getCartGroups(), presenter);
                break;

            // 进入商品详情
            case R.id.iv_train_grade_occlusion:
            // The occlusion view and the goods image both open the goods details with mark "1".
            case R.id.iv_item_check_list_img:
                startActivity(new Intent(getSafeContext(), GoodsInfoActivity.class)
                        .putExtra("store_goods_id", presenter.getCartGroups()
                                .get(groupPosition).getShopCartList()
                                .get(childPosition).getGoodsID()).putExtra("mark", "1"));
                break;

            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyShopCartRefrash(ShopCartRefreshEvent event) {
        reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on. Request code 0 removes the checked goods from the cart, and
        // request code 1 switches the load state back to LOADING.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                presenter.removeCheckedGoods();
            }
            if (requestCode == 1) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);

            }
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {

            // 全选、全不选
            case R.id.ll_check_list_choose_all:
                // The tag holds the value from setSelectAllState or showCartItems. Tag 1, meaning
                // not all are selected, calls toggleAllCheck(0), and any other tag calls
                // toggleAllCheck(1).
                int selectAll = (Integer) binding.chooseAllLayout.getTag();
                if (selectAll == 1)
                    presenter.toggleAllCheck(0);
                else
                    presenter.toggleAllCheck(1);
                break;

            // 清空失效商品
            case R.id.ll_clear:
                // 清空所有失效宝贝
                DialogUtils.showConfirmDialog(getSafeContext(),
                        getString(R.string.xian_shang_sc_clear_invalid_goods),
                        (dialog, type) -> {
                            // The dialog closes for any action, but only the positive action
                            // clears the invalid goods.
                            dialog.dismiss();
                            if (HHSoftDialogActionEnum.POSITIVE == type) {
                                //清空失效宝贝
                                presenter.removeInvalidGoods(getSafeContext(), "1");
                            }
                        });
                break;

            // 底部按钮
            case R.id.tv_check_list_bottom_btn:

                // 是否为编辑状态
                if (cartType == 1) {
                    // 删除选中的商品
                    presenter.deleteCheckedGoods(getSafeContext(), "0");
                } else if (cartType == 0) {
                    // 去结算
                    presenter.goSettle();
                }
                break;
            case R.id.tv_status:
                // Leaving edit mode calls switchPage(0) and puts the adapter in display mode 0.
                // Entering edit mode uses 1 for both, so the presenter and the adapter always
                // switch together.
                if (editMode) {
                    // 完成
                    presenter.switchPage(0);
                    binding.statusText.setText(getString(R.string.sc_manager));
                    // 非编辑状态
                    if (adapter != null) {
                        adapter.setDisplayMode(0);
                        adapter.notifyDataSetChanged();
                    }
                    editMode = false;
                } else {
                    // 管理
                    presenter.switchPage(1);
                    // 编辑状态
                    if (adapter != null) {
                        adapter.setDisplayMode(1);
                        adapter.notifyDataSetChanged();
                    }
                    binding.statusText.setText(getString(R.string.sc_finished));
                    editMode = true;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached only when the fragment itself is destroyed, not when its view
        // is.
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in the same view lifecycle in which initData registered.
        EventBus.getDefault().unregister(ShopCartFragment.this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads the cart and the invalid goods.
        if (!hidden) {
            reload();
        }
    }

    @Override
    public void showLoadingRes(int resID) {
        ProgressManager.getInstance().showToast(getSafeContext(), resID);
    }

    @Override
    public void showInvalidGoods(ArrayList<ShopCartAllInfo> data) {
        // An empty or null list hides the footer, which also hides the clear button.
        if (data == null || data.size() == 0) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }

        // Clicks on invalid-goods groups are ignored. Child clicks are resolved against this
        // invalid-goods list, and only the goods image opens the details.
        invalidAdapter = new ShopCartMerchantAdapter(getSafeContext(), cartType, data, new ShopCartCheckAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int groupPosition, int childPosition, View view) {
                switch (view.getId()) {
                    case R.id.iv_train_grade_occlusion:
                    case R.id.iv_item_check_list_img:
                        startActivity(new Intent(getSafeContext(), GoodsInfoActivity.class)
                                .putExtra("store_goods_id", data.get(groupPosition).getShopCartList()
                                        .get(childPosition).getGoodsID()).putExtra("mark", "1"));
                        break;
                    default:
                        break;
                }
            }
        }, "2", new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        // The invalid list lives inside the main list's footer, so it scrolls below the valid
        // goods.
        invalidListView.setAdapter(invalidAdapter);
    }

    @Override
    public void onLoadStatusChanged(HHSoftLoadStatus status) {
        // LOADING and NODATA both show the empty view. Only SUCCESS hides it. Any other status
        // also hides the bottom bar.
        if (HHSoftLoadStatus.LOADING == status) {
            showEmptyView();
        } else if (HHSoftLoadStatus.NODATA == status) {
            showEmptyView();
        } else if (HHSoftLoadStatus.SUCCESS == status) {
            hideEmptyView();
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
            showEmptyView();
        }
    }


    @Override
    public void setCartMode(int mode) {
        this.cartType = mode;
        if (mode == 1) {
            // 编辑状态
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.bottomButton.setText(R.string.sc_delete);
            binding.statusText.setText(getString(R.string.sc_finished));
            editMode = true;
        } else if (mode == 0) {
            // 非编辑状态
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.bottomButton.setText(R.string.goods_to_pay);
            binding.statusText.setText(getString(R.string.sc_manager));
            editMode = false;
        }
    }
}
