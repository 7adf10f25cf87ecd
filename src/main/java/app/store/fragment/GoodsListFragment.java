/*
 * Shows one category of store goods as a single list sorted by sales or price, with row buttons
 * that open the goods detail, pick a spec or change the cart quantity. Loading goes through
 * BaseListFragment: loadData fetches the list, the base reload fills dataList, and createAdapter
 * builds the GoodsListAdapter whose click handler drives the cart calls. A quantity tap stores the
 * row in selectedGoods and its ids in storeGoodsId and storeId and sets buyAction before it calls
 * addToCart, whose response callback reads those fields back. EventBus events reload the list or
 * redraw one row, so the fragment registers in initData and unregisters in onDestroy.
 */
package app.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.goods.GoodsInfoActivity;
import com.calvora.onlineshopkeeper.model.user.GoodsInfo;
import com.calvora.onlineshopkeeper.model.user.GoodsInfoBean;
import com.calvora.onlineshopkeeper.model.user.goods.spec.GoodSpecInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpeStockPriceInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpecInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpecValueInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.view.GridSpacingItemDecoration;

import app.api.GoodsCartApi;
import app.goods.spec.popup.SpecPopupWindow;
import app.listener.GoodsItemClickListener;
import app.model.GoodsBeanHolder;
import app.model.GoodsItem;
import app.model.ShopCartRefreshEvent;
import app.store.adapter.GoodsListAdapter;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsListFragment extends BaseListFragment<GoodsInfo> implements View.OnClickListener {
    /**
     * Row last tapped or last named by a GoodsItem event; addToCart's callback and the spec popup
     * read it when they run, not when their request was sent.
     */
    private GoodsInfo selectedGoods;

    private GoodsListAdapter goodsAdapter;
    /**
     * Sort code sent with the list request: the sales tab toggles it between "5" and "6", the
     * price tab between "3" and "4".
     */
    private String sortType = "5";
    private TextView priceTab;
    private TextView saleTab;

    private String goodClassId = "";
    private String storeId = "";
    private String storeGoodsId = "";
    private String cartType = "0";
    private String cartFlag = "0";
    /**
     * Direction of the last quantity change, "1" for add and "2" for subtract; addToCart's
     * callback uses it to move the local stock count.
     */
    private String buyAction = "1";

    /**
     * Index of the row whose spec popup was requested, passed on to SpecPopupWindow.
     */
    private int selectedPosition = -1;
    private List<SpeStockPriceInfo> specPriceList;

    /**
     * 显示商品规格弹窗
     */
    private void showSpecPopup(GoodSpecInfo goodInfo, List<Map<String, String>> goodsSpecVList, List<SpeStockPriceInfo> speStockPriceList) {
        // The context is cast to Activity so the popup can be centered over the window's decor
        // view; nothing is shown once the fragment is detached.
        PopupWindow goodsSpecTypeWindow = new SpecPopupWindow(getSafeContext(), selectedGoods, goodInfo, goodsSpecVList, speStockPriceList, selectedPosition);
        if (!isDetached() && !goodsSpecTypeWindow.isShowing()) {
            goodsSpecTypeWindow.showAtLocation(((Activity) getSafeContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Private, so it does not override the base addListView; it runs after super.initData(), which
     * must already have inflated the content layout and recycler view.
     */
    private void addListView() {
        LinearLayout layout = getContentLayout();
        layout.setVisibility(View.VISIBLE);
        saleTab = (TextView) findViewCompat(layout, R.id.tv_store_sale);
        priceTab = (TextView) findViewCompat(layout, R.id.tv_store_price);
        // Sales starts selected to match the initial sortType of "5".
        saleTab.setSelected(true);
        priceTab.setSelected(false);

        bindTabClicks();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getSafeContext());
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtils.dip2px(getSafeContext(), 0), true));
        recyclerView.setLayoutManager(layoutManager);

        // 1. 创建 LayoutParams（注意：RelativeLayout 用 RelativeLayout.LayoutParams）
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The recycler gets new layout params with 15dp at start, end and bottom and no top
        // margin.
        int marginStart = DensityUtils.dip2px(getSafeContext(), 15);
        int marginTop = 0;
        int marginEnd = DensityUtils.dip2px(getSafeContext(), 15);
        int marginBottom = DensityUtils.dip2px(getSafeContext(), 15);

        params2.setMargins(marginStart, marginTop, marginEnd, marginBottom); //设置上下左右边距

        recyclerView.setLayoutParams(params2);
        recyclerView.setBackgroundResource(R.drawable.shape_bg_white_5);
        getFrameContainer().setBackgroundColor(getResources().getColor(R.color.background));
    }

    private void bindTabClicks() {
        priceTab.setOnClickListener(this);
        saleTab.setOnClickListener(this);
    }

    /**
     * Stock count for the request in flight, shared with addToCart's callback; the add-button
     * branch declares a separate local of the same name.
     */
    int stockNum = 0;

    /**
     * Sends the new total buy count, not a delta. On code 100 it moves the stock by one according
     * to buyAction and writes both counts into selectedGoods. For example, stock 8 and a count
     * going from 2 to 3 with buyAction "1" leave stock "7" and count "3", and then that row is
     * redrawn.
     */
    private void addToCart(int goodsBuyNum, int position, int stockN, TextView mNumText) {
        stockNum = stockN;

        ProgressManager.getInstance().showProgressDialog(getSafeContext(), R.string.waiting, false);
        addCall("addShopCart", GoodsCartApi.addShopCart(storeGoodsId, storeId, "" + goodsBuyNum, cartType, cartFlag, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            if (100 == response.code) {
                if ("1".equals(buyAction)) {
                    stockNum = stockNum - 1;
                    selectedGoods.setStockNum(stockNum + "");
                    selectedGoods.setGoodsBuyNum(goodsBuyNum + "");
                    goodsAdapter.notifyItemChanged(position);
                    // Subscribers get only the new buy count; the GoodsInfoBean sent with it is
                    // newly built.
                    EventBus.getDefault().post(new GoodsBeanHolder(goodsBuyNum, new GoodsInfoBean()));
                } else if ("2".equals(buyAction)) {
                    stockNum = stockNum + 1;
                    selectedGoods.setStockNum(stockNum + "");
                    selectedGoods.setGoodsBuyNum(goodsBuyNum + "");
                    goodsAdapter.notifyItemChanged(position);
                    EventBus.getDefault().post(new GoodsBeanHolder(goodsBuyNum, new GoodsInfoBean()));
                }
            } else {
                // Any code other than 100 shows the server's message and leaves the row as it was.
                ProgressManager.getInstance().showToast(getSafeContext(), response.message);
            }
        }, (call, e) -> NetErrorHandler.handleError(getSafeContext(), call)));
    }

    /**
     * The category id stored here is read back in initData and sent with every list request.
     */
    public static GoodsListFragment newInstance(String goodClassID) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodClassID", goodClassID);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadSpecDetail() {
        // Fetches spec and stock-price detail for selectedGoods. On code 100 the specs are reduced
        // to one map each and the popup opens; otherwise the server message is shown.
        addCall("goodsStockPriceDetail", GoodsCartApi.getGoodsStockPriceDetail(selectedGoods.getStoreGoodsID(), (call, result) -> {
            if (result.code == 100) {
                GoodSpecInfo info = (GoodSpecInfo) result.object;
                // 处理规格转换
                List<SpecInfo> mSpeList = info.getSpeList();
                specPriceList = info.getSpeStockPriceList();
                showSpecPopup(info, buildSpecMaps(mSpeList), specPriceList);
            } else {
                ProgressManager.getInstance().showToast(getSafeContext(), result.msg);
            }
        }, (call, e) -> {
        }));
    }

    /**
     * Keeps only the first value of each spec, as a map with specificationID, specificationValueID
     * and specificationValueName keys; a spec with no values adds nothing. A colour spec with red
     * and blue plus a size spec with S and M gives two maps: colour/red and size/S.
     */
    private List<Map<String, String>> buildSpecMaps(List<SpecInfo> mSpeList) {
        int len = mSpeList.size();
        List<Map<String, String>> mGoodsSpecVList = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            List<SpecValueInfo> specValueList = mSpeList.get(i).getSpeValueList();
            for (int j = 0; j < specValueList.size(); j++) {
                SpecValueInfo valueInfo = specValueList.get(j);
                if (j == 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("specificationID", mSpeList.get(i).getSpecificationID());
                    map.put("specificationValueID", valueInfo.getSpecificationValueID());
                    map.put("specificationValueName", valueInfo.getSpecificationValueName());
                    mGoodsSpecVList.add(map);
                }
            }
        }
        return mGoodsSpecVList;
    }

    @Override
    protected void initData() {
        // Must come first: the base initData inflates the views that addListView and the adapter
        // use.
        super.initData();
        goodClassId = getArguments().getString("goodClassID");
        getTitleBarManager().getContainer().removeAllViews();
        addListView();
        // Registered here and unregistered in onDestroy, so both subscriber methods receive events
        // on the main thread while the fragment lives.
        EventBus.getDefault().register(this);

        // Tapping the no-data view goes back to LOADING, the state this method also enters right
        // after.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected int getMaxCount() {
        // Equals the page size sent in loadData, so the base canLoadMore sees a full page only if
        // Integer.MAX_VALUE rows come back.
        return Integer.MAX_VALUE;
    }

    @Override
    protected void loadData(LoadCallback callback) {
        String cityId = UserSessionUtils.getCityId(getSafeContext());

        // Asks for page "1" with a size of Integer.MAX_VALUE, so one request covers the whole
        // category for the current sortType and city.
        addCall("goodsList", GoodsCartApi.getGoodsList("1",
                "" + Integer.MAX_VALUE,
                "4",
                sortType, cityId, goodClassId, "", (call, result) -> {
                    if (result.code == 100) {
                        callback.onLoaded(result.object);
                    } else if (result.code == 101) {
                        callback.onLoaded(new ArrayList<>(0));
                    } else {
                        callback.onLoaded(null);
                    }
                }, (call, e) -> callback.onLoaded(null)));
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<GoodsInfo> goodsList) {
        Log.i("GoodsListFragment", "instanceAdapter: " + goodsList.size());
        goodsAdapter = new GoodsListAdapter(getSafeContext(), goodsList, new GoodsItemClickListener() {
            @Override
            public void onChildClick(int position, View itemView, View childView) {
                // R.id.ll opens the detail page for the row; the other ids select the row and
                // start either a spec lookup or a cart change.
                switch (childView.getId()) {
                    case R.id.ll:
                        Intent intent = new Intent(getSafeContext(), GoodsInfoActivity.class);
                        intent.putExtra("store_goods_id", goodsList.get(position).getStoreGoodsID());
                        intent.putExtra("mark", "2");
                        startActivity(intent);
                        break;
                    case R.id.tv_choose_spec:
                        selectedGoods = goodsList.get(position);
                        Log.i("GoodsListFragment", "adapterClickListener: " + selectedGoods.getGoodsBuyNum());

                        selectedPosition = position;
                        loadSpecDetail();
                        break;
                    case R.id.iv_goods_num_sub://减少购物车数量
                        buyAction = "2";
                        selectedGoods = goodsList.get(position);
                        LinearLayout number_edit_layout = itemView.findViewById(R.id.ll_goods_num);
                        TextView to_stock_number = itemView.findViewById(R.id.tv_goods_nums);

                        // Both counts go through parseInt, which throws NumberFormatException on
                        // text that is not a whole number.
                        int stockSub = Integer.parseInt(selectedGoods.getStockNum());
                        int nowCountSub = Integer.parseInt(selectedGoods.getGoodsBuyNum().toString().trim());

                        // Subtract works from the stored buy count: 3 sends 2 with buyAction "2",
                        // 1 sends 0, and 0 sends nothing.
                        if (nowCountSub == 0) {
                            return;
                        } else if (nowCountSub == 1) {
                            nowCountSub = nowCountSub - 1;
                            storeGoodsId = selectedGoods.getStoreGoodsID();
                            storeId = selectedGoods.getStoreID();
                            addToCart(nowCountSub, position, stockSub, to_stock_number);
                        } else {
                            nowCountSub = nowCountSub - 1;

                            storeGoodsId = selectedGoods.getStoreGoodsID();
                            storeId = selectedGoods.getStoreID();

                            addToCart(nowCountSub, position, stockSub, to_stock_number);
                        }
                        break;
                    case R.id.iv_goods_num_add://添加购物车
                        buyAction = "1";
                        selectedGoods = goodsList.get(position);
                        LinearLayout number_edit_layout_1 = itemView.findViewById(R.id.ll_goods_num);
                        TextView to_stock_number_1 = itemView.findViewById(R.id.tv_goods_nums);
                        // This local hides the fragment's stockNum field; the field is set only
                        // inside addToCart.
                        int stockNum = Integer.parseInt(selectedGoods.getStockNum());
                        // The ceiling check reads the count shown in the row, while the count sent
                        // is the stored buy count plus one. With stock 5 and "5" shown, the tap is
                        // refused with a low-stock toast.
                        int nowCount = Integer.parseInt(to_stock_number_1.getText().toString());

                        int nowCountSub_1 = Integer.parseInt(selectedGoods.getGoodsBuyNum().toString().trim());
                        if (stockNum == 0) {
                            ProgressManager.getInstance().showToast(getSafeContext(), "库存已不足");
                            return;
                        }

                        if (nowCount >= stockNum) {
                            ProgressManager.getInstance().showToast(getSafeContext(), "库存已不足");
                            return;
                        } else {
                            nowCountSub_1 = nowCountSub_1 + 1;
                            storeGoodsId = selectedGoods.getStoreGoodsID();
                            storeId = selectedGoods.getStoreID();
                            addToCart(nowCountSub_1, position, stockNum, to_stock_number_1);
                        }
                        break;
                    // First add for a row: the quantity editor is shown with "0" and the add
                    // button is hidden before the request goes out.
                    case R.id.iv_goods_num_add_to://添加购物车
                        LinearLayout number_edit_layout_2 = itemView.findViewById(R.id.ll_goods_num);
                        TextView stock_number = itemView.findViewById(R.id.tv_goods_nums);
                        //显示数量编辑布局
                        number_edit_layout_2.setVisibility(View.VISIBLE);
                        stock_number.setText("0");
                        //隐藏按钮布局
                        childView.setVisibility(View.GONE);

                        //发送请求
                        buyAction = "1";
                        selectedGoods = goodsList.get(position);
                        LinearLayout number_edit_layout_3 = itemView.findViewById(R.id.ll_goods_num);
                        TextView to_stock_number_3 = itemView.findViewById(R.id.tv_goods_nums);
                        int stockNum_3 = Integer.parseInt(selectedGoods.getStockNum());
                        // Reads back the "0" just written, so only a stock of 0 blocks this first
                        // add.
                        int nowCount_3 = Integer.parseInt(to_stock_number_3.getText().toString());

                        int nowCountSub_3 = Integer.parseInt(selectedGoods.getGoodsBuyNum().toString().trim());
                        if (stockNum_3 == 0) {
                            ProgressManager.getInstance().showToast(getSafeContext(), "库存已不足");
                            return;
                        }

                        if (nowCount_3 >= stockNum_3) {
                            ProgressManager.getInstance().showToast(getSafeContext(), "库存已不足");
                            return;
                        } else {
                            nowCountSub_3 = nowCountSub_3 + 1;
                            storeGoodsId = selectedGoods.getStoreGoodsID();
                            storeId = selectedGoods.getStoreID();
                            addToCart(nowCountSub_3, position, stockNum_3, to_stock_number_3);
                        }
                        break;
                }

            }
        });
        return goodsAdapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyShopCartRefrash(ShopCartRefreshEvent event) {
        // Reloads the current page; if a load is already running, the base drops the call.
        reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store_sale:
                // Tapping sales while it is active flips between "5" and "6" with the matching
                // arrow; coming from a price sort it starts at "5". The price arrow is cleared
                // before LOADING is set.
                if ("5".equals(sortType) || "6".equals(sortType)) {
                    if ("5".equals(sortType)) {
                        sortType = "6";
                        saleTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.descend, 0);
                    } else {
                        sortType = "5";
                        saleTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ascend, 0);
                    }
                } else {
                    sortType = "5";
                    saleTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ascend, 0);
                }
                priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                saleTab.setSelected(true);
                priceTab.setSelected(false);
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
                break;
            case R.id.tv_store_price:
                // Same toggle for price: "3" gets the ascending icon and "4" the descending one,
                // and a tap coming from a sales sort starts at "3".
                if ("3".equals(sortType) || "4".equals(sortType)) {
                    if ("3".equals(sortType)) {
                        sortType = "4";
                        priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.descend, 0);
                    } else {
                        sortType = "3";
                        priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ascend, 0);
                    }
                } else {
                    sortType = "3";
                    priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ascend, 0);
                }
                saleTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                saleTab.setSelected(false);
                priceTab.setSelected(true);
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodNumChnage(GoodsItem model) {
        // Replaces selectedGoods with the event's goods; a null or empty buy count is read as 0.
        String operateType = model.getText();
        selectedGoods = model.getGoodsInfo();
        int nums = 0;
        String count = selectedGoods.getGoodsBuyNum();
        if (count != null && !TextUtils.isEmpty(count))
            nums = Integer.parseInt(count);

        // Either operate type writes the parsed count back, so an empty count becomes "0"; any
        // other type leaves the goods unchanged before the row is redrawn.
        if ("1".equals(operateType)) {
            selectedGoods.setGoodsBuyNum(nums + "");
        } else if ("2".equals(operateType)) {
            selectedGoods.setGoodsBuyNum(nums + "");
        }
        goodsAdapter.notifyItemChanged(model.getPosition());
    }
}
