package com.calvora.onlineshopkeeper.activity.user.goods;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.model.user.GoodsInfoBean;
import com.calvora.onlineshopkeeper.model.user.goods.GoodCartNUmInfo;
import com.calvora.onlineshopkeeper.model.user.goods.GoodEvaluateInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.GoodSpecInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpeStockPriceInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpecInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpecValueInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.fragment.adapter.TitledFragmentAdapter;
import app.base.BaseLoadActivity2;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;
import app.order.adapter.GoodEvaluateAdapter;
import app.api.GoodsCartApi;
import app.binding.GoodsInfoBinding;
import app.model.GoodsBeanHolder;
import app.model.ShopCartRefreshEvent;
import e.d.a.g.c0.goodsmedia.GoodsBannerFragment;
import e.d.a.g.c0.goodsmedia.GoodsVideoFragment;
import app.goods.spec.popup.GoodsSpecPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one product's detail page. The layout is built only after the detail request succeeds, so
 * binding is null until then and the click, scroll and event handlers all depend on it.
 */
public class GoodsInfoActivity extends BaseLoadActivity2 implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnScrollChangeListener {

    private List<Fragment> fragments;
    private GoodsInfoBinding binding;
    GoodsInfoBean goodsInfo;
    private String goodsId = "0";
    private String storeId = "0";
    private String specId = "0";
    private String specValueId = "0";
    private int buyNum = 0;
    private String changeType = "0";
    private boolean paused;
    private GoodsVideoFragment videoFragment;
    private String mark = "0";

    private List<SpeStockPriceInfo> speStockPriceList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras may be absent, which leaves goodsId and mark null instead of "0".
        goodsId = getIntent().getStringExtra("store_goods_id");
        mark = getIntent().getStringExtra("mark");
        // Registered before any data loads, so a GoodsBeanHolder event can arrive while binding is
        // still null; onDestroy is the only place that unregisters.
        registerEventBus();
        // Tapping the empty state only switches to LOADING; the base class is expected to call
        // reload() for that state.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    /**
     * 注册eventbus
     */
    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }


    /**
     * 绑定事件
     */
    private void bindClickListeners() {
        binding.seeImgText.setOnClickListener(this);
        binding.seeVideoText.setOnClickListener(this);
        binding.backImage.setOnClickListener(this);
        binding.subImage.setOnClickListener(this);
        binding.addImage.setOnClickListener(this);
        binding.payButton.setOnClickListener(this);
        binding.scrollView.setOnScrollChangeListener(this);
        binding.specFrame.setOnClickListener(this);
        binding.seeAllEvaluateLayout.setOnClickListener(this);
        binding.shopCartFrame.setOnClickListener(this);
    }

    private void initBinding() {
        binding = GoodsInfoBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
        binding.topLayout.setPadding(0, DensityUtils.dip2px(getActivityContext(), 40), 0, 0);
    }

    @Override
    protected void reload() {
        // A success code (100) inflates a fresh layout each time it arrives. Code 101 means no
        // such product, and any other code or a network error shows the failure state.
        addCall("goodsDetail", GoodsCartApi.getGoodsDetail(goodsId, (tag, goodsInfoBeanHHSoftBaseResponse) -> {
            int code = goodsInfoBeanHHSoftBaseResponse.code;
            if (100 == code) {
                // The page draws its own top bar inside the layout, so the stock title bar views
                // are cleared first.
                getTitleBarManager().getContainer().removeAllViews();
                initBinding();
                bindClickListeners();
                goodsInfo = goodsInfoBeanHHSoftBaseResponse.object;
                // storeId must be set before refreshCartInfo, because the cart request is scoped
                // to the store.
                storeId = goodsInfo.getStoreID();
                //填充数据
                fillGoodsInfo();
                //刷新
                refreshCartInfo();
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
            } else if (101 == code) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
            } else {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            }
        }, (tag, error) -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
        }));
    }

    /**
     * 填充商品信息
     */
    private void fillGoodsInfo() {
        //默认选中查看视频
        binding.seeVideoText.setSelected(true);

        binding.seeImgText.setSelected(false);

        // Strikes through the original price so it reads as the price before the member discount.
        binding.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //判断總庫存
        String stockNumber = goodsInfo.getStockNumber();

        // A missing stock value is treated the same as zero stock: the buy button is disabled and
        // shows the sold-out text.
        if (!TextUtils.isEmpty(stockNumber)) {
            // Throws NumberFormatException if the server sends a non-integer stock value.
            int stock = Integer.parseInt(stockNumber);
            if (stock == 0) {
                binding.payButton.setBackground(getDrawable(R.drawable.shape_goods_saled));
                binding.payButton.setText(getString(R.string.goods_has_saled));
                binding.payButton.setEnabled(false);
            } else {
                binding.payButton.setBackground(getDrawable(R.drawable.shape_red_pay));
                binding.payButton.setText(getString(R.string.goods_to_pay));
                binding.payButton.setEnabled(true);
            }
        } else {
            binding.payButton.setBackground(getDrawable(R.drawable.shape_goods_saled));
            binding.payButton.setText(getString(R.string.goods_has_saled));
            binding.payButton.setEnabled(false);
        }
        fragments = new ArrayList<>();

        //同时存在视频和图片时，视频在前，图片在后
        if (goodsInfo.getVideoUrl() != null && !TextUtils.isEmpty(goodsInfo.getVideoUrl()) &&
                goodsInfo.getGalleryList() != null && goodsInfo.getGalleryList().size() != 0) {
            //新的图片轮播兼顾视频的页面
            videoFragment = GoodsVideoFragment.newInstance(goodsInfo.getVideoUrl(),goodsInfo.getVideoImg());

            fragments.add(videoFragment);

            fragments.add(GoodsBannerFragment.newInstance(goodsInfo.getGalleryList()));
        } else if (goodsInfo.getVideoUrl() != null && !TextUtils.isEmpty(goodsInfo.getVideoUrl())) {
            //隐藏视频/图片切换
            binding.topBottomLayout.setVisibility(View.GONE);
            videoFragment = GoodsVideoFragment.newInstance(goodsInfo.getVideoUrl(),goodsInfo.getVideoImg());
            //视频
            fragments.add(videoFragment);
        } else {
            //不存在视频
            //图片
            if (goodsInfo.getGalleryList() != null && goodsInfo.getGalleryList().size() != 0) {
                fragments.add(GoodsBannerFragment.newInstance(goodsInfo.getGalleryList()));
                //隐藏视频/图片切换
                binding.topBottomLayout.setVisibility(View.GONE);
            }
        }

        binding.productPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), getActivityContext(), fragments));
        // Keeps every media page alive, so swiping does not destroy the video fragment and its
        // player.
        binding.productPager.setOffscreenPageLimit(fragments.size());
        binding.productPager.setCurrentItem(0);
        binding.productPager.addOnPageChangeListener(this);

        binding.goodsNameText.setText(goodsInfo.getGoodsName());
        binding.saleNumsText.setText(String.format(getString(R.string.store_sale_hint), goodsInfo.getSaleNum()));

        binding.preferPriceText.setText(goodsInfo.getMemeberPrice());
        binding.originalPriceText.setText(String.format(getString(R.string.goods_origin_price_),goodsInfo.getGoodsPrice()));
        binding.goodDetailsText.setText(goodsInfo.getGoodsDesc());

        List<GoodEvaluateInfo> commentList = goodsInfo.getCommentList();
        // getCommentList() must not be null here, or this throws.
        if (commentList.size() == 0) {
            //不存在评论的时候隐藏评论的整个布局
            binding.evaluateLayout.setVisibility(View.GONE);
        }
        //展示商品评论
        binding.evaluateList.setAdapter(new GoodEvaluateAdapter(getActivityContext(), commentList, "1"));
        String goodsDetails = goodsInfo.getGoodsDetails();
        // A null base URL means relative links in the description do not resolve against any site.
        binding.detailWebView.loadDataWithBaseURL(null, wrapHtml(goodsDetails), "text/html", "utf-8", null);

        //这里来至于购物车的判断
        String goodsBuyNum = goodsInfo.getGoodsBuyNum();
        // goodsBuyNum is this product's quantity already in the cart, used to seed the counter.
        // The 1 branch and the else branch do the same work.
        if (!TextUtils.isEmpty(goodsBuyNum)) {
            buyNum = Integer.parseInt(goodsBuyNum);
            //获取是否有规格
            String isSpec = goodsInfo.getIsSpec();//是否有规格(1：有规格 0：无规格)
            // With nothing in the cart, products without specs show the +/- counter, and products
            // with specs show the spec picker with its badge hidden.
            if (buyNum == 0) {
                binding.goodsNumsText.setVisibility(View.GONE);
                //无规格
                if ("0".equals(isSpec)) {
                    binding.chooseNumLayout.setVisibility(View.VISIBLE);
                    binding.specFrame.setVisibility(View.GONE);
                } else if ("1".equals(isSpec)) {
                    binding.chooseNumLayout.setVisibility(View.GONE);
                    binding.specFrame.setVisibility(View.VISIBLE);
                    binding.goodsNumsSpecText.setVisibility(View.GONE);
                }
            } else if (buyNum == 1) {
                //塞购物车数量的值
                binding.goodsNumsText.setVisibility(View.VISIBLE);
                binding.goodsNumsText.setText(buyNum + "");
                //设置价格总计（优惠后的价格）
                String memeberPrice = goodsInfo.getMemeberPrice();
                //商品原价
                String goodsPrice = goodsInfo.getGoodsPrice();
                if (!TextUtils.isEmpty(memeberPrice)) {
                    // Example: member price "12.5" with buyNum 3 shows a subtotal of 37.5.
                    // refreshCartInfo later overwrites it with the server total.
                    binding.preferPriceTotalText.setText(FormatUtils.formatDecimal(Double.parseDouble(memeberPrice) * buyNum));
                }

                if ("0".equals(isSpec)) {
                    binding.chooseNumLayout.setVisibility(View.VISIBLE);
                    binding.specFrame.setVisibility(View.GONE);
                    binding.buyNumText.setText(buyNum + "");
                } else if ("1".equals(isSpec)) {
                    binding.chooseNumLayout.setVisibility(View.GONE);
                    binding.specFrame.setVisibility(View.VISIBLE);
                    binding.goodsNumsSpecText.setVisibility(View.VISIBLE);
                    binding.goodsNumsSpecText.setText(buyNum + "");
                }
            } else {
                //塞购物车数量的值
                binding.goodsNumsText.setVisibility(View.VISIBLE);
                binding.goodsNumsText.setText(buyNum + "");
                //设置价格总计（优惠后的价格）
                String memeberPrice = goodsInfo.getMemeberPrice();
                //商品原价
                String goodsPrice = goodsInfo.getGoodsPrice();
                if (!TextUtils.isEmpty(memeberPrice)) {
                    binding.preferPriceTotalText.setText(FormatUtils.formatDecimal(Double.parseDouble(memeberPrice) * buyNum));
                }

                if ("0".equals(isSpec)) {
                    binding.chooseNumLayout.setVisibility(View.VISIBLE);
                    binding.specFrame.setVisibility(View.GONE);
                    binding.buyNumText.setText(buyNum + "");
                } else if ("1".equals(isSpec)) {
                    binding.chooseNumLayout.setVisibility(View.GONE);
                    binding.specFrame.setVisibility(View.VISIBLE);
                    binding.goodsNumsSpecText.setVisibility(View.VISIBLE);
                    binding.goodsNumsSpecText.setText(buyNum + "");
                }
            }
        }
    }

    /**
     * 替换img的样式
     */
    private String wrapHtml(String html) {
        // Caps image width at the viewport so wide pictures in the HTML description do not scroll
        // sideways.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>" + "<body>" + html + "</body></html>";
    }

    /**
     * Page更改接口
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 选中某页
     */
    @Override
    public void onPageSelected(int position) {
        // Position 0 is the video page only when a video exists. With a gallery alone, page 0
        // highlights the video label, but that toggle is hidden anyway.
        if (position == 0) {
            binding.seeVideoText.setSelected(true);
            binding.seeImgText.setSelected(false);
        } else if (position == 1) {
            binding.seeVideoText.setSelected(false);
            binding.seeImgText.setSelected(true);
        }
        // Setting the item the pager has already reached has no visible effect.
        binding.productPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goods_back:
                finish();
                break;
            case R.id.tv_to_see_video:
                //点击视频图片按钮
                binding.productPager.setCurrentItem(0);
                binding.seeVideoText.setSelected(true);
                binding.seeImgText.setSelected(false);
                break;
            case R.id.tv_to_see_img:
                binding.seeVideoText.setSelected(false);
                binding.seeImgText.setSelected(true);
                binding.productPager.setCurrentItem(1);
                break;
            case R.id.iv_goods_num_add:
            case R.id.iv_goods_num_sub:
            case R.id.to_pay:
                /*区分不同的规格商品(存在不同的处理方式)*/
                String buyNum = binding.buyNumText.getText().toString();
                String goodsNumsSpecText = binding.goodsNumsSpecText.getText().toString();
                String isSpec = goodsInfo.getIsSpec();//0：无规格 1：有规格

                if (R.id.iv_goods_num_add == view.getId()) {
                    //进行加号操作
                    Log.i("zly", "onClick: ++++");
                    changeType = "2";
                    // Every return inside these branches also skips the break that follows.
                    if ( TextUtils.isEmpty(buyNum)) {
                        ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.goods_nums_input));
                        return;
                    }
                    String goodsStockNumber = goodsInfo.getStockNumber();
                    if (TextUtils.isEmpty(goodsStockNumber)) {
                        return;
                    }
                    // The stock check compares the field, not the displayed counter. The two can
                    // differ after a GoodsBeanHolder event rewrites buyNumText.
                    int goodsStock = Integer.parseInt(goodsStockNumber);
                    //增加商品购买数量(或请求后台进行自增)
                    if (GoodsInfoActivity.this.buyNum < goodsStock) {
                        // The new quantity is only sent to the server. The counter text and the
                        // field change in updateGoodsNum only after the server reports success.
                        int newBuyNum = Integer.parseInt(binding.buyNumText.getText().toString()) + 1;
                        //更新购物车中商品数量
                        updateGoodsNum(newBuyNum + "");
                    } else {
                        ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.goods_nums_input_add));
                    }
                } else if ((R.id.iv_goods_num_sub == view.getId())) {
                    //进行减号操作
                    Log.i("zly", "onClick: ------");
                    changeType = "1";
                    if (TextUtils.isEmpty(buyNum)) {
                        ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.goods_nums_input));
                        return;
                    }
                    //获取购物车数量
                    String goodsNumsText = binding.goodsNumsText.getText().toString();
                    // If the counter text is not a number, parseInt throws here and on the next
                    // check.
                    if (!TextUtils.isEmpty(goodsNumsText) && Integer.parseInt(goodsNumsText) == 0) {
                        binding.goodsNumsText.setVisibility(View.GONE);
                    }
                    if (Integer.parseInt(buyNum) > 0) {
                        //减少商品购买数量(执行请求更新购物车中商品数量)
                        int newBuyNum = Integer.parseInt(binding.buyNumText.getText().toString()) - 1;
                        //更新购物车中商品数量
                        updateGoodsNum(newBuyNum + "");
                    } else {
                        // When the counter is already at 0, no request is sent and the subtotal is
                        // reset to 0.
                        binding.preferPriceTotalText.setText("0");//设置小计及负数清零
                    }
                } else {
                    //提交订单（立即购买）
                    if ("0".equals(isSpec)) {
                        // Spec-less products check the counter, while spec products check the spec
                        // badge. Each needs a value greater than 0 before checkout.
                        if (buyNum == null || TextUtils.isEmpty(buyNum)) {
                            ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.goods_nums_input_hint));
                            return;
                        } else if (Integer.parseInt(buyNum) == 0) {
                            ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.goods_nums_input_hint));
                            return;
                        }
                    } else if ("1".equals(isSpec)) {
                        if (goodsNumsSpecText == null || TextUtils.isEmpty(goodsNumsSpecText)) {
                            ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.goods_spec_input_hint));
                            return;
                        } else if (Integer.parseInt(goodsNumsSpecText) == 0) {
                            ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.goods_spec_input_hint));
                            return;
                        }
                    }
                    //跳入订单确认界面,获取购物车ids集合(转化为数组集合)
                    if ("0".equals(isSpec) || "1".equals(isSpec)) {
                        goToPay();
                    }
                }
                break;
            case R.id.frame_spec:
                //商品加入购物车：获取商品规格（列表）
                loadSpecDetail();
                break;
            case R.id.ll_to_see_all_evaluate:
                //查看所有评论
                startActivity(new Intent(getActivityContext(), GoodsEvaluateListActivity.class).
                        putExtra("goods_id",goodsId));
                break;
            case R.id.frame_shop_cart:
                //进入我的购物车页面
                String cartNum = binding.goodsNumsText.getText().toString();
                if (cartNum == null || TextUtils.isEmpty(cartNum)) {
                    ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.sc_please_choose_goods));
                } else {
                    // A non-numeric badge counts as 0, which shows the "choose goods" toast.
                    int cartNums = NumberUtils.toInt(cartNum, 0);
                    if (cartNums > 0) {
                        // Index 3 selects the cart tab of MainActivity. This page closes so that
                        // back does not return to it.
                        startActivity(new Intent(getActivityContext(),MainActivity.class).putExtra("showIndex",3));
                        finish();
                    } else {
                        ProgressManager.getInstance().showToast(getActivityContext(), getString(R.string.sc_please_choose_goods));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 商品规格-弹窗
     * @param speList 默认选中的规格数据
     * @param selectList 规格库存价格列表
     */
    private void showSpecPopup(GoodSpecInfo goodSpec,List<Map<String, String>> speList, List<SpeStockPriceInfo> selectList) {
        //选择商品規格彈框
        PopupWindow specPop = new GoodsSpecPopup(getActivityContext(), goodsInfo,goodSpec, speList, selectList, -1,mark);
        if (!isDestroyed() && !specPop.isShowing()) {
            specPop.showAtLocation(getFrameContainer(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 提交订单（立即购买）
     */
    private void goToPay() {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        // Checkout uses the cart's ids for this store, not a single-item order. A non-100 code
        // just closes the dialog and does nothing else.
        addCall("shopCartDetail",GoodsCartApi.getShopCartDetail(storeId,((tag, shopCartDetail) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            if(100 == shopCartDetail.code){
                GoodCartNUmInfo goodCartNUmInfo = shopCartDetail.object;
                ArrayList<String> strings = new ArrayList<>();
                // The cart id string is passed twice: as a plain extra and as a one-element list.
                strings.add(goodCartNUmInfo.getCartids());
                startActivity(new Intent(getActivityContext(),InstanceOrderActivity.class).
                        putExtra("cardIDs",goodCartNUmInfo.getCartids()).
                        putStringArrayListExtra("cartIdList",strings).
                        putExtra("mark","1"));//立即购买(1)
            }
        }),((tag, error) -> {
            NetErrorHandler.handleError(getActivityContext(), tag);
        })));
    }

    /**
     * 更新购物车中商品数量
     */
    private void updateGoodsNum(String buyNum) {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        // Not registered through addCall, unlike the other requests. specId and specValueId stay
        // at "0" in this class.
        GoodsCartApi.addShopCart(goodsId, storeId, buyNum, specId, specValueId, ((tag, editShopCart) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(),editShopCart.msg);
            if (100 == editShopCart.code) {
                // Re-reads the counter at reply time, so a text change made while the request was
                // in flight is also stepped by one.
                int buyNums = Integer.parseInt(binding.buyNumText.getText().toString().trim());
                // changeType records the last button pressed, so two quick taps of different
                // buttons can apply the wrong direction to the first reply.
                if ("2".equals(changeType)) {
                    //自增
                    GoodsInfoActivity.this.buyNum = GoodsInfoActivity.this.buyNum + 1;
                    if (binding.goodsNumsText.getVisibility() == View.GONE) {
                        binding.goodsNumsText.setVisibility(View.VISIBLE);
                    }
                    buyNums = buyNums + 1;
                    binding.buyNumText.setText(buyNums + "");
                } else if ("1".equals(changeType)) {
                    //自减
                    GoodsInfoActivity.this.buyNum = GoodsInfoActivity.this.buyNum - 1;
                    buyNums = buyNums - 1;
                    binding.buyNumText.setText(buyNums + "");
                }
                refreshCartInfo();
                //通知刷新购物车
                if("1".equals(mark)){
                    EventBus.getDefault().post(new ShopCartRefreshEvent());
                }else if("2".equals(mark)){
                    EventBus.getDefault().post(new ShopCartRefreshEvent());
                    EventBus.getDefault().post(new GoodsBeanHolder(buyNums,new GoodsInfoBean()));
                }
            }
        }), ((tag, error) -> {
            NetErrorHandler.handleError(getActivityContext(), tag);
        }));
    }

    /**
     * 加载商品规格信息
     */
    private void loadSpecDetail() {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        addCall("goodsStockPriceDetail", GoodsCartApi.getGoodsStockPriceDetail(goodsId, (tag,getGoodsSpec) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            if (100 == getGoodsSpec.code) {
                GoodSpecInfo goodSpecInfo = getGoodsSpec.object;
                List<SpecInfo> speList = goodSpecInfo.getSpeList();
                // Kept in a field as well as passed to the popup.
                speStockPriceList = goodSpecInfo.getSpeStockPriceList();

                Log.i("zly", "getGoodsSpec: "+speList.toString());
                List<Map<String, String>> data = buildSelectSpecData(speList);
                //弹出框展示规格信息（需要解析）
                showSpecPopup(goodSpecInfo,data, speStockPriceList);
            }
        }, ((tag, error) -> {
            NetErrorHandler.handleError(getActivityContext(),tag);
        })));
    }

    /**
     * 初始化选择规格数据（每个规格默认取第一个规格值）
     */
    private List<Map<String,String>> buildSelectSpecData(List<SpecInfo> speList){
        // Returns one map per spec, each holding that spec's first value as the default choice. A
        // spec with an empty value list adds nothing.
        List<SpecValueInfo> speValueList;
        List<Map<String,String>> data = new ArrayList<>();
        for(int i = 0 ; i < speList.size();i++){
            speValueList = speList.get(i).getSpeValueList();
            for(int j = 0 ; j< speValueList.size();j++){
                SpecValueInfo specValueInfo = speValueList.get(j);
                //获取第一个规格数据
                if(j == 0){
                    Map<String, String> specData = new HashMap<>();
                    //构建匹配数据源
                    specData.put("specificationID",speList.get(i).getSpecificationID());
                    specData.put("specificationValueID",specValueInfo.getSpecificationValueID());
                    specData.put("specificationValueName",specValueInfo.getSpecificationValueName());
                    data.add(specData);
                }
            }
        }
        Log.i("zly", "initSelectSpecData: "+data);
        return data;
    }

    /**
     * 释放视频并注销eventbus
     */
    @Override
    public void onDestroy() {
        // Videos are released only after the base class has finished onDestroy.
        super.onDestroy();
        if(videoFragment!= null){
            videoFragment.releasePlayer();
        }

        JZVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodNumChnage(GoodsBeanHolder beanHolder){
        // The holder's position is used as a quantity: 0 hides the spec badge, and any other value
        // shows it. The counter is also overwritten.
        int position = beanHolder.getPosition();
        if(position == 0 ){
            binding.goodsNumsSpecText.setText(position+"");
            binding.goodsNumsSpecText.setVisibility(View.GONE);
        }else{
            binding.goodsNumsSpecText.setVisibility(View.VISIBLE);
            binding.goodsNumsSpecText.setText(position+"");
        }
        binding.buyNumText.setText(position+"");
        GoodsInfoActivity.this.refreshCartInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback and sets a flag so resume only continues a video this page paused
        // itself.
        JZVideoPlayer.goOnPlayOnPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            JZVideoPlayer.goOnPlayOnResume();
            paused = false;
        }
    }

    /**
     * 动态改变导航栏样式
     * @param i1 左边到布局左侧距离
     * @param i2 上边到布局上方距离
     * @param i3 左边刚刚所处位置
     * @param i4 上边刚刚所处位置
     */
    @Override
    public void onScrollChange(View v, int i1, int i2, int i3, int i4) {
        // The bar stays transparent until the scroll passes the brief section's top minus twice
        // the status bar height. Example: top 800 with a 60px status bar switches at 680.
        if (i2 <= (binding.briefLayout.getTop() - ScreenUtils.getStatusBarHeight(getActivityContext()) * 2)) {
            binding.topLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            binding.backImage.setImageResource(R.drawable.goods_back);
            binding.goodsTitleText.setText("");
        } else {
            binding.topLayout.setBackgroundColor(getResources().getColor(R.color.white));
            binding.backImage.setImageResource(R.drawable.top_back_black);
            binding.goodsTitleText.setText(getResources().getString(R.string.goods_info_title));
            binding.goodsTitleText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * 刷新购物车信息
     */
    private void refreshCartInfo() {
        // The server totals are the final values shown for the badge and the subtotal, replacing
        // any values computed locally.
        addCall("shopCartDetail",GoodsCartApi.getShopCartDetail(storeId,((tag, shopCartDetail) -> {
            if(100 == shopCartDetail.code){
                GoodCartNUmInfo cartNUmInfo = shopCartDetail.object;
                String totalNum = cartNUmInfo.getTotalNum();
                if(totalNum == null || TextUtils.isEmpty(totalNum)){
                    binding.goodsNumsText.setVisibility(View.GONE);
                }else if(totalNum.equals("0")){
                    binding.goodsNumsText.setVisibility(View.GONE);
                }else{
                    binding.goodsNumsText.setVisibility(View.VISIBLE);
                    binding.goodsNumsText.setText(cartNUmInfo.getTotalNum());//购物车总数
                }
                // Set even when the total count is empty or zero.
                binding.preferPriceTotalText.setText(cartNUmInfo.getTotalPrice());//价格优惠合计
            }
        }),((tag, error) -> {
            NetErrorHandler.handleError(getActivityContext(), tag);
        })));
    }
}
