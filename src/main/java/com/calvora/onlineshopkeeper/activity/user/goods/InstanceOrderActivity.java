/*
 * Drives the order-confirmation screen for a set of shopping-cart items. reload fetches the
 * confirmation data for the cart ids and the user's location, then initStoreList fills in
 * per-store defaults, computes the first total and builds the store list with a footer grid of
 * draw numbers. Item clicks then change the shown total in steps, using the text in
 * preferPriceTotal as the running total, and may open the address list, whose answer comes back
 * through onActivityResult with request code 10000. The pay button checks addresses and the
 * draw-number choice, serializes one parameter object per store with Gson and submits it. A
 * successful submit refreshes the cart through EventBus, opens the payment screen and closes this
 * one. Every click path reads storeList and orderConfirmInfo, so they only work after a successful
 * reload.
 */
package com.calvora.onlineshopkeeper.activity.user.goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserAddressListActivity;
import com.calvora.onlineshopkeeper.activity.user.order.PayActivity;
import com.calvora.onlineshopkeeper.model.AddressInfo;
import com.calvora.onlineshopkeeper.model.ExplainInfo;
import com.calvora.onlineshopkeeper.model.user.GoodsInfoBean;
import com.calvora.onlineshopkeeper.model.user.goods.OrderConfirmInfo;
import com.calvora.onlineshopkeeper.model.user.order.InstanceOrderInfo;
import com.calvora.onlineshopkeeper.model.user.order.OrderParamsInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.customview.HHAtMostGridView;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.imp.ItemClickListener;

import app.order.adapter.DrawNumberAdapter;
import app.order.adapter.StoreOrderAdapter;
import app.binding.InstanceOrderBinding;
import app.api.OrderApi;
import app.api.GoodsCartApi;
import app.api.SystemApi;
import app.model.GoodsBeanHolder;
import app.model.ShopCartRefreshEvent;
import app.base.BaseLoadActivity2;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class InstanceOrderActivity extends BaseLoadActivity2 implements View.OnClickListener{
    /**
     * Confirmation data from the last successful reload; its address fields are also overwritten
     * by onActivityResult and then copied into stores that switch to door delivery.
     */
    OrderConfirmInfo orderConfirmInfo;

    private List<OrderConfirmInfo.DrawNumberInfo> drawNumberList;
    private List<OrderConfirmInfo.StoreInfo> storeList;
    private InstanceOrderBinding binding;
    private HHAtMostGridView gridView;
    private DrawNumberAdapter drawNumberAdapter;
    /**
     * Id sent with the order as the draw number; "0" means none and is forced back to "0" at
     * submit when no store joins the free-charge option.
     */
    private String selectedDrawNumberId;
    private String defaultDeliveryType;
    /**
     * Cart ids from the "cardIDs" intent extra, passed unchanged to the confirmation request.
     */
    private String cardIds = "";
    /**
     * Flat door-delivery fee as text; it stays "0" until updateTotal copies it from the
     * confirmation data.
     */
    private String deliveryAmount = "0";
    private String isOpenDelivery = "0";
    /**
     * Percentage rate for the free-charge option; the fee for one store is ceil(goodsTotal * rate
     * / 100).
     */
    private String freeChargeRate;
    private StoreOrderAdapter storeAdapter;
    /**
     * Read from the intent in onCreate and only logged there.
     */
    private ArrayList<String> cartIdList;

    /**
     * Sets the same defaults as the field initializers, so a new instance starts with no draw
     * number and no delivery fee.
     */
    public InstanceOrderActivity() {
        selectedDrawNumberId = "0";
        defaultDeliveryType = "";
        deliveryAmount = "0";
        isOpenDelivery = "0";
        cardIds = "";
    }

    /**
     * 获取乡村享免费的规则说明
     */
    private void loadExplainDetail() {
        // Requests the rule text under the id "7" and shows it in a dialog only when the response
        // code is 100; the caller shows the progress dialog and this success callback dismisses
        // it.
        addCall("explainSettingDetail",
                SystemApi.getExplainSettingDetail("7", (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    int code = response.code;
                    if (100 == code) {
                        ExplainInfo explainInfo = (ExplainInfo) response.object;
                        showFreeRuleDialog(explainInfo.getExplainContent());
                    }
                }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }
    /**
     * 初始化商户列表
     */
    private void initStoreList() {
        // 获取选择的抽奖码
        checkSelectedDrawNumber();
        // 初始化部分字段的值
        defaultDeliveryType = orderConfirmInfo.getDefaultDeliveryType();
        // These values come from the server before the loop because the loop may rewrite
        // defaultDeliveryType per store.
        isOpenDelivery = orderConfirmInfo.getIsOpenDelivery();
        freeChargeRate = orderConfirmInfo.getFreeChargeRate();
        // The delivery-type rule below reassigns the shared field, so once any store flips "1" to
        // "2" every later store also gets "2"; updateTotal runs after the loop, so its total uses
        // the type set here.
        for(int i=0;i<storeList.size();i++){
            OrderConfirmInfo.StoreInfo storeInfo = storeList.get(i);
            // Every store starts with address id "0", so a store left on door delivery blocks
            // payment in hasDeliveryMissingAddress until an address is chosen.
            storeInfo.setUser_address_id("0");
            storeInfo.setUserName(orderConfirmInfo.getConsignee());
            storeInfo.setUserPhone(orderConfirmInfo.getTelphone());
            storeInfo.setUserAddress(orderConfirmInfo.getAddressDetail());
            if ("0".equals(isOpenDelivery) && "1".equals(defaultDeliveryType)){
                defaultDeliveryType = "2";
            }
            storeInfo.setDefaultDeliveryType(defaultDeliveryType);
        }
        // Must run before the adapter is built: updateTotal copies deliveryAmount and
        // isOpenDelivery from the confirmation data, and the adapter receives those fields in the
        // next statement.
        updateTotal();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        storeAdapter = new StoreOrderAdapter(getActivityContext(), storeList,freeChargeRate,deliveryAmount,isOpenDelivery, new ItemClickListener() {


            @Override
            public void onItemClick(int position, View view) {


                // position indexes storeList directly, so adapter positions and list order must
                // match.
                OrderConfirmInfo.StoreInfo storeInfo = storeList.get(position);

                switch (view.getId()) {



                    case R.id.tv_order_free://点击乡村享免费
                        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
                        loadExplainDetail();
                        break;
                    case R.id.iv_check_free:
                        //判断该商家是否可以参与享免费活动
                        if ("0".equals(storeInfo.getIsCanFreeCharge())){
                            // Stores marked "0" for getIsCanFreeCharge cannot toggle the option;
                            // the total and footer are left as they are.
                            ProgressManager.getInstance().showToast(getActivityContext(), R.string.store_not_can_yu_free_activity);
                            return;
                        }
                        List<OrderConfirmInfo.StoreInfo.GoodsInfo> goodsList = storeInfo.getGoodsList();
                        //商品总价
                        Double goodsTotalPrice = 0.00;
                        // Recomputes this store's goods total the same way updateTotal does; a
                        // line with an empty buy count is skipped, and a non-numeric price or
                        // count would throw.
                        for (int i = 0; i < goodsList.size(); i++) {
                            String goods_price = goodsList.get(i).getGoodsPrice();
                            String buyNum = goodsList.get(i).getBuyNum();
                            if (!TextUtils.isEmpty(buyNum)) {
                                //计算商品的小计：商品的数量*商品的单价
                                Double goodsSubPrice = Double.parseDouble(goods_price) * Integer.parseInt(buyNum);
                                //累加商品的小计得到商品的总价
                                goodsTotalPrice += goodsSubPrice;
                            }
                        }
                        //判断此时的 该商家的选择乡村享免费的状态
                        String isSelectedFree = storeInfo.getIsSelectedFree();
                        // Only "0" and "1" change anything below; any other value only refreshes
                        // the row.
                        Log.i("order", "adapterClickListener: "+isSelectedFree);

                        // Selecting adds the store's fee to the shown total. Example: goods 45.50
                        // at rate 3 gives ceil(1.365) = 2, so a shown 50.00 becomes 52.00; the
                        // Locale.US format keeps a dot that Double.parseDouble can read back.
                        if ("0".equals(isSelectedFree)){//未被选中
                            //更改选择乡村享免费的状态
                            storeInfo.setIsSelectedFree("1");
                            //当前显示的总价
                            String preferPriceTotal = binding.preferPriceTotal.getText().toString();
                            //加上该商家参与乡村享免费需要支付的金额
                            Double perUserPayFreeChargeRateBuyTheGoods = Double.parseDouble(preferPriceTotal) + Math.ceil(goodsTotalPrice * Double.parseDouble(freeChargeRate) / 100);
                            //更新总价
                            binding.preferPriceTotal.setText(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(perUserPayFreeChargeRateBuyTheGoods));
                            //判断抽奖码布局是否需要展示
                            if (storeAdapter.getFooterView().getVisibility() == View.GONE) {
                                // The footer is shown on the first selection and the preselected
                                // draw number, if any, is read again into selectedDrawNumberId.
                                storeAdapter.getFooterView().setVisibility(View.VISIBLE);
                                //检测选中的抽奖码的id
                                checkSelectedDrawNumber();
                            }
                        }else if("1".equals(isSelectedFree)){
                            // Deselecting hides the draw-number footer only when no other store
                            // still has the option selected, then takes the same ceil fee back off
                            // the shown total.
                            storeInfo.setIsSelectedFree("0");
                            if (hasFreeChargeSelected()) {
                                storeAdapter.getFooterView().setVisibility(View.VISIBLE);
                            } else {
                                storeAdapter.getFooterView().setVisibility(View.GONE);
                            }
                            //当前显示的总价
                            String preferPriceTotal = binding.preferPriceTotal.getText().toString();
                            //减去该商家参与乡村享免费需要支付的金额
                            Double perUserPayFreeChargeRateBuyTheGoods = Double.parseDouble(preferPriceTotal) - Math.ceil(goodsTotalPrice * Double.parseDouble(freeChargeRate) / 100);
                            //更新总价
                            binding.preferPriceTotal.setText(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(perUserPayFreeChargeRateBuyTheGoods));
                        }
                        // Only this row is redrawn; the total was changed in place, not recomputed
                        // by updateTotal.
                        storeAdapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_to_store_come_undone://选择到店自提
                        // Pickup never needs an address, so the id is reset to "0" and
                        // hasDeliveryMissingAddress no longer counts this store.
                        storeInfo.setUser_address_id("0");
                        // The fee is removed only when delivery charging is on and the store was
                        // on door delivery, so tapping pickup twice removes it once.
                        if ("1".equals(isOpenDelivery) && "1".equals(storeInfo.getDefaultDeliveryType())) {
                            String toPayMoney = binding.preferPriceTotal.getText().toString().trim();
                            // Switching from door delivery to pickup subtracts the flat delivery
                            // fee from the shown total.
                            double toPay = Double.parseDouble(toPayMoney) - Double.parseDouble(TextUtils.isEmpty(deliveryAmount) ? "0" : deliveryAmount);
                            binding.preferPriceTotal.setText(NumberUtils.formatDecimal(toPay, 2));
                        }
                        storeInfo.setDefaultDeliveryType("2");
                        storeAdapter.setFocusedPosition(-1);
                        storeAdapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_door_to_door_delivery://选择上门送货
                        // The fee is added only when the store was not already on door delivery,
                        // so repeated taps do not add it again.
                        if ("1".equals(isOpenDelivery) && !"1".equals(storeInfo.getDefaultDeliveryType())) {
                            String toPayMoney = binding.preferPriceTotal.getText().toString().trim();
                            // Switching to door delivery from another type adds the fee.
                            double toPay = Double.parseDouble(toPayMoney) + Double.parseDouble(TextUtils.isEmpty(deliveryAmount) ? "0" : deliveryAmount);
                            binding.preferPriceTotal.setText(NumberUtils.formatDecimal(toPay, 2));
                        }
                        storeInfo.setDefaultDeliveryType("1");
                        // Uses the order-level address, which onActivityResult overwrites with the
                        // most recently chosen address for any store, and shows what is sent.
                        storeInfo.setUser_address_id(orderConfirmInfo.getAddressID());
                        storeInfo.setUserName(orderConfirmInfo.getConsignee());
                        storeInfo.setUserPhone(orderConfirmInfo.getTelphone());
                        storeInfo.setUserAddress(orderConfirmInfo.getAddressDetail());
                        storeAdapter.setFocusedPosition(-1);
                        storeAdapter.notifyItemChanged(position);
                        break;
                    case R.id.ll_door_to_door_delivery://上门送货选择地址
                        // Both the delivery-address row and the no-address row open the address
                        // list with the row position, which comes back in onActivityResult under
                        // request code 10000.
                        startActivityForResult(new Intent(getActivityContext(), UserAddressListActivity.class)
                                .putExtra("pos", position).putExtra("mark", "1"), 10000);
                        break;
                    case R.id.ll_no_user_info://没有收货地址
                        startActivityForResult(new Intent(getActivityContext(), UserAddressListActivity.class)
                                .putExtra("pos", position).putExtra("mark", "1"), 10000);
                        break;
                    default:
                        break;
                }
            }
        });
        // The footer is attached inside initDrawNumberGrid, after the adapter exists, because it
        // calls storeAdapter.setFooterView.
        binding.recyclerView.setAdapter(storeAdapter);
        //初始化Recyclerview的尾部 抽奖码布局
        initDrawNumberGrid();
        //根据选择乡村享免费的状态，来决定抽奖码布局是否需要展示
        if (hasFreeChargeSelected()) {
            // Initial footer visibility follows the free-charge flags the server returned for each
            // store.
            storeAdapter.getFooterView().setVisibility(View.VISIBLE);
        } else {
            storeAdapter.getFooterView().setVisibility(View.GONE);
        }
    }
    /**
     * 初始化Recyclerview的尾部 抽奖码布局
     */
    private void initDrawNumberGrid() {
        // The footer is inflated without a parent and handed to the store adapter, which places
        // it.
        View footer = LayoutInflater.from(getActivityContext()).inflate(R.layout.footer_instance_order_rv, null);
        gridView = findViewCompat(footer, R.id.gridView);
        drawNumberAdapter = new DrawNumberAdapter(getActivityContext(), drawNumberList, new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A draw number that came preselected from the server (getIsSelect "1") locks the
                // choice: the tap only shows a toast.
                if(checkSelectedDrawNumber()){
                    ProgressManager.getInstance().showToast(getActivityContext(), R.string.user_can_not_re_choosed_draw_num);
                    return;
                }
                // Marks exactly one entry through setIsHasSelect and clears the rest, then stores
                // its id for the submit call.
                for (int i = 0; i < drawNumberList.size(); i++) {
                    OrderConfirmInfo.DrawNumberInfo drawNumberInfo = drawNumberList.get(i);
                    if (i == position) {
                        drawNumberInfo.setIsHasSelect("1");
                    } else {
                        drawNumberInfo.setIsHasSelect("0");
                    }
                }
                selectedDrawNumberId = drawNumberList.get(position).getDrawNumberID();
                drawNumberAdapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(drawNumberAdapter);
        storeAdapter.setFooterView(footer);
    }

    /**
     * Only the pay button is wired here; store rows and draw numbers get their listeners through
     * their adapters.
     */
    private void setListeners() {
        binding.toPay.setOnClickListener(this);
    }

    private void initContentView() {
        getFrameContainer().removeAllViews();
        // The layout replaces whatever the base class had in the frame container, so
        // initContentView must run before binding is used.
        binding = InstanceOrderBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
    }

    /**
     * 根据规则内容显示规则
     *
     * @param str 规则内容
     */
    private void showFreeRuleDialog(String str) {
        // 创建dialog对象
        final Dialog dialog = new Dialog(getActivityContext(), R.style.ZenviRix_Dialog_Base);
        View view = View.inflate(getActivityContext(), R.layout.activity_instance_order_free_rule, null);
        LinearLayout ll = findViewCompat(view, R.id.ll);
        TextView tvRule = findViewCompat(view, R.id.tv_rule);
        TextView tvSure = findViewCompat(view, R.id.tv_sure);

        //获取屏幕的宽度
        int width = ScreenUtils.getScreenWidth(getActivityContext());
        // Dialog content width is the screen width minus 24dp on each side. Example: 1080px wide
        // at density 3 gives 1080 - 2 * 72 = 936px.
        int i1 = width - DensityUtils.dip2px(getActivityContext(), 24.0f) * 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils.dip2px(getActivityContext(), 24.0f), 0, DensityUtils.dip2px(getActivityContext(), 24.0f), 0);
        layoutParams.width = i1;
        // Height is five thirds of that width; 936px wide gives 1560px high.
        layoutParams.height = i1* 5 / 3;
        ll.setLayoutParams(layoutParams);
        tvRule.setText(str);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        //展示对话框一定要放在setContentView下面
        dialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 100);
        // The dialog closes only through the confirm text, not by touching outside.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The window width is set after show, to the same screen width minus 24dp on each side
        // used for the content.
        params.width = ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(), 24.0f) * 2; // 宽度为屏幕宽度减去两侧边距
        dialog.getWindow().setAttributes(params);
    }

    /***
     * 计算商品数量和总价（含配送费）
     */
    private void updateTotal() {
        // Refreshes the delivery settings from the confirmation data on each call; later clicks
        // use these field values.
        isOpenDelivery = orderConfirmInfo.getIsOpenDelivery();
        deliveryAmount = orderConfirmInfo.getDeliveryAmount();
        Double total = 0.0;
        //商品数量
        int goods_count = 0;
        //遍历所有商家
        for (int i = 0; i < storeList.size(); i++) {
            OrderConfirmInfo.StoreInfo storeInfo = storeList.get(i);
            String distributionType = storeInfo.getDefaultDeliveryType();
            List<OrderConfirmInfo.StoreInfo.GoodsInfo> goodsList = storeInfo.getGoodsList();
            //商品总价
            Double goodsTotalPrice = 0.00;
            // A store's goods total is the sum of price × count; lines with an empty count add
            // neither money nor units to goods_count.
            for (int j = 0; j < goodsList.size(); j++) {
                String goods_price = goodsList.get(j).getGoodsPrice();
                String buyNum = goodsList.get(j).getBuyNum();
                if (!TextUtils.isEmpty(buyNum)) {
                    goods_count+=Integer.parseInt(buyNum);
                    //计算商品的小计：商品的数量*商品的单价
                    Double goodsSubPrice = Double.parseDouble(goods_price) * Integer.parseInt(buyNum);
                    //累加商品的小计得到商品的总价
                    goodsTotalPrice += goodsSubPrice;
                }
            }
            // The flat fee is added once per store on door delivery, and only when delivery
            // charging is on.
            if ("1".equals(distributionType)) {//上门送货
                if ("1".equals(isOpenDelivery)) {//如果开启了配送费
                    total+=Double.parseDouble(TextUtils.isEmpty(deliveryAmount)||deliveryAmount==null?"0":deliveryAmount);
                }

            }
            // Example: store A has 2 × 10.00 on door delivery with fee 5 gives 25; store B has 1 ×
            // 30.00 with the option at rate 3 gives 30 + ceil(0.9) = 31; the total is 56.00 and
            // the count is 3.
            if ("1".equals(storeInfo.getIsSelectedFree())) {
                total += Math.ceil(goodsTotalPrice * Double.parseDouble(freeChargeRate) / 100);
            }
            //总价 等于商品的小计累加（商品的总价累加 + 配送费）
            total +=  goodsTotalPrice;
        }
        //更新商品的数量
        binding.buyNum.setText(""+goods_count);
        // The Locale.US pattern always writes a dot and two decimals, which the click handlers
        // parse back as the running total.
        binding.preferPriceTotal.setText(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(total));
    }

    /**
     * 判断用户是否选择过乡村享免费
     */
    private boolean hasFreeChargeSelected() {
        // Scans every store and returns true if at least one has the free-charge flag "1"; an
        // empty list gives false.
        boolean hasFreeCharge = false;
        for (int i = 0; i < storeList.size(); i++) {
            OrderConfirmInfo.StoreInfo storeInfo = storeList.get(i);
            if ("1".equals(storeInfo.getIsSelectedFree())) {
                hasFreeCharge = true;
            }
        }
        return hasFreeCharge;
    }

    /**
     * 判断是否有选择上门送货但没有收货地址的商家
     */
    private boolean hasDeliveryMissingAddress() {
        // A store counts as missing an address when it is on door delivery ("1") and its address
        // id is still "0"; the first match returns.
        for (int i = 0; i < storeList.size(); i++) {
            OrderConfirmInfo.StoreInfo storeInfo = storeList.get(i);
            if ("1".equals(storeInfo.getDefaultDeliveryType())
                    && "0".equals(storeInfo.getUser_address_id())) {
                return true;
            }
        }
        return false;
    }


    private void submitOrder(String data ) {
        storeList.get(0).getDistance();
        // The progress dialog is dismissed in the success callback.
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        addCall("addOrderShopCart",
                OrderApi.addOrderShopCart(data,selectedDrawNumberId, (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    int code = response.code;
                    // Only code 100 leads on to payment; other codes leave the screen open.
                    if (100 == code) {
                        //购物车数量清空并且刷新
                        EventBus.getDefault().post(new GoodsBeanHolder(0, new GoodsInfoBean()));
                        EventBus.getDefault().post(new ShopCartRefreshEvent());
                        //进入支付页面
                        InstanceOrderInfo instanceOrderInfo = (InstanceOrderInfo) response.object;
                        // isCanyuFree is taken from the store flags at the time of the response;
                        // the amounts come from the server response, not from the shown total.
                        startActivity(new Intent(getActivityContext(), PayActivity.class)
                                .putExtra("pay_mark","2")
                                .putExtra("order_sn",instanceOrderInfo.getOrderSN())
                                .putExtra("goodsTotalPrice",instanceOrderInfo.getOrderTotalPrice())
                                .putExtra("orderJoinFreeAmount",instanceOrderInfo.getOrderJoinFreeAmount())
                                .putExtra("isCanyuFree",hasFreeChargeSelected()?"1":"0")
                                .putExtra("classIDs",instanceOrderInfo.getClassIDs()));
                        //该页面可以直接finish
                        finish();
                    }
                }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }



    /**
     * Builds one entry per store, in storeList order, for the JSON sent to addOrderShopCart.
     */
    private List<OrderParamsInfo> buildOrderParams() {
        List<OrderParamsInfo> paramsList=new ArrayList<>();

        for (int i = 0; i < storeList.size(); i++) {
            OrderConfirmInfo.StoreInfo storeInfo = storeList.get(i);
            OrderParamsInfo orderParamsInfo = new OrderParamsInfo();
            // Store index is 1-based, so the first store is 1.
            orderParamsInfo.setStore_index(i + 1);
            String storeID = storeInfo.getStoreID();
            orderParamsInfo.setStore_id(Integer.parseInt(storeID));
            List<OrderConfirmInfo.StoreInfo.GoodsInfo> GoodsInfoList = storeInfo.getGoodsList();
            StringBuilder cart_ids = new StringBuilder();
            // Cart ids are joined with commas and wrapped in braces. Example: cart ids 12 and 15
            // give "{12,15}"; a store with no goods gives "{}".
            for (int j = 0; j < GoodsInfoList.size(); j++) {
                OrderConfirmInfo.StoreInfo.GoodsInfo GoodsInfo = GoodsInfoList.get(j);
                if (j==GoodsInfoList.size()-1){
                    cart_ids.append(GoodsInfo.getShopCartID());
                }else {
                    cart_ids.append(GoodsInfo.getShopCartID()).append(",");
                }

            }
            Log.i("order", "toPingjieParams: "+cart_ids.toString());
            orderParamsInfo.setCart_ids("{"+cart_ids.toString()+"}");
            orderParamsInfo.setIs_join(storeInfo.getIsSelectedFree());//是否参与享免费 0 不参与 1参与
            String storeNote = storeInfo.getNoteStr();
            // A null or empty note is sent as an empty memo rather than left out.
            if(storeNote!=null&& !TextUtils.isEmpty(storeNote)){
                orderParamsInfo.setMemo(storeNote);
            }else{
                orderParamsInfo.setMemo("");
            }
            orderParamsInfo.setDistance(storeInfo.getDistance());
            // "0" is sent for stores on pickup; Integer.parseInt throws if the address id is not
            // numeric.
            orderParamsInfo.setUser_address_id(Integer.parseInt(storeInfo.getUser_address_id()));
            paramsList.add(orderParamsInfo);

        }
        return paramsList;
    }


    /**
     * 检测选中的抽奖码
     */
    private boolean checkSelectedDrawNumber() {
        // Returns true when any draw number has getIsSelect "1" and copies its id into
        // selectedDrawNumberId; if several match, the last one wins.
        boolean hasSelected = false;
        for (int i = 0; i < drawNumberList.size(); i++) {
            OrderConfirmInfo.DrawNumberInfo drawNumberInfo = drawNumberList.get(i);
            String isSelected = drawNumberInfo.getIsSelect();
            if ("1".equals(isSelected)) {
                selectedDrawNumberId = drawNumberInfo.getDrawNumberID();
                hasSelected = true;
            }
        }
        return hasSelected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before the content is built; cardIds is what reload later sends.
        cartIdList = getIntent().getStringArrayListExtra("cartIdList");
        cardIds = getIntent().getStringExtra("cardIDs");
        getIntent().getStringExtra("mark");
        Log.i("order", "onCreate: 立即下单页面==cartIdsList=="+cartIdList);
        Log.i("order", "onCreate: 立即下单页面=cartIds==="+cardIds);
        for(int i=0;i<cartIdList.size();i++){
            Log.i("order", "onCreate: 立即下单页面=11111==="+cartIdList.get(i));
        }
        getTitleBarManager().getTitleTextView().setText(getString(R.string.instance_order_title));
        initContentView();
        setListeners();
        // Tapping the no-data view puts the screen back into the loading state.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v ->
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    /**
     * 加载确认订单信息（商家列表、抽奖码）
     */
    @Override
    protected void reload() {
        String latitude = UserSessionUtils.getLatitude(getActivityContext());
        // Sends longitude, latitude and the cart ids; code 100 fills the screen, 101 shows the
        // no-data state, any other code or a network error shows the failed state.
        addCall("orderConfirmShopCart",
                GoodsCartApi.confirmOrderFromShopCart(UserSessionUtils.getLongitude(getActivityContext()), latitude, cardIds, (call, response) -> {
                    int code = response.code;
                    if (100 == code) {
                        // storeList and drawNumberList are the lists inside this object, so
                        // changes made to them by clicks go straight into orderConfirmInfo.
                        orderConfirmInfo = (OrderConfirmInfo) response.object;
                        drawNumberList = orderConfirmInfo.getDrawNumberList();
                        storeList = orderConfirmInfo.getStoreList();
                        //初始化商户列表
                        initStoreList();
                        getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    }else if (101 == code){
                        getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    }
                    else {
                        getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    }
                }, (call, error) -> {
                    NetErrorHandler.handleError(getActivityContext(), call);
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled address pick leaves every store as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 地址获取
        if (requestCode == 10000) {
            // pos is the store row sent with the request; -1 means the result had no position and
            // is ignored.
            int pos = data.getIntExtra("pos", -1);
            AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
            if (pos != -1) {
                //更新最外层的 addressId
                orderConfirmInfo.setAddressID(addressInfo.getAddressID());
                orderConfirmInfo.setConsignee(addressInfo.getConsignee());
                orderConfirmInfo.setTelphone(addressInfo.getTelphone());
                orderConfirmInfo.setAddressDetail(addressInfo.getUserAddress()+addressInfo.getAddressDetail());
                //更新商家层用户收获地址
                OrderConfirmInfo.StoreInfo storeInfo = storeList.get(pos);
                storeInfo.setUser_address_id(addressInfo.getAddressID());
                storeInfo.setUserName(addressInfo.getConsignee());
                storeInfo.setUserPhone(addressInfo.getTelphone());
                // The displayed address is the two address parts joined with no separator.
                storeInfo.setUserAddress(addressInfo.getUserAddress()+addressInfo.getAddressDetail());
                storeAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.to_pay) {// 结算
            //判断是否有送货地址
            if (hasDeliveryMissingAddress()) {
                ProgressManager.getInstance().showToast(getActivityContext(), R.string.instance_order_free_deliver_method);
                return;
            }

            //如果参与了乡村享免费活动，则必需选择抽奖码
            if (hasFreeChargeSelected()){
                if (TextUtils.isEmpty(selectedDrawNumberId) || selectedDrawNumberId =="0"){
                    ProgressManager.getInstance().showToast(getActivityContext(), R.string.instance_order_free_not_hint);
                    return;
                }
            }
            // Without the option, no draw number is sent, even if one was picked earlier.
            if (!hasFreeChargeSelected()){
                selectedDrawNumberId ="0";//未参与享免费时不传抽奖码
            }
            Log.i("order", "onClick: "+cardIds);

            Gson gson=new Gson();
            Log.i("order", "onClick: "+gson.toJson(buildOrderParams()));
            // The parameter list is built again here, so the JSON sent reflects the store state at
            // the moment of the tap.
            submitOrder(gson.toJson(buildOrderParams()));
        }
    }

}
