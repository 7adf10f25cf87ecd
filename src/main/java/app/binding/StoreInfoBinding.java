/*
 * Binds the activity_store_info layout to typed fields. The inflate overloads build the tree and
 * pass its root to bind, which resolves thirty-two child views by id and stores them with the root
 * in a holder whose fields never change. The children include an AppBarLayout with a
 * CollapsingToolbarLayout and Toolbar, a FlexboxLayout, a MarqueeView, a RadioGroup with three
 * RadioButtons, a CoordinatorLayout and a ViewPager, among image and text views. Lookups run in a
 * fixed order and stop at the first missing id, so a layout missing several views reports only the
 * earliest one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calvora.onlineshopkeeper.R;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * View binding for the activity_store_info layout.
 */
public final class StoreInfoBinding {
  /**
   * Private and reachable only through getRoot. It is typed FrameLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FlexboxLayout storeTypesLayout;

  @NonNull
  public final FrameLayout shopCartFrame;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView topBgImage;

  @NonNull
  public final ImageView callPhoneImage;

  @NonNull
  public final ImageView collectImage;

  @NonNull
  public final ImageView recommendImage;

  @NonNull
  public final ImageView markImage;

  @NonNull
  public final ImageView storeLogoImage;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final LinearLayout storeAddressLayout;

  @NonNull
  public final MarqueeView multiTextMarquee;

  @NonNull
  public final RadioButton environmentRadio;

  @NonNull
  public final RadioButton goodsRadio;

  @NonNull
  public final RadioButton monitorRadio;

  @NonNull
  public final RadioGroup columnRadioGroup;

  /**
   * Typed CoordinatorLayout despite its name. bind casts the view found under the scrollView id to
   * this class.
   */
  @NonNull
  public final CoordinatorLayout scrollView;

  @NonNull
  public final TextView toPayText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView goodsNumsText;

  @NonNull
  public final TextView preferPriceTotalText;

  @NonNull
  public final TextView storeAddressText;

  @NonNull
  public final TextView storeFocusText;

  @NonNull
  public final TextView storeFocusHintText;

  @NonNull
  public final TextView storeLocaText;

  @NonNull
  public final TextView storeNameText;

  @NonNull
  public final TextView storeSaleText;

  @NonNull
  public final TextView storeSaleHintText;

  @NonNull
  public final TextView storeViewsNumText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Receives views that bind has already resolved and checked for null. Being private, it cannot
   * be called with views that skipped that check.
   */
  private StoreInfoBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FlexboxLayout storeTypesLayout, @NonNull FrameLayout shopCartFrame,
      @NonNull ImageView backImage, @NonNull ImageView topBgImage,
      @NonNull ImageView callPhoneImage, @NonNull ImageView collectImage,
      @NonNull ImageView recommendImage, @NonNull ImageView markImage,
      @NonNull ImageView storeLogoImage, @NonNull LinearLayout noticeLayout,
      @NonNull LinearLayout storeAddressLayout, @NonNull MarqueeView multiTextMarquee,
      @NonNull RadioButton environmentRadio, @NonNull RadioButton goodsRadio,
      @NonNull RadioButton monitorRadio, @NonNull RadioGroup columnRadioGroup,
      @NonNull CoordinatorLayout scrollView, @NonNull TextView toPayText,
      @NonNull Toolbar toolbar, @NonNull TextView goodsNumsText,
      @NonNull TextView preferPriceTotalText, @NonNull TextView storeAddressText,
      @NonNull TextView storeFocusText, @NonNull TextView storeFocusHintText,
      @NonNull TextView storeLocaText, @NonNull TextView storeNameText,
      @NonNull TextView storeSaleText, @NonNull TextView storeSaleHintText,
      @NonNull TextView storeViewsNumText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.storeTypesLayout = storeTypesLayout;
    this.shopCartFrame = shopCartFrame;
    this.backImage = backImage;
    this.topBgImage = topBgImage;
    this.callPhoneImage = callPhoneImage;
    this.collectImage = collectImage;
    this.recommendImage = recommendImage;
    this.markImage = markImage;
    this.storeLogoImage = storeLogoImage;
    this.noticeLayout = noticeLayout;
    this.storeAddressLayout = storeAddressLayout;
    this.multiTextMarquee = multiTextMarquee;
    this.environmentRadio = environmentRadio;
    this.goodsRadio = goodsRadio;
    this.monitorRadio = monitorRadio;
    this.columnRadioGroup = columnRadioGroup;
    this.scrollView = scrollView;
    this.toPayText = toPayText;
    this.toolbar = toolbar;
    this.goodsNumsText = goodsNumsText;
    this.preferPriceTotalText = preferPriceTotalText;
    this.storeAddressText = storeAddressText;
    this.storeFocusText = storeFocusText;
    this.storeFocusHintText = storeFocusHintText;
    this.storeLocaText = storeLocaText;
    this.storeNameText = storeNameText;
    this.storeSaleText = storeSaleText;
    this.storeSaleHintText = storeSaleHintText;
    this.storeViewsNumText = storeViewsNumText;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root instance that bind received, which is the view to hand to setContentView
   * or add to a parent.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root stands alone and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The parent only shapes the root's layout params, and
    // addView runs afterward when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreInfoBinding bind(@NonNull View rootView) {
    // Any missing view ends the lookup and its id is reported in the exception.
    int id;
    // Each step stores the id in id before looking it up. On a break, id therefore names exactly
    // the view that failed, and the order of steps follows the order of the fields.
    missingId: {
      id = R.id.app_bar;
      // findViewById searches the whole subtree under rootView, so a child is found at any depth.
      // Its generic result is cast to the declared local type, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // The id is collaps_lay_out while the field is collapsingToolbar. Renaming the id in the
      // layout means changing this line as well.
      id = R.id.collaps_lay_out;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fl_store_types;
      FlexboxLayout storeTypesLayout = rootView.findViewById(id);
      if (storeTypesLayout == null) {
        break missingId;
      }

      id = R.id.frame_shop_cart;
      FrameLayout shopCartFrame = rootView.findViewById(id);
      if (shopCartFrame == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView topBgImage = rootView.findViewById(id);
      if (topBgImage == null) {
        break missingId;
      }

      id = R.id.iv_call_phone;
      ImageView callPhoneImage = rootView.findViewById(id);
      if (callPhoneImage == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView collectImage = rootView.findViewById(id);
      if (collectImage == null) {
        break missingId;
      }

      // The id iv_is_recomment feeds the field recommendImage. Search by the id, not the field
      // name, when editing the layout.
      id = R.id.iv_is_recomment;
      ImageView recommendImage = rootView.findViewById(id);
      if (recommendImage == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView markImage = rootView.findViewById(id);
      if (markImage == null) {
        break missingId;
      }

      id = R.id.iv_store_logo;
      ImageView storeLogoImage = rootView.findViewById(id);
      if (storeLogoImage == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout noticeLayout = rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.ll_store_address;
      LinearLayout storeAddressLayout = rootView.findViewById(id);
      if (storeAddressLayout == null) {
        break missingId;
      }

      // MarqueeView is only bound here. Nothing in this class configures it or gives it content.
      id = R.id.mv_multi_text;
      MarqueeView multiTextMarquee = rootView.findViewById(id);
      if (multiTextMarquee == null) {
        break missingId;
      }

      // The three RadioButtons and the RadioGroup at rg_column_info are looked up independently.
      // Nothing here checks that the buttons sit inside that group.
      id = R.id.rb_environment;
      RadioButton environmentRadio = rootView.findViewById(id);
      if (environmentRadio == null) {
        break missingId;
      }

      id = R.id.rb_goods;
      RadioButton goodsRadio = rootView.findViewById(id);
      if (goodsRadio == null) {
        break missingId;
      }

      id = R.id.rb_monitor;
      RadioButton monitorRadio = rootView.findViewById(id);
      if (monitorRadio == null) {
        break missingId;
      }

      id = R.id.rg_column_info;
      RadioGroup columnRadioGroup = rootView.findViewById(id);
      if (columnRadioGroup == null) {
        break missingId;
      }

      // The scrollView id must be declared on a CoordinatorLayout in the layout, or the implicit
      // cast fails.
      id = R.id.scrollView;
      CoordinatorLayout scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.to_pay;
      TextView toPayText = rootView.findViewById(id);
      if (toPayText == null) {
        break missingId;
      }

      // This Toolbar is the androidx.appcompat class, so the layout must declare that class and
      // not android.widget.Toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_goods_nums;
      TextView goodsNumsText = rootView.findViewById(id);
      if (goodsNumsText == null) {
        break missingId;
      }

      id = R.id.tv_prefer_price_total;
      TextView preferPriceTotalText = rootView.findViewById(id);
      if (preferPriceTotalText == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      TextView storeAddressText = rootView.findViewById(id);
      if (storeAddressText == null) {
        break missingId;
      }

      id = R.id.tv_store_focus;
      TextView storeFocusText = rootView.findViewById(id);
      if (storeFocusText == null) {
        break missingId;
      }

      id = R.id.tv_store_focus_hint;
      TextView storeFocusHintText = rootView.findViewById(id);
      if (storeFocusHintText == null) {
        break missingId;
      }

      id = R.id.tv_store_loca;
      TextView storeLocaText = rootView.findViewById(id);
      if (storeLocaText == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView storeNameText = rootView.findViewById(id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.tv_store_sale;
      TextView storeSaleText = rootView.findViewById(id);
      if (storeSaleText == null) {
        break missingId;
      }

      id = R.id.tv_store_sale_hint;
      TextView storeSaleHintText = rootView.findViewById(id);
      if (storeSaleHintText == null) {
        break missingId;
      }

      id = R.id.tv_store_views_num;
      TextView storeViewsNumText = rootView.findViewById(id);
      if (storeViewsNumText == null) {
        break missingId;
      }

      // The final lookup. Passing it means all thirty-two children were found and the holder can
      // be built.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child lookup has passed. A root of
      // another class therefore throws ClassCastException rather than the missing-view
      // NullPointerException.
      return new StoreInfoBinding((FrameLayout) rootView, appBar, collapsingToolbar,
          storeTypesLayout, shopCartFrame, backImage, topBgImage, callPhoneImage, collectImage,
          recommendImage, markImage, storeLogoImage, noticeLayout, storeAddressLayout,
          multiTextMarquee, environmentRadio, goodsRadio, monitorRadio, columnRadioGroup, scrollView,
          toPayText, toolbar, goodsNumsText, preferPriceTotalText, storeAddressText, storeFocusText,
          storeFocusHintText, storeLocaText, storeNameText, storeSaleText, storeSaleHintText,
          storeViewsNumText, viewPager);
    }
    // Runs only after a break. getResourceName gives the full package:id/name form of the first
    // missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
