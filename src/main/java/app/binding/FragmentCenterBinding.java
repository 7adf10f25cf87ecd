/*
 * Gives typed, non-null access to the 29 views of the fragment_center layout, whose root must be a
 * ScrollView. Instances come only from bind: both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each view by id in a fixed order and calls the private
 * constructor once all of them are found. If an id is absent, bind stops at the first such id and
 * throws a NullPointerException that names it, so a caller never receives a half-filled binding.
 * The view references are final and set once.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

import com.zenvirix.customview.banner.view.BannerView;

/**
 * Holds the views of the fragment_center layout under a ScrollView root (个人中心).
 */
public final class FragmentCenterBinding {
  /**
   * The view handed to bind, cast to ScrollView there; every other field lies inside it, since
   * bind finds them through this view's findViewById.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up under R.id.banner_center; unlike the other fields, its name does not follow its id.
   */
  @NonNull
  public final BannerView bannerView;

  /**
   * The five FrameLayout fields each come from the fl_ id spelled like the field name, for example
   * flOrderSale from R.id.fl_order_sale.
   */
  @NonNull
  public final FrameLayout flCenterNews;

  @NonNull
  public final FrameLayout flOrderDistribution;

  @NonNull
  public final FrameLayout flOrderPayment;

  @NonNull
  public final FrameLayout flOrderSale;

  @NonNull
  public final FrameLayout flOrderWaiting;

  /**
   * The two ImageView fields come from iv_center_head and iv_center_set.
   */
  @NonNull
  public final ImageView ivCenterHead;

  @NonNull
  public final ImageView ivCenterSet;

  /**
   * The three LinearLayout fields; like every field here, they are final and cannot be null once
   * bind has returned.
   */
  @NonNull
  public final LinearLayout llCenterApplyShop;

  @NonNull
  public final LinearLayout llCenterShopkeeper;

  @NonNull
  public final LinearLayout llOrderAll;

  /**
   * The 18 TextView fields map to the tv_ ids with the same spelling, for example
   * tvOrderSelfCarryCount from R.id.tv_order_self_carry_count.
   */
  @NonNull
  public final TextView tvCenterApplyShopState;

  @NonNull
  public final TextView tvCenterBigShopkeeper;

  @NonNull
  public final TextView tvCenterBigShopkeeperState;

  @NonNull
  public final TextView tvCenterCommonProblem;

  @NonNull
  public final TextView tvCenterId;

  @NonNull
  public final TextView tvCenterImg;

  @NonNull
  public final TextView tvCenterListToday;

  @NonNull
  public final TextView tvCenterMyActivity;

  @NonNull
  public final TextView tvCenterMyFollow;

  @NonNull
  public final TextView tvCenterMyWriteOff;

  @NonNull
  public final TextView tvCenterNewsCount;

  @NonNull
  public final TextView tvCenterNickname;

  @NonNull
  public final TextView tvCenterPackage;

  @NonNull
  public final TextView tvCenterShopkeeperTitle;

  @NonNull
  public final TextView tvOrderApplyCount;

  @NonNull
  public final TextView tvOrderPaymentCount;

  @NonNull
  public final TextView tvOrderSelfCarryCount;

  @NonNull
  public final TextView tvOrderWriteOffCount;

  /**
   * Private so that bind, which has checked every view for null, is the only way to build a
   * binding; the arguments follow the field order.
   */
  private FragmentCenterBinding(@NonNull ScrollView rootView, @NonNull BannerView bannerView, @NonNull FrameLayout flCenterNews, @NonNull FrameLayout flOrderDistribution, @NonNull FrameLayout flOrderPayment, @NonNull FrameLayout flOrderSale, @NonNull FrameLayout flOrderWaiting, @NonNull ImageView ivCenterHead, @NonNull ImageView ivCenterSet, @NonNull LinearLayout llCenterApplyShop, @NonNull LinearLayout llCenterShopkeeper, @NonNull LinearLayout llOrderAll, @NonNull TextView tvCenterApplyShopState, @NonNull TextView tvCenterBigShopkeeper, @NonNull TextView tvCenterBigShopkeeperState, @NonNull TextView tvCenterCommonProblem, @NonNull TextView tvCenterId, @NonNull TextView tvCenterImg, @NonNull TextView tvCenterListToday, @NonNull TextView tvCenterMyActivity, @NonNull TextView tvCenterMyFollow, @NonNull TextView tvCenterMyWriteOff, @NonNull TextView tvCenterNewsCount, @NonNull TextView tvCenterNickname, @NonNull TextView tvCenterPackage, @NonNull TextView tvCenterShopkeeperTitle, @NonNull TextView tvOrderApplyCount, @NonNull TextView tvOrderPaymentCount, @NonNull TextView tvOrderSelfCarryCount, @NonNull TextView tvOrderWriteOffCount) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.flCenterNews = flCenterNews;
    this.flOrderDistribution = flOrderDistribution;
    this.flOrderPayment = flOrderPayment;
    this.flOrderSale = flOrderSale;
    this.flOrderWaiting = flOrderWaiting;
    this.ivCenterHead = ivCenterHead;
    this.ivCenterSet = ivCenterSet;
    this.llCenterApplyShop = llCenterApplyShop;
    this.llCenterShopkeeper = llCenterShopkeeper;
    this.llOrderAll = llOrderAll;
    this.tvCenterApplyShopState = tvCenterApplyShopState;
    this.tvCenterBigShopkeeper = tvCenterBigShopkeeper;
    this.tvCenterBigShopkeeperState = tvCenterBigShopkeeperState;
    this.tvCenterCommonProblem = tvCenterCommonProblem;
    this.tvCenterId = tvCenterId;
    this.tvCenterImg = tvCenterImg;
    this.tvCenterListToday = tvCenterListToday;
    this.tvCenterMyActivity = tvCenterMyActivity;
    this.tvCenterMyFollow = tvCenterMyFollow;
    this.tvCenterMyWriteOff = tvCenterMyWriteOff;
    this.tvCenterNewsCount = tvCenterNewsCount;
    this.tvCenterNickname = tvCenterNickname;
    this.tvCenterPackage = tvCenterPackage;
    this.tvCenterShopkeeperTitle = tvCenterShopkeeperTitle;
    this.tvOrderApplyCount = tvOrderApplyCount;
    this.tvOrderPaymentCount = tvOrderPaymentCount;
    this.tvOrderSelfCarryCount = tvOrderSelfCarryCount;
    this.tvOrderWriteOffCount = tvOrderWriteOffCount;
  }

  /**
   * Returns the same ScrollView on each call; it is the only root this binding holds.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the XML root get no LayoutParams until
   * the caller adds the view to a container.
   */
  @NonNull
  public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent while leaving the adding to the next step.
    View root = inflater.inflate(R.layout.fragment_center, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so the lookups are the same
    // on both paths.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 29 ids. The root itself must be a ScrollView, or the
   * cast before the constructor throws a ClassCastException.
   */
  @NonNull
  public static FragmentCenterBinding bind(@NonNull View rootView) {
    // id is written before each lookup so that, after a break, it still holds the id that was not
    // found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. The block's
    // last statement returns, so control only leaves it through a break.
    missingId: {
      id = R.id.banner_center;
      BannerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.fl_center_news;
      FrameLayout flCenterNews = rootView.findViewById(id);
      if (flCenterNews == null) {
        break missingId;
      }

      id = R.id.fl_order_distribution;
      FrameLayout flOrderDistribution = rootView.findViewById(id);
      if (flOrderDistribution == null) {
        break missingId;
      }

      id = R.id.fl_order_payment;
      FrameLayout flOrderPayment = rootView.findViewById(id);
      if (flOrderPayment == null) {
        break missingId;
      }

      id = R.id.fl_order_sale;
      FrameLayout flOrderSale = rootView.findViewById(id);
      if (flOrderSale == null) {
        break missingId;
      }

      id = R.id.fl_order_waiting;
      FrameLayout flOrderWaiting = rootView.findViewById(id);
      if (flOrderWaiting == null) {
        break missingId;
      }

      id = R.id.iv_center_head;
      ImageView ivCenterHead = rootView.findViewById(id);
      if (ivCenterHead == null) {
        break missingId;
      }

      id = R.id.iv_center_set;
      ImageView ivCenterSet = rootView.findViewById(id);
      if (ivCenterSet == null) {
        break missingId;
      }

      id = R.id.ll_center_apply_shop;
      LinearLayout llCenterApplyShop = rootView.findViewById(id);
      if (llCenterApplyShop == null) {
        break missingId;
      }

      id = R.id.ll_center_shopkeeper;
      LinearLayout llCenterShopkeeper = rootView.findViewById(id);
      if (llCenterShopkeeper == null) {
        break missingId;
      }

      id = R.id.ll_order_all;
      LinearLayout llOrderAll = rootView.findViewById(id);
      if (llOrderAll == null) {
        break missingId;
      }

      id = R.id.tv_center_apply_shop_state;
      TextView tvCenterApplyShopState = rootView.findViewById(id);
      if (tvCenterApplyShopState == null) {
        break missingId;
      }

      id = R.id.tv_center_big_shopkeeper;
      TextView tvCenterBigShopkeeper = rootView.findViewById(id);
      if (tvCenterBigShopkeeper == null) {
        break missingId;
      }

      id = R.id.tv_center_big_shopkeeper_state;
      TextView tvCenterBigShopkeeperState = rootView.findViewById(id);
      if (tvCenterBigShopkeeperState == null) {
        break missingId;
      }

      id = R.id.tv_center_common_problem;
      TextView tvCenterCommonProblem = rootView.findViewById(id);
      if (tvCenterCommonProblem == null) {
        break missingId;
      }

      id = R.id.tv_center_id;
      TextView tvCenterId = rootView.findViewById(id);
      if (tvCenterId == null) {
        break missingId;
      }

      id = R.id.tv_center_img;
      TextView tvCenterImg = rootView.findViewById(id);
      if (tvCenterImg == null) {
        break missingId;
      }

      id = R.id.tv_center_list_today;
      TextView tvCenterListToday = rootView.findViewById(id);
      if (tvCenterListToday == null) {
        break missingId;
      }

      id = R.id.tv_center_my_activity;
      TextView tvCenterMyActivity = rootView.findViewById(id);
      if (tvCenterMyActivity == null) {
        break missingId;
      }

      id = R.id.tv_center_my_follow;
      TextView tvCenterMyFollow = rootView.findViewById(id);
      if (tvCenterMyFollow == null) {
        break missingId;
      }

      id = R.id.tv_center_my_write_off;
      TextView tvCenterMyWriteOff = rootView.findViewById(id);
      if (tvCenterMyWriteOff == null) {
        break missingId;
      }

      id = R.id.tv_center_news_count;
      TextView tvCenterNewsCount = rootView.findViewById(id);
      if (tvCenterNewsCount == null) {
        break missingId;
      }

      id = R.id.tv_center_nickname;
      TextView tvCenterNickname = rootView.findViewById(id);
      if (tvCenterNickname == null) {
        break missingId;
      }

      id = R.id.tv_center_package;
      TextView tvCenterPackage = rootView.findViewById(id);
      if (tvCenterPackage == null) {
        break missingId;
      }

      id = R.id.tv_center_shopkeeper_title;
      TextView tvCenterShopkeeperTitle = rootView.findViewById(id);
      if (tvCenterShopkeeperTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_apply_count;
      TextView tvOrderApplyCount = rootView.findViewById(id);
      if (tvOrderApplyCount == null) {
        break missingId;
      }

      id = R.id.tv_order_payment_count;
      TextView tvOrderPaymentCount = rootView.findViewById(id);
      if (tvOrderPaymentCount == null) {
        break missingId;
      }

      id = R.id.tv_order_self_carry_count;
      TextView tvOrderSelfCarryCount = rootView.findViewById(id);
      if (tvOrderSelfCarryCount == null) {
        break missingId;
      }

      id = R.id.tv_order_write_off_count;
      TextView tvOrderWriteOffCount = rootView.findViewById(id);
      if (tvOrderWriteOffCount == null) {
        break missingId;
      }

      // Reached only after all 29 lookups returned non-null views, which is what lets the @NonNull
      // fields hold.
      return new FragmentCenterBinding((ScrollView) rootView, bannerView, flCenterNews, flOrderDistribution, flOrderPayment, flOrderSale, flOrderWaiting, ivCenterHead, ivCenterSet, llCenterApplyShop, llCenterShopkeeper, llOrderAll, tvCenterApplyShopState, tvCenterBigShopkeeper, tvCenterBigShopkeeperState, tvCenterCommonProblem, tvCenterId, tvCenterImg, tvCenterListToday, tvCenterMyActivity, tvCenterMyFollow, tvCenterMyWriteOff, tvCenterNewsCount, tvCenterNickname, tvCenterPackage, tvCenterShopkeeperTitle, tvOrderApplyCount, tvOrderPaymentCount, tvOrderSelfCarryCount, tvOrderWriteOffCount);
    }
    // getResourceName turns the int id back into its package:type/name form. For example, if
    // tv_center_id is absent, the 15 lookups before it pass, id stays R.id.tv_center_id, and the
    // message ends with id/tv_center_id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported; the views after it are never
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
