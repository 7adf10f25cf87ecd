/*
 * Maps the 29 child views of activity_goods_info, plus its FrameLayout root, into final fields of
 * one holder. Both inflate overloads delegate to bind, which walks a deeply nested chain of
 * lookups in a fixed order and constructs the holder only when the last lookup succeeds. The
 * constructor is private and every field is assigned once from bind, so a holder never contains a
 * null view. When a lookup fails, control leaves the nested ifs through a labeled block and the
 * method throws an exception naming the ID that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.customview.HHAtMostListView;
import com.zenvirix.view.CustomViewPager;
import com.zenvirix.view.X5WebView;

/**
 * Holds references only; it neither listens to nor changes the views, so all behaviour belongs to
 * whoever uses the fields.
 */
public final class GoodsInfoBinding {
    /**
     * Bound from the et_buy_num ID and looked up as a TextView, so a view of any TextView subclass
     * satisfies the check.
     */
    public final TextView buyNumText;
    public final FrameLayout shopCartFrame;
    public final FrameLayout specFrame;
    public final ImageView backImage;
    public final ImageView addImage;
    public final ImageView subImage;
    public final LinearLayout chooseNumLayout;
    public final LinearLayout evaluateLayout;
    public final LinearLayout briefLayout;
    public final LinearLayout seeAllEvaluateLayout;
    public final LinearLayout topLayout;
    public final LinearLayout topBottomLayout;
    /**
     * Filled from lv_goods_evaluate. The view in the layout must be of this exact class or a
     * subclass, or bind fails with ClassCastException rather than the missing-view message.
     */
    public final HHAtMostListView evaluateList;
    public final ScrollView scrollView;
    public final TextView payButton;
    public final TextView chooseSpecText;
    public final TextView goodDetailsText;
    public final TextView goodsNameText;
    public final TextView goodsNumsText;
    public final TextView goodsNumsSpecText;
    public final TextView saleNumsText;
    public final TextView goodsTitleText;
    public final TextView originalPriceText;
    public final TextView preferPriceText;
    public final TextView preferPriceTotalText;
    public final TextView seeImgText;
    public final TextView seeVideoText;
    public final CustomViewPager productPager;
    /**
     * Looked up last of all, so it is checked only when all 28 views before it were found.
     */
    public final X5WebView detailWebView;
    /**
     * The root type is FrameLayout, unlike the LinearLayout roots of the other holders here, and
     * bind casts to it unconditionally.
     */
    private final FrameLayout rootLayout;

    /**
     * Parameter order must match the argument order in bind's final return. Thirteen TextView
     * parameters run in a row from payButton to seeVideoText, so swapping two of them would
     * compile and silently bind the wrong view to a field.
     */
    private GoodsInfoBinding(FrameLayout rootLayout, TextView buyNumText,
        FrameLayout shopCartFrame, FrameLayout specFrame, ImageView backImage,
        ImageView addImage, ImageView subImage, LinearLayout chooseNumLayout,
        LinearLayout evaluateLayout, LinearLayout briefLayout,
        LinearLayout seeAllEvaluateLayout, LinearLayout topLayout,
        LinearLayout topBottomLayout, HHAtMostListView evaluateList, ScrollView scrollView,
        TextView payButton, TextView chooseSpecText, TextView goodDetailsText,
        TextView goodsNameText, TextView goodsNumsText, TextView goodsNumsSpecText,
        TextView saleNumsText, TextView goodsTitleText, TextView originalPriceText,
        TextView preferPriceText, TextView preferPriceTotalText, TextView seeImgText,
        TextView seeVideoText, CustomViewPager productPager, X5WebView detailWebView) {
        this.rootLayout = rootLayout;
        this.buyNumText = buyNumText;
        this.shopCartFrame = shopCartFrame;
        this.specFrame = specFrame;
        this.backImage = backImage;
        this.addImage = addImage;
        this.subImage = subImage;
        this.chooseNumLayout = chooseNumLayout;
        this.evaluateLayout = evaluateLayout;
        this.briefLayout = briefLayout;
        this.seeAllEvaluateLayout = seeAllEvaluateLayout;
        this.topLayout = topLayout;
        this.topBottomLayout = topBottomLayout;
        this.evaluateList = evaluateList;
        this.scrollView = scrollView;
        this.payButton = payButton;
        this.chooseSpecText = chooseSpecText;
        this.goodDetailsText = goodDetailsText;
        this.goodsNameText = goodsNameText;
        this.goodsNumsText = goodsNumsText;
        this.goodsNumsSpecText = goodsNumsSpecText;
        this.saleNumsText = saleNumsText;
        this.goodsTitleText = goodsTitleText;
        this.originalPriceText = originalPriceText;
        this.preferPriceText = preferPriceText;
        this.preferPriceTotalText = preferPriceTotalText;
        this.seeImgText = seeImgText;
        this.seeVideoText = seeVideoText;
        this.productPager = productPager;
        this.detailWebView = detailWebView;
    }

    /**
     * Returns the same FrameLayout reference that bind received.
     */
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Passes a null parent, so the inflater has no container to build layout parameters from and
     * the root's own layout attributes are not applied. Nothing is added anywhere.
     */
    public static GoodsInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot false, inflate returns the layout root itself instead of parent, which is
     * what bind expects. extend then attaches that root with addView, so extend true requires a
     * non-null parent.
     */
    public static GoodsInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean extend) {
        final View v = inflater.inflate(R.layout.activity_goods_info, parent, false);
        if (extend) {
            parent.addView(v);
        }
        return bind(v);
    }

    /**
     * Each step stores the ID in id before its lookup and tests the result before going deeper, so
     * at any exit id names the view that was not found. For example, if tv_goods_name and webView
     * are both missing, the walk stops at tv_goods_name, the 18th lookup, and webView is never
     * queried.
     */
    public static GoodsInfoBinding bind(View rootView) {
        // id holds the last looked-up view, reported if that view is missing.
        int id;
        missingId:
        {
            // First of the 29 lookups, so a missing et_buy_num is reported before anything else is
            // checked.
            id = R.id.et_buy_num;
            TextView buyNumText = (TextView) rootView.findViewById(id);
            if (buyNumText != null) {
                // frame_shop_cart and frame_spec are both FrameLayouts. Swapping their IDs in the
                // layout would still pass every check, since only presence and type are tested.
                id = R.id.frame_shop_cart;
                FrameLayout shopCartFrame = (FrameLayout) rootView.findViewById(id);
                if (shopCartFrame != null) {
                    id = R.id.frame_spec;
                    FrameLayout specFrame = (FrameLayout) rootView.findViewById(id);
                    if (specFrame != null) {
                        // iv_goods_back, iv_goods_num_add and iv_goods_num_sub are checked in that
                        // order, each as an ImageView.
                        id = R.id.iv_goods_back;
                        ImageView backImage = (ImageView) rootView.findViewById(id);
                        if (backImage != null) {
                            id = R.id.iv_goods_num_add;
                            ImageView addImage = (ImageView) rootView.findViewById(id);
                            if (addImage != null) {
                                id = R.id.iv_goods_num_sub;
                                ImageView subImage = (ImageView) rootView.findViewById(id);
                                if (subImage != null) {
                                    // Six LinearLayout lookups follow, from ll_choose_num to
                                    // ll_top_bottom. Each must exist under its exact ID, and all
                                    // must be LinearLayout or a subclass of it.
                                    id = R.id.ll_choose_num;
                                    LinearLayout chooseNumLayout = (LinearLayout) rootView.findViewById(id);
                                    if (chooseNumLayout != null) {
                                        id = R.id.ll_evaluate;
                                        LinearLayout evaluateLayout = (LinearLayout) rootView.findViewById(id);
                                        if (evaluateLayout != null) {
                                            id = R.id.ll_goods_brief;
                                            LinearLayout briefLayout = (LinearLayout) rootView.findViewById(id);
                                            if (briefLayout != null) {
                                                id = R.id.ll_to_see_all_evaluate;
                                                LinearLayout seeAllEvaluateLayout = (LinearLayout) rootView.findViewById(id);
                                                if (seeAllEvaluateLayout != null) {
                                                    id = R.id.ll_top;
                                                    LinearLayout topLayout = (LinearLayout) rootView.findViewById(id);
                                                    if (topLayout != null) {
                                                        id = R.id.ll_top_bottom;
                                                        LinearLayout topBottomLayout = (LinearLayout) rootView.findViewById(id);
                                                        if (topBottomLayout != null) {
                                                            // Matched by a cast to HHAtMostListView, so a view
                                                            // of another class at this ID raises
                                                            // ClassCastException instead of the missing-view
                                                            // exception.
                                                            id = R.id.lv_goods_evaluate;
                                                            HHAtMostListView evaluateList = (HHAtMostListView) rootView.findViewById(id);
                                                            if (evaluateList != null) {
                                                                // findViewById searches the whole subtree of
                                                                // rootView, so this view need not be a direct child.
                                                                // If the same ID occurs twice in the tree, only the
                                                                // first view found is bound.
                                                                id = R.id.scrollView;
                                                                ScrollView scrollView = (ScrollView) rootView.findViewById(id);
                                                                if (scrollView != null) {
                                                                    // Fifteenth lookup and the first of thirteen
                                                                    // consecutive TextView lookups, which run through
                                                                    // tv_to_see_video.
                                                                    id = R.id.to_pay;
                                                                    TextView payButton = (TextView) rootView.findViewById(id);
                                                                    if (payButton != null) {
                                                                        id = R.id.tv_choose_spec;
                                                                        TextView chooseSpecText = (TextView) rootView.findViewById(id);
                                                                        if (chooseSpecText != null) {
                                                                            id = R.id.tv_good_details;
                                                                            TextView goodDetailsText = (TextView) rootView.findViewById(id);
                                                                            if (goodDetailsText != null) {
                                                                                id = R.id.tv_goods_name;
                                                                                TextView goodsNameText = (TextView) rootView.findViewById(id);
                                                                                if (goodsNameText != null) {
                                                                                    id = R.id.tv_goods_nums;
                                                                                    TextView goodsNumsText = (TextView) rootView.findViewById(id);
                                                                                    if (goodsNumsText != null) {
                                                                                        id = R.id.tv_goods_nums_spec;
                                                                                        TextView goodsNumsSpecText = (TextView) rootView.findViewById(id);
                                                                                        if (goodsNumsSpecText != null) {
                                                                                            id = R.id.tv_goods_sale_nums;
                                                                                            TextView saleNumsText = (TextView) rootView.findViewById(id);
                                                                                            if (saleNumsText != null) {
                                                                                                id = R.id.tv_goods_title;
                                                                                                TextView goodsTitleText = (TextView) rootView.findViewById(id);
                                                                                                if (goodsTitleText != null) {
                                                                                                    // tv_original_price, tv_prefer_price and
                                                                                                    // tv_prefer_price_total are bound separately; this
                                                                                                    // method sets no text on any of them.
                                                                                                    id = R.id.tv_original_price;
                                                                                                    TextView originalPriceText = (TextView) rootView.findViewById(id);
                                                                                                    if (originalPriceText != null) {
                                                                                                        id = R.id.tv_prefer_price;
                                                                                                        TextView preferPriceText = (TextView) rootView.findViewById(id);
                                                                                                        if (preferPriceText != null) {
                                                                                                            id = R.id.tv_prefer_price_total;
                                                                                                            TextView preferPriceTotalText = (TextView) rootView.findViewById(id);
                                                                                                            if (preferPriceTotalText != null) {
                                                                                                                id = R.id.tv_to_see_img;
                                                                                                                TextView seeImgText = (TextView) rootView.findViewById(id);
                                                                                                                if (seeImgText != null) {
                                                                                                                    id = R.id.tv_to_see_video;
                                                                                                                    TextView seeVideoText = (TextView) rootView.findViewById(id);
                                                                                                                    if (seeVideoText != null) {
                                                                                                                        // The pager and the web view are looked up last and
                                                                                                                        // by custom classes, so a type mismatch at either ID
                                                                                                                        // surfaces only after all 27 earlier views have
                                                                                                                        // passed.
                                                                                                                        id = R.id.viewPager;
                                                                                                                        CustomViewPager productPager = (CustomViewPager) rootView.findViewById(id);
                                                                                                                        if (productPager != null) {
                                                                                                                            id = R.id.webView;
                                                                                                                            X5WebView detailWebView = (X5WebView) rootView.findViewById(id);
                                                                                                                            if (detailWebView != null) {
                                                                                                                                // Reached only when all 29 lookups succeeded. The
                                                                                                                                // FrameLayout cast on rootView is the one type check
                                                                                                                                // left to this point, and it throws
                                                                                                                                // ClassCastException for a root of another type.
                                                                                                                                return new GoodsInfoBinding((FrameLayout) rootView, buyNumText, shopCartFrame, specFrame, backImage, addImage, subImage, chooseNumLayout, evaluateLayout, briefLayout, seeAllEvaluateLayout, topLayout, topBottomLayout, evaluateList, scrollView, payButton, chooseSpecText, goodDetailsText, goodsNameText, goodsNumsText, goodsNumsSpecText, saleNumsText, goodsTitleText, originalPriceText, preferPriceText, preferPriceTotalText, seeImgText, seeVideoText, productPager, detailWebView);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed null check falls out of its if-block to here. The block ends right
            // after, so control continues below with id still naming the failed lookup.
            break missingId;
        }
        // The local variable reuses the label's name. Java keeps labels and variables in separate
        // namespaces, so this compiles and does not affect the break.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, for example that of tv_goods_name when it
        // was the first view missing.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
