/*
 * Popup for choosing a goods item's spec values and changing how many of the matched spec are in
 * the shop cart. The selection from SpecGoodsAdapter is turned into a comma-joined key of value
 * IDs. That key is matched against the stock and price entries to show the cart quantity and unit
 * price. The plus and minus buttons send the new quantity to the cart API. Only after the server
 * answers code 100 do they update the label, the matched entry and the goods total, then post
 * EventBus events. The context must be an Activity, whose window is dimmed while the popup is
 * open.
 */
package app.goods.spec.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.GoodsInfoBean;
import com.calvora.onlineshopkeeper.model.user.goods.spec.GoodSpecInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpeStockPriceInfo;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.imp.ItemClickListener;

import app.kit.utils.NetErrorHandler;
import app.store.adapter.SpecGoodsAdapter;
import app.api.GoodsCartApi;
import app.model.GoodsBeanHolder;
import app.model.ShopCartRefreshEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：商品规格弹窗
 */

public class GoodsSpecPopup extends PopupWindow implements View.OnClickListener {

    private String goodsName;
    private String storeGoodsId;
    private LinearLayout llRoot, llMain;
    private TextView tvGoodName;
    private RecyclerView recyclerView;
    private TextView tvHasChosenHint;
    private ImageView ivNumSub;
    private TextView tvBuyNum;
    private ImageView ivNumAdd;
    private TextView tvUnitPrice;
    private TextView tvSubmit;
    private Context context;
    /**
     * Holds the current choice. getSelectedSpecs() and getMatchedSpec() read the selection from
     * here, not from a field of this class.
     */
    private final SpecGoodsAdapter specAdapter;
    /**
     * Stock, price and cart quantity for each pair of spec value IDs. updateLocalBuyNum changes
     * these entries in place.
     */
    private List<SpeStockPriceInfo> specStockPrices;
    /**
     * Copied from the matched entry on each button click, then used both when the cart request is
     * sent and when its answer arrives.
     */
    private String firstSpecValueId;
    private String secondSpecValueId;
    /**
     * Result of getMatchedSpec() at the last click. It is null when the selection has no stock
     * entry.
     */
    SpeStockPriceInfo selectedSpec;
    private String storeId;
    /**
     * Only the values "1" and "2" make a successful change also post a cart refresh event.
     */
    private String fromType;//标记从哪儿过来的
    private String numChangeType = "0";//0:初始化、 1：增加 、2：减少
    private GoodsInfoBean goodsInfo;

    /**
     * 默认初始化方法
     *
     * @param goodsInfo     商品信息
     * @param specStockInfo 规格
     * @param specs         规格数据
     */
    public GoodsSpecPopup(Context context, GoodsInfoBean goodsInfo, GoodSpecInfo specStockInfo, List<Map<String, String>> specs, List<SpeStockPriceInfo> specStockPrices, int goodsNum, final String fromType) {
        super(context);
        this.context = context;
        this.goodsInfo = goodsInfo;
        this.specStockPrices = specStockPrices;
        this.fromType = fromType;
        this.storeGoodsId = goodsInfo.getStoreGoodsID();
        this.storeId = goodsInfo.getStoreID();
        this.goodsName = goodsInfo.getGoodsName();

        View view = View.inflate(context, R.layout.item_spec_popup, null);

        llRoot = (LinearLayout) view.findViewById(R.id.ll);
        llMain = (LinearLayout) view.findViewById(R.id.ll_main);
        tvGoodName = (TextView) view.findViewById(R.id.tv_good_name);
        recyclerView = (RecyclerView) view.findViewById(R.id.rview);
        tvHasChosenHint = (TextView) view.findViewById(R.id.tv_has_choosed_hint);
        ivNumSub = (ImageView) view.findViewById(R.id.iv_goods_num_sub);
        tvBuyNum = (TextView) view.findViewById(R.id.tv_buy_num);
        ivNumAdd = (ImageView) view.findViewById(R.id.iv_goods_num_add);
        tvUnitPrice = (TextView) view.findViewById(R.id.tv_good_unit_price);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

        ivNumSub.setOnClickListener(this);
        ivNumAdd.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvGoodName.setText(goodsName);

        // initSpecValue runs after the views are bound and uses only the specs passed in, because
        // specAdapter is not created until later.
        initSpecValue(specs);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        specAdapter = new SpecGoodsAdapter(context, specStockInfo.getSpeList(), specs, new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Each tap in the spec list recomputes the hint, quantity and price from the
                // adapter's updated selection.
                initSpecValue(getSelectedSpecs());
            }
        });

        recyclerView.setAdapter(specAdapter);
        // -------------------------------------------------
        setClippingEnabled(false);//不限制window的位置

        setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.ZenviRix_Window_Fade_Anim);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.pop_bg));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);//设置flocusable 为false不会将PopupWindow的事件传递给后面的窗口
        this.setOutsideTouchable(true);//设置outside touchable来自定义控制何时关闭popupwindow

        //键盘弹出时，resize弹窗大小,#setInputMethodMode时必须先
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);//不限制window的位置

        // 弹出时背景变暗
        Activity activity = (Activity) context;
        // The context is cast to Activity, so building the popup from any other context fails.
        // Lowering the window alpha to 0.4 darkens the screen behind the popup.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(attributes);

        this.setTouchable(true);
        this.setFocusable(true);
        this.update();

        /*
         * 监听窗口的消失事件，恢复背景透明度
         */
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full opacity is restored on any dismissal, whether by an outside touch or by the
                // submit button.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * 描述:购物车的购买数量修改
     */
    private void updateBuyNum(final int buyNum) {
        // The dialog cannot be cancelled and is closed in the response callback. A failed call
        // goes to NetErrorHandler instead.
        ProgressManager.getInstance().showProgressDialog(context, R.string.waiting, false);

        // The new absolute quantity is sent, not a change amount, together with the spec IDs of
        // the entry matched at the click.
        GoodsCartApi.addShopCart(storeGoodsId, storeId, "" + buyNum, firstSpecValueId, secondSpecValueId, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(context, response.msg);
            // The server message is always toasted. Only code 100 updates the label, the local
            // entry and the total and posts the events, so a rejected change leaves the shown
            // quantity as it was.
            if (100 == response.code) {
                int goodsBuyNum = 0;
                // Besides the per-spec quantity, the goods-wide total moves by exactly one. A
                // missing total counts as 0, and a total of "3" becomes "4" on plus.
                if ("1".equals(numChangeType)) {//+
                    tvBuyNum.setText("" + buyNum);
                    updateLocalBuyNum(buyNum, firstSpecValueId, secondSpecValueId);
                    String buyNumTemp = goodsInfo.getGoodsBuyNum();
                    if (buyNumTemp != null && !TextUtils.isEmpty(buyNumTemp)) {
                        goodsBuyNum = Integer.parseInt(buyNumTemp);
                    }
                    goodsBuyNum += 1;
                    goodsInfo.setGoodsBuyNum("" + goodsBuyNum);
                } else if ("2".equals(numChangeType)) {//-
                    tvBuyNum.setText("" + buyNum);
                    updateLocalBuyNum(buyNum, firstSpecValueId, secondSpecValueId);
                    String buyNumTemp = goodsInfo.getGoodsBuyNum();
                    if (buyNumTemp != null && !TextUtils.isEmpty(buyNumTemp)) {
                        goodsBuyNum = Integer.parseInt(buyNumTemp);
                    }
                    goodsBuyNum -= 1;
                    goodsInfo.setGoodsBuyNum("" + goodsBuyNum);
                }
                if ("1".equals(fromType) || "2".equals(fromType)) {
                    ShopCartRefreshEvent modelB = new ShopCartRefreshEvent();
                    EventBus.getDefault().post(modelB);
                }
                //传递事件
                GoodsBeanHolder modelA = new GoodsBeanHolder(goodsBuyNum, goodsInfo);
                // Posted on every success with the new goods-wide total, which stays 0 if
                // numChangeType is neither "1" nor "2".
                EventBus.getDefault().post(modelA);

            }
        }, (call, throwable) -> NetErrorHandler.handleError(context, call));
    }

    /**
     * Builds a display string of value names and a key of value IDs. Example: IDs "12" and "34"
     * give the key "12,34". A single ID "12" gives "12,0", so it can match an entry whose second
     * ID is "0".
     */
    private void initSpecValue(List<Map<String, String>> specs) {
        // 当前已选---------------------------------------------------------------------------
        StringBuilder strNames = new StringBuilder();//规格名
        StringBuilder strValues = new StringBuilder();//规格值
        for (int i = 0; i < specs.size(); i++) {
            String name = specs.get(i).get("specificationValueName");
            String value = specs.get(i).get("specificationValueID");

            if (i == specs.size() - 1) {
                strNames.append(name);
                strValues.append(value);
            } else {
                strNames.append(name);
                strNames.append(",");

                strValues.append(value);
                strValues.append(",");
            }
        }

        if (specs.size() == 1) {
            strValues.append(",");
            strValues.append("0");
        }

        tvHasChosenHint.setText(context.getString(R.string.store_buy_num_spec, strNames.toString()));
        Log.i("spec_popup", "initSpecValue:sb.toString()== " + strNames.toString());

        //判断--------------------------------------------------------------------------------
        for (int i = 0; i < specStockPrices.size(); i++) {
            SpeStockPriceInfo specStockPriceInfo = specStockPrices.get(i);
            String firstSpecValueID = specStockPriceInfo.getFirstSpecValueID();
            String secondSpecValueID = specStockPriceInfo.getSecondSpecValueID();

            Log.i("spec_popup", "initSpecValue: firstSpecValueID=" + firstSpecValueID);
            Log.i("spec_popup", "initSpecValue: secondSpecValueID=" + secondSpecValueID);
            // Whole IDs are compared, so ID "1" does not match inside "12,0".
            List<String> selectedIds = Arrays.asList(strValues.toString().split(","));
            // Each ID is tested on its own, so order does not matter. The key "12,34" also matches
            // an entry with first "34" and second "12".
            if (selectedIds.contains(firstSpecValueID) && selectedIds.contains(secondSpecValueID)) {
                tvBuyNum.setText(specStockPriceInfo.getBuyNum());
                tvUnitPrice.setText(String.format(context.getString(R.string.store_spec_good_unit_price_init), specStockPriceInfo.getGoodsPrice()));
            }
        }

    }

    //获取选中规格
    public List<Map<String, String>> getSelectedSpecs() {
        return specAdapter.getSelectedSpecs();
    }

    //获取匹配到的规格数据
    public SpeStockPriceInfo getMatchedSpec() {
        // The key is built the same way as in initSpecValue, but from the adapter's current
        // selection.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getSelectedSpecs().size(); i++) {
            Map<String, String> stringStringMap = getSelectedSpecs().get(i);
            String value = stringStringMap.get("specificationValueID");

            if (i == getSelectedSpecs().size() - 1) {
                sb.append(value);
            } else {
                sb.append(value);
                sb.append(",");
            }
        }

        if (getSelectedSpecs().size() == 1) {
            sb.append(",");
            sb.append("0");
        }


        for (int i = 0; i < specStockPrices.size(); i++) {
            SpeStockPriceInfo specStockPriceInfo = specStockPrices.get(i);
            String firstSpecValueID = specStockPriceInfo.getFirstSpecValueID();
            String secondSpecValueID = specStockPriceInfo.getSecondSpecValueID();
            List<String> selectedIds = Arrays.asList(sb.toString().split(","));
            // Returns the first matching entry in list order, or null when none matches.
            if (selectedIds.contains(firstSpecValueID) && selectedIds.contains(secondSpecValueID)) {
                return specStockPriceInfo;
            }
        }
        return null;
    }

    /**
     * 更新商品购买数量
     */
    public void updateLocalBuyNum(int num, String firstSpecValueId, String secondSpecValueId) {
        for (int i = 0; i < specStockPrices.size(); i++) {
            SpeStockPriceInfo specStockPriceInfo = specStockPrices.get(i);
            String firstId = specStockPriceInfo.getFirstSpecValueID();
            String secondId = specStockPriceInfo.getSecondSpecValueID();

            // Unlike the matching above, this compares the first and second IDs in their own
            // positions, and it updates every entry equal on both.
            if (firstSpecValueId.equals(firstId) && secondSpecValueId.equals(secondId)) {
                specStockPriceInfo.setBuyNum("" + num);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Runs for all three buttons, including submit. With no matched spec, only submit acts.
        selectedSpec = getMatchedSpec();
        if (selectedSpec == null) {
            if (view.getId() == R.id.tv_submit) {
                dismiss();
            }
            return;
        }
        firstSpecValueId = selectedSpec.getFirstSpecValueID();
        secondSpecValueId = selectedSpec.getSecondSpecValueID();

        String numStr = tvBuyNum.getText().toString().trim();
        // The label must hold an integer. It comes from the matched entry's buy number set in
        // initSpecValue, or from a successful update.
        int num = Integer.parseInt(numStr);

        int stockOfNow = 0;//当前选择规格库存

        switch (view.getId()) {
            case R.id.iv_goods_num_add:
                numChangeType = "1";
                String tempStock = selectedSpec.getStock();
                // A missing or empty stock counts as 0, which blocks any increase. Example: shown
                // 2 with stock 3 sends 3; shown 3 with stock 3 only shows a toast.
                if (tempStock != null && !TextUtils.isEmpty(tempStock)) {
                    stockOfNow = Integer.parseInt(tempStock);
                }

                if (num < stockOfNow) {
                    num++;
                } else {
                    ProgressManager.getInstance().showToast(context, R.string.goods_nums_input_add);
                    return;
                }

                updateBuyNum(num);
                break;
            case R.id.iv_goods_num_sub:
                numChangeType = "2";
                // Zero is the floor: minus at 0 sends nothing, and otherwise one less is sent to
                // the server.
                if (num == 0) return;
                num--;
                updateBuyNum(num);
                break;
            case R.id.tv_submit:
                dismiss();
                break;
        }
    }
}
