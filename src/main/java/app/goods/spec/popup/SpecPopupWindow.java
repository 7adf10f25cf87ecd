/*
 * Lets the user pick a goods item's specification combination and change how many of that
 * combination are in the cart. The constructor shows the initial selection through
 * refreshSpecInfo, builds a SpecGoodsAdapter whose item clicks re-run refreshSpecInfo with the
 * adapter's current selection, and dims the host Activity until dismiss restores it. A selection
 * becomes a comma-joined id string, padded with ",0" when only one spec is chosen, and is matched
 * against the stockPrices list by refreshSpecInfo and findSelectedStock, each on its own. The plus
 * and minus buttons call changeBuyNum, which posts to the cart API and on success updates the
 * shown count, the matching stockPrices entry and the goods total, then posts two EventBus events.
 */
package app.goods.spec.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.GoodsInfo;
import com.calvora.onlineshopkeeper.model.user.GoodsInfoBean;
import com.calvora.onlineshopkeeper.model.user.goods.spec.GoodSpecInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpeStockPriceInfo;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.imp.ItemClickListener;

import app.api.GoodsCartApi;
import app.model.GoodsBeanHolder;
import app.model.GoodsItem;
import app.store.adapter.SpecGoodsAdapter;
import app.kit.utils.NetErrorHandler;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SpecPopupWindow extends PopupWindow implements View.OnClickListener {

    private RecyclerView specRecyclerView;
    private LinearLayout containerLayout, mainLayout;
    private final SpecGoodsAdapter specAdapter;
    private Context context;
    private TextView goodNameView, chosenHintView, buyNumView, unitPriceView, submitView;
    private ImageView subImageView, addImageView;
    private GoodsInfo goodsInfo;
    /**
     * Recomputed by findSelectedStock at the start of every click.
     */
    SpeStockPriceInfo selectedStockPrice;
    /**
     * operationType starts as "0" and is set to "1" by plus or "2" by minus before changeBuyNum;
     * the API callback reads it to pick its branch, and "0" matches neither branch.
     */
    private String  storeGoodsId, storeId, goodsName, operationType = "0";

    /**
     * The caller's own list is kept, so the count changes made by updateBuyNum land in the list
     * the caller holds.
     */
    private List<SpeStockPriceInfo> stockPrices;
    /**
     * Copied from the matched stock entry in onClick, then sent to the cart API and used to find
     * the entry to update.
     */
    private String firstSpecValueId;
    private String secondSpecValueId;
    /**
     * The caller's list position, echoed back in the GoodsItem event.
     */
    private int position = -1;

    /**
     * firstMapView is the initial selection as maps keyed "specificationValueID" and
     * "specificationValueName". context must be an Activity, since it is cast for dimming and
     * inside the dismiss listener.
     */
    public SpecPopupWindow(final Context context, GoodsInfo goodsInfo, GoodSpecInfo goodSpecInfo,
                           List<Map<String, String>> firstMapView, List<SpeStockPriceInfo> stockPrices,
                           int currentPosition) {//firstMapView：记录的是设置的规格Id跟名称
        super(context);
        this.context = context;
        this.goodsInfo = goodsInfo;
        this.stockPrices = stockPrices;
        this.position = currentPosition;
        storeGoodsId = goodsInfo.getStoreGoodsID();
        storeId = goodsInfo.getStoreID();
        goodsName = goodsInfo.getGoodsName();
        View view = View.inflate(context, R.layout.item_spec_popup, null);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        goodNameView = (TextView) view.findViewById(R.id.tv_good_name);
        specRecyclerView = (RecyclerView) view.findViewById(R.id.rview);
        chosenHintView = (TextView) view.findViewById(R.id.tv_has_choosed_hint);
        subImageView = (ImageView) view.findViewById(R.id.iv_goods_num_sub);
        buyNumView = (TextView) view.findViewById(R.id.tv_buy_num);
        addImageView = (ImageView) view.findViewById(R.id.iv_goods_num_add);
        unitPriceView = (TextView) view.findViewById(R.id.tv_good_unit_price);
        submitView = (TextView) view.findViewById(R.id.tv_submit);
        subImageView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        goodNameView.setText(goodsName);

        // Uses firstMapView directly because specAdapter is not yet assigned, so getSelectedSpecs
        // cannot be called here.
        refreshSpecInfo(firstMapView);

        specRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        specAdapter = new SpecGoodsAdapter(context, goodSpecInfo.getSpeList(), firstMapView,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        // 规格选择变化后刷新显示
                        List<Map<String, String>> selectedSpecs = getSelectedSpecs();
                        refreshSpecInfo(selectedSpecs);
                    }
                });
        specRecyclerView.setAdapter(specAdapter);
        this.setClippingEnabled(false);
        setContentView(view);
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        setAnimationStyle(R.style.ZenviRix_Window_Fade_Anim);
        ColorDrawable dw = new ColorDrawable(
                ContextCompat.getColor(context, R.color.pop_bg));
        setBackgroundDrawable(new BitmapDrawable());
        //点击外部隐藏
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        //设置键盘弹出的时候窗口压缩
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置无默认样式
        this.setClippingEnabled(false);
        //设置背景色的透明度
        Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Dims the host Activity to 0.4 alpha while the popup is up; the dismiss listener puts it
        // back to 1.
        params.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        /**设置弹窗可点击*/
        this.setTouchable(true);
        /**设置可以获得焦点*/
        this.setFocusable(true);
        /**更新视图*/
        this.update();
        /**添加弹窗消失的事件*/
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景色的透明度
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                // Restores full opacity on dismiss, whether the popup closed from the submit
                // button or from an outside touch.
                params.alpha = 1f;
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity) context).getWindow().setAttributes(params);
            }
        });

    }

    /**
     * 根据当前最新选择，更新规格的价格和数量
     */
    private void refreshSpecInfo(List<Map<String, String>> selectedSpecs) {
        StringBuilder showSpecs = new StringBuilder();
        StringBuilder specIDs = new StringBuilder();
        // With an empty selection the hint, count and price keep their previous values.
        if (selectedSpecs.size() == 0) {
            return;
        }
        // Builds names and ids in the same order. For example, names Red and XL with ids 12 and 34
        // give "Red,XL" and "12,34".
        for (int i = 0; i < selectedSpecs.size(); i++) {
            Map<String, String> map = selectedSpecs.get(i);
            String specNames = map.get("specificationValueName");
            String specIds = map.get("specificationValueID");
            if (i == selectedSpecs.size() - 1) {//最后一位
                showSpecs.append(specNames);
                specIDs.append(specIds);
            } else {
                showSpecs.append(specNames);
                showSpecs.append(",");
                specIDs.append(specIds);
                specIDs.append(",");
            }
        }
        // A single chosen spec "12" becomes "12,0", so it can match entries whose second id is
        // "0".
        if (selectedSpecs.size() == 1) {
            specIDs.append(",");
            specIDs.append("0");
        }
        chosenHintView.setText(String.format(context.getString(R.string.store_buy_num_spec), showSpecs.toString()));
        // 查询选择后的规格信息
        for (int i = 0; i < stockPrices.size(); i++) {
            SpeStockPriceInfo stockPrice = stockPrices.get(i);
            String firstSpecID = stockPrice.getFirstSpecValueID();
            String secondSpecID = stockPrice.getSecondSpecValueID();
            // The match compares each of the comma-joined ids exactly, in any order.
            // The appended ",0" lets a single-spec selection match entries whose second id is "0".
            // Every matching entry overwrites the shown count and price, so the last match wins.
            List<String> chosenIds = Arrays.asList(specIDs.toString().split(","));
            if (chosenIds.contains(firstSpecID) && chosenIds.contains(secondSpecID)) {
                buyNumView.setText(stockPrice.getBuyNum());
                unitPriceView.setText(String.format(
                        context.getString(R.string.store_spec_good_unit_price_init),
                        stockPrice.getGoodsPrice()));
            }
        }
    }

    /**
     * Delegates to the adapter, so it reflects the selection at call time.
     */
    public List<Map<String, String>> getSelectedSpecs() {
        return specAdapter.getSelectedSpecs();
    }

    /**
     * 根据选择的结果查找匹配的规格
     *
     * @return 匹配的规格，没有时为null
     */
    public SpeStockPriceInfo findSelectedStock() {
        // Joins ids the same way as refreshSpecInfo, but returns the first matching entry, whereas
        // refreshSpecInfo shows the last match; getSelectedSpecs is re-read on each loop step.
        StringBuilder specId = new StringBuilder();
        for (int i = 0; i < getSelectedSpecs().size(); i++) {
            Map<String, String> map = getSelectedSpecs().get(i);
            String specIds = map.get("specificationValueID");
            if (i == getSelectedSpecs().size() - 1) {//最后一位
                specId.append(specIds);
            } else {
                specId.append(specIds);
                specId.append(",");
            }
        }
        if (getSelectedSpecs().size() == 1) {
            specId.append(",");
            specId.append("0");
        }
        for (int i = 0; i < stockPrices.size(); i++) {
            SpeStockPriceInfo stockPrice = stockPrices.get(i);
            String firstSpecID = stockPrice.getFirstSpecValueID();
            String secondSpecID = stockPrice.getSecondSpecValueID();
            List<String> chosenIds = Arrays.asList(specId.toString().split(","));
            if (chosenIds.contains(firstSpecID) && chosenIds.contains(secondSpecID)) {
                return stockPrice;
            }
        }
        return null;
    }


    /**
     * 店铺详情，加减购买数量
     *
     * @param buyNum 新的购买数量
     */
    private void changeBuyNum(final int buyNum) {
        // A blocking wait dialog is shown until the response arrives. Both callbacks
        // dismiss it.
        ProgressManager.getInstance().showProgressDialog(context, R.string.waiting, false);
        // buyNum is the absolute new count for this spec pair, sent as a string; the shown count
        // only changes once the server answers.
        GoodsCartApi.addShopCart(storeGoodsId, storeId, buyNum + "", firstSpecValueId, secondSpecValueId, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            // Only code 100 is treated as success; any other code shows the server's message and
            // leaves all local state unchanged.
            if (100 == response.code) {
                if ("1".equals(operationType)){
                    buyNumView.setText(buyNum + "");
                    updateBuyNum(buyNum, firstSpecValueId, secondSpecValueId);
                    //计算购买数量
                    int sumBuyNum = 0;
                    // A null or empty total counts as 0. The total moves by exactly one because
                    // each button press changes the count by one, so "3" becomes "4" here.
                    String goodsBuyNum = goodsInfo.getGoodsBuyNum();
                    if (goodsBuyNum != null && !TextUtils.isEmpty(goodsBuyNum)) {
                        sumBuyNum = Integer.parseInt(goodsBuyNum);
                    }
                    sumBuyNum++;
                    goodsInfo.setGoodsBuyNum(sumBuyNum + "");
                    // Sends the new count first, then the list position, operation type and
                    // updated goods so a listener can refresh that row.
                    EventBus.getDefault().post(new GoodsBeanHolder(buyNum,new GoodsInfoBean()));
                    EventBus.getDefault().post(new GoodsItem(position, operationType, goodsInfo));
                }else if ("2".equals(operationType)){
                    buyNumView.setText(buyNum + "");
                    updateBuyNum(buyNum, firstSpecValueId, secondSpecValueId);
                    //计算购买数量
                    int sumBuyNum = 0;
                    String goodsBuyNum = goodsInfo.getGoodsBuyNum();
                    if (goodsBuyNum != null && !TextUtils.isEmpty(goodsBuyNum)) {
                        sumBuyNum = Integer.parseInt(goodsBuyNum);
                    }
                    // Mirrors the add branch but lowers the total by one, so "3" becomes "2".
                    sumBuyNum--;
                    goodsInfo.setGoodsBuyNum(sumBuyNum + "");
                    EventBus.getDefault().post(new GoodsBeanHolder(buyNum,new GoodsInfoBean()));
                    EventBus.getDefault().post(new GoodsItem(position, operationType, goodsInfo));
                }
            } else {
                ProgressManager.getInstance().showToast(context, response.message);
            }
        }, (call, throwable) -> NetErrorHandler.handleError(context, call));
    }


    /**
     * Writes num into every entry whose two ids both equal the given ones; firstSpecID must be
     * non-null because equals is called on it.
     */
    public void updateBuyNum(int num,String firstSpecID,String secondSpecID){
        for (int i = 0; i < stockPrices.size(); i++) {
            SpeStockPriceInfo stockPrice = stockPrices.get(i);
            String firstId = stockPrice.getFirstSpecValueID();
            String secondId = stockPrice.getSecondSpecValueID();
            if (firstSpecID.equals(firstId) && secondSpecID.equals(secondId)) {
                stockPrices.get(i).setBuyNum(num + "");
            }
        }
    }


    @Override
    public void onClick(View v) {
        // With a selection that matches no stock entry, only the submit button acts, closing
        // the popup.
        selectedStockPrice = findSelectedStock();
        if (selectedStockPrice == null) {
            if (v.getId() == R.id.tv_submit) {
                dismiss();
            }
            return;
        }
        //获取一级规格和二级规格的值
        firstSpecValueId = selectedStockPrice.getFirstSpecValueID();
        secondSpecValueId = selectedStockPrice.getSecondSpecValueID();
        // Relies on buyNumView holding an integer, as written by refreshSpecInfo from getBuyNum or
        // by the success callback; other text makes parseInt throw.
        int num = Integer.parseInt(buyNumView.getText().toString().trim());
        int id = v.getId();
        if (id == R.id.tv_submit) {
            dismiss();
        } else if (id == R.id.iv_goods_num_sub) {
            operationType = "2";
            // At 0 the minus button sends no request, so the count never goes below zero.
            if (num == 0) {
                return;
            }
            num--;
            changeBuyNum(num);
        } else if (id == R.id.iv_goods_num_add) {
            operationType = "1";
            //代表添加购物车
            String  stock = selectedStockPrice.getStock();
            // A null or empty stock counts as 0, which blocks adding. With stock "5", a shown
            // count of "5" gets the toast, while "4" sends a request for 5.
            int countStock = 0;
            if (stock != null && !TextUtils.isEmpty(stock) ){
                countStock = Integer.parseInt(stock);
            }
            if (num>=countStock){
                ProgressManager.getInstance().showToast(context, R.string.goods_nums_input_add);
                return;
            }
            num++;
            changeBuyNum(num);
        }
    }
}
