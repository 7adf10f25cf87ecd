/*
 * Binds the activity_distribute_order_info layout to typed references for 54 required child views
 * plus the root FrameLayout. The inflate overloads inflate the layout, optionally add it to a
 * parent, and hand the root to bind. bind resolves each ID in a fixed order with findViewById and
 * casts the result. If any ID is not found, bind stops at that ID and throws a
 * NullPointerException naming it, and the constructor is never reached. A binding object therefore
 * exists only when every view was found, and its fields are final references into that single view
 * tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.SKUViewGroup;
import com.zenvirix.customview.HHAtMostGridView;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate. Each
 * instance holds references into one inflated tree and is valid only as long as that tree is in
 * use.
 */
public final class DistributeOrderInfoBinding {

  /**
   * The same object that bind received, cast to FrameLayout. getRoot exposes it, while the child
   * views are public fields.
   */
  private final FrameLayout rootView;

  /**
   * frame_zi_ti_order_status
   */
  public final FrameLayout frameZiTiOrderStatus;

  /**
   * gridView
   */
  public final HHAtMostGridView gridView;

  /**
   * iv_checkqrcode
   */
  public final ImageView ivCheckqrcode;

  /**
   * iv_delivery_img
   */
  public final ImageView ivDeliveryImg;

  /**
   * iv_delivery_phone
   */
  public final ImageView ivDeliveryPhone;

  /**
   * iv_score_phone
   */
  public final ImageView ivScorePhone;

  /**
   * iv_store_img
   */
  public final ImageView ivStoreImg;

  /**
   * iv_store_img_contact
   */
  public final ImageView ivStoreImgContact;

  /**
   * ll_bottom_btn
   */
  public final LinearLayout llBottomBtn;

  /**
   * ll_note
   */
  public final LinearLayout llNote;

  /**
   * ll_order_free_fee
   */
  public final LinearLayout llOrderFreeFee;

  /**
   * ll_order_freight
   */
  public final LinearLayout llOrderFreight;

  /**
   * ll_pei_song_order_delivery_info
   */
  public final LinearLayout llPeiSongOrderDeliveryInfo;

  /**
   * ll_pei_song_refund
   */
  public final LinearLayout llPeiSongRefund;

  /**
   * ll_pei_song_shou_huo_person
   */
  public final LinearLayout llPeiSongShouHuoPerson;

  /**
   * ll_pei_song_TIME
   */
  public final LinearLayout llPeiSongTIME;

  /**
   * ll_red_package
   */
  public final LinearLayout llRedPackage;

  /**
   * ll_store_info
   */
  public final LinearLayout llStoreInfo;

  /**
   * ll_zhong_jiang
   */
  public final LinearLayout llZhongJiang;

  /**
   * ll_zi_ti_store_info
   */
  public final LinearLayout llZiTiStoreInfo;

  /**
   * rv_good_list
   */
  public final RecyclerView rvGoodList;

  /**
   * sku_view
   */
  public final SKUViewGroup skuView;

  /**
   * tv_apply_reason
   */
  public final TextView tvApplyReason;

  /**
   * tv_apply_time
   */
  public final TextView tvApplyTime;

  /**
   * tv_applyer_phone
   */
  public final TextView tvApplyerPhone;

  /**
   * tv_cancel_order
   */
  public final TextView tvCancelOrder;

  /**
   * tv_delivery_has_jie_nums
   */
  public final TextView tvDeliveryHasJieNums;

  /**
   * tv_delivery_name
   */
  public final TextView tvDeliveryName;

  /**
   * tv_delivery_scores
   */
  public final TextView tvDeliveryScores;

  /**
   * tv_note
   */
  public final TextView tvNote;

  /**
   * tv_order_free_fee
   */
  public final TextView tvOrderFreeFee;

  /**
   * tv_order_freight
   */
  public final TextView tvOrderFreight;

  /**
   * tv_order_good_total_price
   */
  public final TextView tvOrderGoodTotalPrice;

  /**
   * tv_order_no
   */
  public final TextView tvOrderNo;

  /**
   * tv_order_red_package
   */
  public final TextView tvOrderRedPackage;

  /**
   * tv_order_refund_reason
   */
  public final TextView tvOrderRefundReason;

  /**
   * tv_order_refund_result
   */
  public final TextView tvOrderRefundResult;

  /**
   * tv_order_status
   */
  public final TextView tvOrderStatus;

  /**
   * tv_order_time
   */
  public final TextView tvOrderTime;

  /**
   * tv_order_time_jie
   */
  public final TextView tvOrderTimeJie;

  /**
   * tv_order_time_song
   */
  public final TextView tvOrderTimeSong;

  /**
   * tv_order_time_zi_ti
   */
  public final TextView tvOrderTimeZiTi;

  /**
   * tv_pay_time
   */
  public final TextView tvPayTime;

  /**
   * tv_pickup_person_name
   */
  public final TextView tvPickupPersonName;

  /**
   * tv_pickup_person_phone
   */
  public final TextView tvPickupPersonPhone;

  /**
   * tv_store_address
   */
  public final TextView tvStoreAddress;

  /**
   * tv_store_name
   */
  public final TextView tvStoreName;

  /**
   * tv_store_name_two
   */
  public final TextView tvStoreNameTwo;

  /**
   * tv_to_evaluate
   */
  public final TextView tvToEvaluate;

  /**
   * tv_to_pay
   */
  public final TextView tvToPay;

  /**
   * tv_tv_pickup_person_address
   */
  public final TextView tvTvPickupPersonAddress;

  /**
   * tv_zhong_jiang_hint
   */
  public final TextView tvZhongJiangHint;

  /**
   * tv_zhong_jiang_nums
   */
  public final TextView tvZhongJiangNums;

  /**
   * tv_zi_ti_order_status
   */
  public final TextView tvZiTiOrderStatus;

  /**
   * Parameters follow the order in which bind resolves the IDs. Many share the TextView type, so
   * swapping two arguments here or at the call in bind would compile and silently bind the wrong
   * views.
   */
  private DistributeOrderInfoBinding(FrameLayout rootView, FrameLayout frameZiTiOrderStatus,
      HHAtMostGridView gridView, ImageView ivCheckqrcode, ImageView ivDeliveryImg,
      ImageView ivDeliveryPhone, ImageView ivScorePhone, ImageView ivStoreImg,
      ImageView ivStoreImgContact, LinearLayout llBottomBtn, LinearLayout llNote,
      LinearLayout llOrderFreeFee, LinearLayout llOrderFreight,
      LinearLayout llPeiSongOrderDeliveryInfo, LinearLayout llPeiSongRefund,
      LinearLayout llPeiSongShouHuoPerson, LinearLayout llPeiSongTIME, LinearLayout llRedPackage,
      LinearLayout llStoreInfo, LinearLayout llZhongJiang, LinearLayout llZiTiStoreInfo,
      RecyclerView rvGoodList, SKUViewGroup skuView, TextView tvApplyReason, TextView tvApplyTime,
      TextView tvApplyerPhone, TextView tvCancelOrder, TextView tvDeliveryHasJieNums,
      TextView tvDeliveryName, TextView tvDeliveryScores, TextView tvNote, TextView tvOrderFreeFee,
      TextView tvOrderFreight, TextView tvOrderGoodTotalPrice, TextView tvOrderNo,
      TextView tvOrderRedPackage, TextView tvOrderRefundReason, TextView tvOrderRefundResult,
      TextView tvOrderStatus, TextView tvOrderTime, TextView tvOrderTimeJie,
      TextView tvOrderTimeSong, TextView tvOrderTimeZiTi, TextView tvPayTime,
      TextView tvPickupPersonName, TextView tvPickupPersonPhone, TextView tvStoreAddress,
      TextView tvStoreName, TextView tvStoreNameTwo, TextView tvToEvaluate, TextView tvToPay,
      TextView tvTvPickupPersonAddress, TextView tvZhongJiangHint, TextView tvZhongJiangNums,
      TextView tvZiTiOrderStatus) {
    // No checks happen here, because bind calls this only after each of its lookups has returned
    // non-null.
    this.rootView = rootView;
    this.frameZiTiOrderStatus = frameZiTiOrderStatus;
    this.gridView = gridView;
    this.ivCheckqrcode = ivCheckqrcode;
    this.ivDeliveryImg = ivDeliveryImg;
    this.ivDeliveryPhone = ivDeliveryPhone;
    this.ivScorePhone = ivScorePhone;
    this.ivStoreImg = ivStoreImg;
    this.ivStoreImgContact = ivStoreImgContact;
    this.llBottomBtn = llBottomBtn;
    this.llNote = llNote;
    this.llOrderFreeFee = llOrderFreeFee;
    this.llOrderFreight = llOrderFreight;
    this.llPeiSongOrderDeliveryInfo = llPeiSongOrderDeliveryInfo;
    this.llPeiSongRefund = llPeiSongRefund;
    this.llPeiSongShouHuoPerson = llPeiSongShouHuoPerson;
    this.llPeiSongTIME = llPeiSongTIME;
    this.llRedPackage = llRedPackage;
    this.llStoreInfo = llStoreInfo;
    this.llZhongJiang = llZhongJiang;
    this.llZiTiStoreInfo = llZiTiStoreInfo;
    this.rvGoodList = rvGoodList;
    this.skuView = skuView;
    this.tvApplyReason = tvApplyReason;
    this.tvApplyTime = tvApplyTime;
    this.tvApplyerPhone = tvApplyerPhone;
    this.tvCancelOrder = tvCancelOrder;
    this.tvDeliveryHasJieNums = tvDeliveryHasJieNums;
    this.tvDeliveryName = tvDeliveryName;
    this.tvDeliveryScores = tvDeliveryScores;
    this.tvNote = tvNote;
    this.tvOrderFreeFee = tvOrderFreeFee;
    this.tvOrderFreight = tvOrderFreight;
    this.tvOrderGoodTotalPrice = tvOrderGoodTotalPrice;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderRedPackage = tvOrderRedPackage;
    this.tvOrderRefundReason = tvOrderRefundReason;
    this.tvOrderRefundResult = tvOrderRefundResult;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeJie = tvOrderTimeJie;
    this.tvOrderTimeSong = tvOrderTimeSong;
    this.tvOrderTimeZiTi = tvOrderTimeZiTi;
    this.tvPayTime = tvPayTime;
    this.tvPickupPersonName = tvPickupPersonName;
    this.tvPickupPersonPhone = tvPickupPersonPhone;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreName = tvStoreName;
    this.tvStoreNameTwo = tvStoreNameTwo;
    this.tvToEvaluate = tvToEvaluate;
    this.tvToPay = tvToPay;
    this.tvTvPickupPersonAddress = tvTvPickupPersonAddress;
    this.tvZhongJiangHint = tvZhongJiangHint;
    this.tvZhongJiangNums = tvZhongJiangNums;
    this.tvZiTiOrderStatus = tvZiTiOrderStatus;
  }

  /**
   * Returns the FrameLayout at the top of the bound tree, which callers add to a window or parent
   * when inflate did not attach it.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DistributeOrderInfoBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result has no parent, and its root carries
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static DistributeOrderInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes attachToRoot false even when a parent is given, so the inflater returns the layout's
    // own root view. With true it would return the parent, and bind would then cast the parent to
    // FrameLayout and search the whole parent for these IDs.
    View root = inflater.inflate(R.layout.activity_distribute_order_info, parent, false);
    // Attaching happens only after inflation succeeds. This needs a non-null parent, and a null
    // one with true throws at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The result already has its child views resolved, so bind's NullPointerException for a
    // missing ID can surface from inflate too.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these IDs, whether inflate or another inflation path built
   * it. rootView must be a FrameLayout, but that cast runs only after all 54 lookups succeed.
   */
  public static DistributeOrderInfoBinding bind(View rootView) {
    // Updated before each lookup, so a break leaves it equal to the ID that failed.
    int id;
    // Any break jumps past the return at the end of this block to the error path, which skips the
    // remaining lookups.
    missingId: {
      // findViewById checks rootView itself and then its descendants. If an ID appears more than
      // once in the tree, the first view found in that traversal is the one bound.
      id = R.id.frame_zi_ti_order_status;
      // A view found under this ID but of another type throws ClassCastException here, not the
      // missing-view exception.
      FrameLayout frameZiTiOrderStatus = (FrameLayout) rootView.findViewById(id);
      if (frameZiTiOrderStatus == null) {
        break missingId;
      }

      id = R.id.gridView;
      // The element with this ID must be an HHAtMostGridView or a subclass for the cast to pass.
      HHAtMostGridView gridView = (HHAtMostGridView) rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_checkqrcode;
      // The ImageView lookups accept ImageView or any subclass of it. For example, an ImageButton
      // with this ID would bind without error.
      ImageView ivCheckqrcode = (ImageView) rootView.findViewById(id);
      if (ivCheckqrcode == null) {
        break missingId;
      }

      id = R.id.iv_delivery_img;
      ImageView ivDeliveryImg = (ImageView) rootView.findViewById(id);
      if (ivDeliveryImg == null) {
        break missingId;
      }

      id = R.id.iv_delivery_phone;
      ImageView ivDeliveryPhone = (ImageView) rootView.findViewById(id);
      if (ivDeliveryPhone == null) {
        break missingId;
      }

      id = R.id.iv_score_phone;
      ImageView ivScorePhone = (ImageView) rootView.findViewById(id);
      if (ivScorePhone == null) {
        break missingId;
      }

      id = R.id.iv_store_img;
      ImageView ivStoreImg = (ImageView) rootView.findViewById(id);
      if (ivStoreImg == null) {
        break missingId;
      }

      id = R.id.iv_store_img_contact;
      ImageView ivStoreImgContact = (ImageView) rootView.findViewById(id);
      if (ivStoreImgContact == null) {
        break missingId;
      }

      id = R.id.ll_bottom_btn;
      // This group of lookups casts to LinearLayout, so the cast fails for any other layout class
      // with these IDs, even a ViewGroup.
      LinearLayout llBottomBtn = (LinearLayout) rootView.findViewById(id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.ll_note;
      LinearLayout llNote = (LinearLayout) rootView.findViewById(id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.ll_order_free_fee;
      LinearLayout llOrderFreeFee = (LinearLayout) rootView.findViewById(id);
      if (llOrderFreeFee == null) {
        break missingId;
      }

      id = R.id.ll_order_freight;
      LinearLayout llOrderFreight = (LinearLayout) rootView.findViewById(id);
      if (llOrderFreight == null) {
        break missingId;
      }

      id = R.id.ll_pei_song_order_delivery_info;
      LinearLayout llPeiSongOrderDeliveryInfo = (LinearLayout) rootView.findViewById(id);
      if (llPeiSongOrderDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.ll_pei_song_refund;
      LinearLayout llPeiSongRefund = (LinearLayout) rootView.findViewById(id);
      if (llPeiSongRefund == null) {
        break missingId;
      }

      id = R.id.ll_pei_song_shou_huo_person;
      LinearLayout llPeiSongShouHuoPerson = (LinearLayout) rootView.findViewById(id);
      if (llPeiSongShouHuoPerson == null) {
        break missingId;
      }

      // The ID is resolved exactly as it is written, mixed case included, since findViewById
      // compares the integer constant and not the name.
      id = R.id.ll_pei_song_TIME;
      LinearLayout llPeiSongTIME = (LinearLayout) rootView.findViewById(id);
      if (llPeiSongTIME == null) {
        break missingId;
      }

      id = R.id.ll_red_package;
      LinearLayout llRedPackage = (LinearLayout) rootView.findViewById(id);
      if (llRedPackage == null) {
        break missingId;
      }

      id = R.id.ll_store_info;
      LinearLayout llStoreInfo = (LinearLayout) rootView.findViewById(id);
      if (llStoreInfo == null) {
        break missingId;
      }

      id = R.id.ll_zhong_jiang;
      LinearLayout llZhongJiang = (LinearLayout) rootView.findViewById(id);
      if (llZhongJiang == null) {
        break missingId;
      }

      id = R.id.ll_zi_ti_store_info;
      LinearLayout llZiTiStoreInfo = (LinearLayout) rootView.findViewById(id);
      if (llZiTiStoreInfo == null) {
        break missingId;
      }

      id = R.id.rv_good_list;
      // This is the androidx RecyclerView class, so a view of a different RecyclerView class with
      // this ID fails the cast.
      RecyclerView rvGoodList = (RecyclerView) rootView.findViewById(id);
      if (rvGoodList == null) {
        break missingId;
      }

      id = R.id.sku_view;
      // The element with this ID must be an SKUViewGroup or a subclass for the cast to pass.
      SKUViewGroup skuView = (SKUViewGroup) rootView.findViewById(id);
      if (skuView == null) {
        break missingId;
      }

      id = R.id.tv_apply_reason;
      // TextView lookups also accept TextView subclasses. For example, a Button or EditText with
      // this ID binds without error, because both extend TextView.
      TextView tvApplyReason = (TextView) rootView.findViewById(id);
      if (tvApplyReason == null) {
        break missingId;
      }

      id = R.id.tv_apply_time;
      TextView tvApplyTime = (TextView) rootView.findViewById(id);
      if (tvApplyTime == null) {
        break missingId;
      }

      id = R.id.tv_applyer_phone;
      TextView tvApplyerPhone = (TextView) rootView.findViewById(id);
      if (tvApplyerPhone == null) {
        break missingId;
      }

      id = R.id.tv_cancel_order;
      TextView tvCancelOrder = (TextView) rootView.findViewById(id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tv_delivery_has_jie_nums;
      TextView tvDeliveryHasJieNums = (TextView) rootView.findViewById(id);
      if (tvDeliveryHasJieNums == null) {
        break missingId;
      }

      id = R.id.tv_delivery_name;
      TextView tvDeliveryName = (TextView) rootView.findViewById(id);
      if (tvDeliveryName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_scores;
      TextView tvDeliveryScores = (TextView) rootView.findViewById(id);
      if (tvDeliveryScores == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = (TextView) rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      // This ID differs from ll_order_free_fee, looked up earlier, so each is checked separately
      // and either one missing stops bind.
      id = R.id.tv_order_free_fee;
      TextView tvOrderFreeFee = (TextView) rootView.findViewById(id);
      if (tvOrderFreeFee == null) {
        break missingId;
      }

      id = R.id.tv_order_freight;
      TextView tvOrderFreight = (TextView) rootView.findViewById(id);
      if (tvOrderFreight == null) {
        break missingId;
      }

      id = R.id.tv_order_good_total_price;
      TextView tvOrderGoodTotalPrice = (TextView) rootView.findViewById(id);
      if (tvOrderGoodTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = (TextView) rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_red_package;
      TextView tvOrderRedPackage = (TextView) rootView.findViewById(id);
      if (tvOrderRedPackage == null) {
        break missingId;
      }

      id = R.id.tv_order_refund_reason;
      TextView tvOrderRefundReason = (TextView) rootView.findViewById(id);
      if (tvOrderRefundReason == null) {
        break missingId;
      }

      id = R.id.tv_order_refund_result;
      TextView tvOrderRefundResult = (TextView) rootView.findViewById(id);
      if (tvOrderRefundResult == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = (TextView) rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = (TextView) rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      // If this view is missing, every lookup above it has already succeeded, id equals
      // R.id.tv_order_time_jie, and the error names that ID alone, even if later IDs are absent
      // too.
      id = R.id.tv_order_time_jie;
      TextView tvOrderTimeJie = (TextView) rootView.findViewById(id);
      if (tvOrderTimeJie == null) {
        break missingId;
      }

      id = R.id.tv_order_time_song;
      TextView tvOrderTimeSong = (TextView) rootView.findViewById(id);
      if (tvOrderTimeSong == null) {
        break missingId;
      }

      id = R.id.tv_order_time_zi_ti;
      TextView tvOrderTimeZiTi = (TextView) rootView.findViewById(id);
      if (tvOrderTimeZiTi == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = (TextView) rootView.findViewById(id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_pickup_person_name;
      TextView tvPickupPersonName = (TextView) rootView.findViewById(id);
      if (tvPickupPersonName == null) {
        break missingId;
      }

      id = R.id.tv_pickup_person_phone;
      TextView tvPickupPersonPhone = (TextView) rootView.findViewById(id);
      if (tvPickupPersonPhone == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      TextView tvStoreAddress = (TextView) rootView.findViewById(id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = (TextView) rootView.findViewById(id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_store_name_two;
      TextView tvStoreNameTwo = (TextView) rootView.findViewById(id);
      if (tvStoreNameTwo == null) {
        break missingId;
      }

      id = R.id.tv_to_evaluate;
      TextView tvToEvaluate = (TextView) rootView.findViewById(id);
      if (tvToEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_to_pay;
      TextView tvToPay = (TextView) rootView.findViewById(id);
      if (tvToPay == null) {
        break missingId;
      }

      // This ID holds a doubled tv_ prefix, and the layout must use that exact spelling for the
      // lookup to succeed.
      id = R.id.tv_tv_pickup_person_address;
      TextView tvTvPickupPersonAddress = (TextView) rootView.findViewById(id);
      if (tvTvPickupPersonAddress == null) {
        break missingId;
      }

      id = R.id.tv_zhong_jiang_hint;
      TextView tvZhongJiangHint = (TextView) rootView.findViewById(id);
      if (tvZhongJiangHint == null) {
        break missingId;
      }

      id = R.id.tv_zhong_jiang_nums;
      TextView tvZhongJiangNums = (TextView) rootView.findViewById(id);
      if (tvZhongJiangNums == null) {
        break missingId;
      }

      // This is the last check. Once it passes, each of the 54 lookups has returned non-null, and
      // only the root cast below can still fail.
      id = R.id.tv_zi_ti_order_status;
      TextView tvZiTiOrderStatus = (TextView) rootView.findViewById(id);
      if (tvZiTiOrderStatus == null) {
        break missingId;
      }

      // This cast of rootView to FrameLayout is the final step, so a non-FrameLayout root with
      // every child present ends in ClassCastException and not in the missing-view message.
      return new DistributeOrderInfoBinding((FrameLayout) rootView, frameZiTiOrderStatus, gridView,
          ivCheckqrcode, ivDeliveryImg, ivDeliveryPhone, ivScorePhone, ivStoreImg,
          ivStoreImgContact, llBottomBtn, llNote, llOrderFreeFee, llOrderFreight,
          llPeiSongOrderDeliveryInfo, llPeiSongRefund, llPeiSongShouHuoPerson, llPeiSongTIME,
          llRedPackage, llStoreInfo, llZhongJiang, llZiTiStoreInfo, rvGoodList, skuView,
          tvApplyReason, tvApplyTime, tvApplyerPhone, tvCancelOrder, tvDeliveryHasJieNums,
          tvDeliveryName, tvDeliveryScores, tvNote, tvOrderFreeFee, tvOrderFreight,
          tvOrderGoodTotalPrice, tvOrderNo, tvOrderRedPackage, tvOrderRefundReason,
          tvOrderRefundResult, tvOrderStatus, tvOrderTime, tvOrderTimeJie, tvOrderTimeSong,
          tvOrderTimeZiTi, tvPayTime, tvPickupPersonName, tvPickupPersonPhone, tvStoreAddress,
          tvStoreName, tvStoreNameTwo, tvToEvaluate, tvToPay, tvTvPickupPersonAddress,
          tvZhongJiangHint, tvZhongJiangNums, tvZiTiOrderStatus);
    }
    // This is reached only through a break. It turns the failed integer ID into its full resource
    // name, in the form package:id/entry, so the message shows which ID the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch it treat a missing view like a null
    // reference. The message carries the resolved name, for example ending in id/ll_note when
    // ll_note was the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
