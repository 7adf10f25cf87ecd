/*
 * Loads one user order from the server and shows its details, switching panels by delivery type
 * and order state, then offers the actions that state allows. onCreate reads the order id,
 * inflates the binding, registers every click listener and puts the load view into LOADING.
 * reload() fetches the order; on success it stores orderInfo and calls bindOrderDetail, which
 * fills the panels and ends with updateOperateButtons. The click handlers read orderInfo and the
 * two phone fields that binding filled in. They either open another screen for a result or post a
 * state change through updateOrderState, and both paths finish with RESULT_OK on success.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.model.user.order.UserOrderInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import com.calvora.onlineshopkeeper.utils.ImageUtils;

import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;

import app.api.OrderApi;
import app.base.BaseLoadActivity2;
import app.binding.DistributeOrderInfoBinding;
import app.ui.order.ApplyGalleryAdapter;
import app.ui.order.OrderGoodsAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 用户订单详情
 *
 */
public class UserOrderInfoActivity extends BaseLoadActivity2 implements View.OnClickListener {
	/**
	 * orderId comes from the intent. deliveryType is overwritten on each bind. deliveryPhone is
	 * set only for delivery orders in states 3, 4, 7 or 11, and scorePhone only for pickup orders;
	 * otherwise both stay empty, so the dial buttons would open the dialer with "tel:" and no
	 * number.
	 */
	private String orderId = "", deliveryType = "", deliveryPhone = "", scorePhone = "";
	/**
	 * Null until a response with code 100 arrives; the bind methods and most onClick branches
	 * dereference it.
	 */
	private UserOrderInfo orderInfo;
	private DistributeOrderInfoBinding binding;

	/**
	 * Maps the response code onto the load view: 100 binds the order and shows content, 101 shows
	 * the no-data view, and any other code or a thrown error shows the failed view. The request is
	 * registered under the name "userOrderInfo" through addCall.
	 */
	@Override
	protected void reload() {
		addCall("userOrderInfo", OrderApi.getUserOrderInfo(orderId, (call, response) -> {
			switch (response.code) {
				case 100:
					orderInfo = (UserOrderInfo) response.object;
					// Binding runs before the switch to SUCCESS, so the content is already filled
					// when it is shown.
					bindOrderDetail();
					getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
					break;
				case 101:
					getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
					break;
				default:
					getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
					break;
			}
		}, (call, throwable) -> {
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
		}));
	}

	/**
	 * Fills the panels in a fixed order: the delivery-type block ("1" delivery, "2" pickup; any
	 * other value skips both), the free-order lottery, store, goods, order details, freight, red
	 * packet and remark, then the buttons. Every time field it formats (accept, delivery, apply,
	 * receive, check, add, pay) goes through Long.parseLong, so each one reached must hold a
	 * decimal long.
	 */
	private void bindOrderDetail() {
		deliveryType = orderInfo.getDeliveryType();
		String orderState = orderInfo.getOrderState();
		//是否是配送订单
		if ("1".equals(deliveryType)) {
			// Sets the delivery defaults: the rider, recipient and time rows are shown, and the
			// pickup store, pickup time and pickup status frame are hidden. The state branches
			// below then adjust these.
			binding.llPeiSongOrderDeliveryInfo.setVisibility(View.VISIBLE);
			binding.llPeiSongShouHuoPerson.setVisibility(View.VISIBLE);
			binding.llPeiSongTIME.setVisibility(View.VISIBLE);
			binding.llZiTiStoreInfo.setVisibility(View.GONE);
			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
			binding.frameZiTiOrderStatus.setVisibility(View.GONE);

			//接单时间：
			binding.tvOrderTimeJie.setText(String.format(getString(R.string.order_jie_dan_time), DateUtils.formatTime(Long.parseLong(orderInfo.getAcceptTime()))));

			//送达时间
			binding.tvOrderTimeSong.setText(String.format(getString(R.string.order_song_da_time), DateUtils.formatTime(Long.parseLong(orderInfo.getDeliveryTime()))));

			// States 12, 15 and 16 show the refund panel in place of the rider panel. A dealState
			// outside 1 to 5 leaves tvOrderRefundResult and tvOrderRefundReason unchanged.
			if ("12".equals(orderState)
					|| "15".equals(orderState)
					|| "16".equals(orderState)) {
				binding.llPeiSongRefund.setVisibility(View.VISIBLE);
				binding.llPeiSongOrderDeliveryInfo.setVisibility(View.GONE);
				String dealState = orderInfo.getDealState();//处理状态，1:待处理；2：同意；3:待退款;4;拒绝；5:已退款；
				if ("1".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_reviewing);
					binding.tvOrderRefundReason.setVisibility(View.GONE);
				} else if ("2".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_has_review);
					binding.tvOrderRefundReason.setVisibility(View.GONE);
				} else if ("3".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_dai_tui_kuan);
					binding.tvOrderRefundReason.setVisibility(View.GONE);
				} else if ("4".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_refuse);
					binding.tvOrderRefundReason.setVisibility(View.VISIBLE);
					binding.tvOrderRefundReason.setText(String.format(getResources().getString(R.string.order_refund_refused_reason), orderInfo.getRefundReason()));
				} else if ("5".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_has_tui_kuan);
					binding.tvOrderRefundReason.setVisibility(View.GONE);
				}
				// The applicant phone, reason and apply time are filled whatever the dealState.
				// The reason line reuses refundReason, which state 4 also shows as the refusal
				// reason.
				binding.tvApplyerPhone.setText(String.format(getResources().getString(R.string.order_apply_phone), orderInfo.getContactTel()));
				binding.tvApplyReason.setText(String.format(getResources().getString(R.string.order_apply_reason), orderInfo.getRefundReason()));
				binding.tvApplyTime.setText(String.format(getResources().getString(R.string.order_apply_apply_time), DateUtils.formatTime(Long.parseLong(orderInfo.getApplyAddTime()))));
				// 设置画廊信息
				binding.gridView.setAdapter(new ApplyGalleryAdapter(getActivityContext(),
						orderInfo.getApplyGalleryList()));
			} else if ("3".equals(orderState) || "4".equals(orderState)
					|| "7".equals(orderState) || "11".equals(orderState)) {
				// States 3, 4, 7 and 11 show the rider card (avatar, name, score, accepted-order
				// count) instead of the refund panel.
				binding.llPeiSongRefund.setVisibility(View.GONE);
				binding.llPeiSongOrderDeliveryInfo.setVisibility(View.VISIBLE);
				binding.frameZiTiOrderStatus.setVisibility(View.GONE);
				binding.tvOrderStatus.setText(orderInfo.getOrderStateName());

				// 骑手图标
				ImageLoadUtils.loadImage(getActivityContext(),
						R.drawable.default_head_circle, orderInfo.getHeadImg(), binding.ivDeliveryImg);
				// 骑手名称
				binding.tvDeliveryName.setText(orderInfo.getNickName());
				// 骑手评分
				binding.tvDeliveryScores.setText(String.format(getString(R.string.order_into_delivery_score), orderInfo.getRiderScore()));
				// 已接订单
				binding.tvDeliveryHasJieNums.setText(String.format(getResources().getString(R.string.order_into_delivery_has_jie_order_nums), orderInfo.getRiderOrderNum()));

				// The rider's login name is kept as the number that the delivery phone button
				// dials.
				deliveryPhone = orderInfo.getLoginName();
			} else {
				// Any other delivery state hides both the refund and rider panels and shows the
				// state name in the status frame, with no QR code.
				binding.llPeiSongRefund.setVisibility(View.GONE);
				binding.llPeiSongOrderDeliveryInfo.setVisibility(View.GONE);
				binding.frameZiTiOrderStatus.setVisibility(View.VISIBLE);
				binding.tvZiTiOrderStatus.setText(String.format(getString(R.string.order_status_hint), orderInfo.getOrderStateName()));
				binding.ivCheckqrcode.setVisibility(View.GONE);
			}

			// The recipient name, phone and address are filled for every delivery state.
			binding.tvPickupPersonName.setText(orderInfo.getContactName());
			binding.tvPickupPersonPhone.setText(orderInfo.getContactTel());
			binding.tvTvPickupPersonAddress.setText(orderInfo.getAddressDetails());

		} else if ("2".equals(deliveryType)) {
			// Sets the pickup defaults. llPeiSongRefund starts visible, but each state branch
			// below sets it again, so only states 12, 15 and 16 leave it shown.
			binding.llPeiSongRefund.setVisibility(View.VISIBLE);
			binding.llZiTiStoreInfo.setVisibility(View.VISIBLE);
			binding.frameZiTiOrderStatus.setVisibility(View.VISIBLE);
			binding.llPeiSongOrderDeliveryInfo.setVisibility(View.GONE);
			binding.llPeiSongShouHuoPerson.setVisibility(View.GONE);
			binding.llPeiSongTIME.setVisibility(View.GONE);

			// The pickup refund states hide the status frame and map dealState to the same texts
			// as the delivery branch; dealState values outside 1 to 5 leave the result and reason
			// views unchanged.
			if ("12".equals(orderState)
					|| "15".equals(orderState)
					|| "16".equals(orderState)) {
				binding.llPeiSongRefund.setVisibility(View.VISIBLE);
				binding.frameZiTiOrderStatus.setVisibility(View.GONE);

				String dealState = orderInfo.getDealState();//处理状态，1:待处理；2：同意；3:待退款;4;拒绝；5:已退款；
				if ("1".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_reviewing);
					binding.tvOrderRefundReason.setVisibility(View.GONE);
				} else if ("2".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_has_review);
					binding.tvOrderRefundReason.setVisibility(View.GONE);
				} else if ("3".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_dai_tui_kuan);
					binding.tvOrderRefundReason.setVisibility(View.GONE);
				} else if ("4".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_refuse);
					binding.tvOrderRefundReason.setVisibility(View.VISIBLE);
					binding.tvOrderRefundReason.setText(String.format(getResources().getString(R.string.order_refund_refused_reason), orderInfo.getRefundReason()));
				} else if ("5".equals(dealState)) {
					binding.tvOrderRefundResult.setText(R.string.order_refund_has_tui_kuan);
					binding.tvOrderRefundReason.setVisibility(View.GONE);
				}
				binding.tvApplyerPhone.setText(String.format(getResources().getString(R.string.order_apply_phone), orderInfo.getContactTel()));
				binding.tvApplyReason.setText(String.format(getResources().getString(R.string.order_apply_reason), orderInfo.getRefundReason()));
				binding.tvApplyTime.setText(String.format(getResources().getString(R.string.order_apply_apply_time), DateUtils.formatTime(Long.parseLong(orderInfo.getApplyAddTime()))));

			} else if ("7".equals(orderState)) {
				// State 7 loads the QR image but keeps it hidden, and shows the pickup time from
				// receiveTime. updateOperateButtons later shows tvOrderTimeZiTi for state 7 again.
				binding.llPeiSongRefund.setVisibility(View.GONE);
				binding.frameZiTiOrderStatus.setVisibility(View.VISIBLE);
				binding.ivCheckqrcode.setVisibility(View.GONE);
				binding.tvZiTiOrderStatus.setText(String.format(getString(R.string.order_status_hint), orderInfo.getOrderStateName()));

				binding.llPeiSongTIME.setVisibility(View.GONE);
				binding.tvOrderTimeZiTi.setVisibility(View.VISIBLE);
				//自提时间
				binding.tvOrderTimeZiTi.setText(String.format(getResources().getString(R.string.order_zi_ti_time), DateUtils.formatTime(Long.parseLong(orderInfo.getReceiveTime()))));

				// 取物码（此处是显示二维码图片）
				ImageLoadUtils.loadImage(getActivityContext(),
						R.drawable.default_img, orderInfo.getCheckQrCode(), binding.ivCheckqrcode);
			} else if ("8".equals(orderState)) {
				// State 8 shows the QR code; tapping it opens the picture browser through onClick.
				binding.llPeiSongRefund.setVisibility(View.GONE);
				binding.frameZiTiOrderStatus.setVisibility(View.VISIBLE);
				//订单状态
				binding.tvZiTiOrderStatus.setText(String.format(getString(R.string.order_status_hint), orderInfo.getOrderStateName()));
				// 取物码（此处是显示二维码图片）
				binding.ivCheckqrcode.setVisibility(View.VISIBLE);
				ImageLoadUtils.loadImage(getActivityContext(),
						R.drawable.default_img, orderInfo.getCheckQrCode(), binding.ivCheckqrcode);
			} else if ("9".equals(orderState)) {
				binding.llPeiSongRefund.setVisibility(View.GONE);
				binding.frameZiTiOrderStatus.setVisibility(View.VISIBLE);

				//订单状态
				binding.tvZiTiOrderStatus.setText(String.format(getString(R.string.order_status_hint), orderInfo.getOrderStateName()));
				// 取物码（此处是显示二维码图片）
				binding.ivCheckqrcode.setVisibility(View.VISIBLE);
				// In state 9 the code is still shown but dimmed, and the check time replaces the
				// pickup time line.
				ImageLoadUtils.loadImage(getActivityContext(),
						R.drawable.default_img, orderInfo.getCheckQrCode(), binding.ivCheckqrcode);
				//设置半透明
				binding.ivCheckqrcode.setAlpha(0.3f);
				// setOnClickListener in onCreate made the view clickable, so this later call turns
				// clicks off for state 9 only.
				binding.ivCheckqrcode.setClickable(false);

				//核销时间
				binding.tvOrderTimeZiTi.setText(String.format(getResources().getString(R.string.order_check_time), DateUtils.formatTime(Long.parseLong(orderInfo.getCheckTime()))));
			} else {
				// Other pickup states show only the state name in the status frame and hide the QR
				// code.
				binding.llPeiSongRefund.setVisibility(View.GONE);
				binding.frameZiTiOrderStatus.setVisibility(View.VISIBLE);
				//订单状态
				binding.tvZiTiOrderStatus.setText(String.format(getString(R.string.order_status_hint), orderInfo.getOrderStateName()));
				binding.ivCheckqrcode.setVisibility(View.GONE);
			}
			// 联系电话
			scorePhone = orderInfo.getContactTel();
			//门店名称
			binding.tvStoreNameTwo.setText(orderInfo.getStoreName());
			// The pickup store card shows the same logo and name as the store header further down,
			// with the order's address.
			ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_img, orderInfo.getStoreLogo(), binding.ivStoreImgContact);
			//门店地址
			binding.tvStoreAddress.setText(orderInfo.getAddressDetails());
		}

		//参与免单
		String isJoinFreeOrder = orderInfo.getIsJoinFreeOrder();// 是否参与免单，0:未参与，1:参与

		// Only "0" and "1" are handled; any other value, including null, leaves both lottery rows
		// as they were.
		if ("0".equals(isJoinFreeOrder)) {//未参与
			binding.llZhongJiang.setVisibility(View.GONE);
			binding.llOrderFreeFee.setVisibility(View.GONE);
		} else if ("1".equals(isJoinFreeOrder)) {//参与 参与免单
			// States 12 to 16 hide the lottery rows even when the order took part.
			if ("12".equals(orderState)
					|| "13".equals(orderState)
					|| "14".equals(orderState)
					|| "15".equals(orderState)
					|| "16".equals(orderState)) {
				binding.llZhongJiang.setVisibility(View.GONE);
				binding.llOrderFreeFee.setVisibility(View.GONE);
			} else {
				binding.llZhongJiang.setVisibility(View.VISIBLE);
				binding.llOrderFreeFee.setVisibility(View.VISIBLE);
				//参与免单金额
				binding.tvOrderFreeFee.setText(String.format(getString(R.string.format_income), orderInfo.getJoinFreeAmount()));
				//中奖提示
				String isOpenPrice = orderInfo.getIsOpenPrice();
				String isFree = orderInfo.getIsFree();

				// Only the string "0" counts as not yet drawn; any other value, including null,
				// takes the drawn path below.
				if ("0".equals(isOpenPrice)) {
					binding.tvZhongJiangHint.setText(R.string.order_into_zhong_jiang_not_tong_zhi);
					//中奖号码
					binding.tvZhongJiangNums.setText(String.format(getResources().getString(R.string.order_into_zhong_jiang_nums_hint), getString(R.string.order_into_zhong_jiang_not_tong_zhi)));
				} else {
					//当前场次中奖号码
					String currentPeriodPriceNum = orderInfo.getCurrentPeriodPriceNum();

					// Each comma-separated number in the group is matched whole against the
					// current number. A null group counts as not won.
					String winGroup = orderInfo.getPriceNumGroup();
					// With group "3,15,27", the current number "15" counts as a win, while "5"
					// does not, because split gives whole entries and "5" is not one of them.
					if (winGroup != null && Arrays.asList(winGroup.split(",")).contains(currentPeriodPriceNum)) {//已中奖
						binding.tvZhongJiangHint.setText(R.string.order_into_zhong_jiang_zhong_hint);
					} else {//未中奖
						binding.tvZhongJiangHint.setText(R.string.order_into_zhong_jiang_not_zhong_hint);
					}

					//中奖号码
					binding.tvZhongJiangNums.setText(String.format(getResources().getString(R.string.order_into_zhong_jiang_nums_hint), currentPeriodPriceNum));
				}


				// The same group string read for the win check feeds the ball labels.
				String priceNumGroup = orderInfo.getPriceNumGroup();
				// The group is split on commas, and each entry becomes one bold white ball label
				// with 10dp side margins. For "3,15,27" that gives three labels added to
				// skuView in order. Labels are appended to whatever the container already
				// holds.
				if (priceNumGroup != null && !TextUtils.isEmpty(priceNumGroup)) {
					String[] priceNumGroups = priceNumGroup.split(",");
					TextView[] labels = new TextView[priceNumGroups.length];

					for (int i = 0; i < labels.length; i++) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						// dip2px turns the 10dp margins into pixels for the current screen
						// density.
						params.setMargins(DensityUtils.dip2px(getActivityContext(), 10), 0, DensityUtils.dip2px(getActivityContext(), 10), 0);
						TextView textView = new TextView(getActivityContext());
						textView.setGravity(Gravity.CENTER);
						textView.setTextColor(getResources().getColor(R.color.white));
						textView.setLayoutParams(params);
						textView.setText(priceNumGroups[i]);
						textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						textView.setBackgroundResource(R.drawable.order_ball_bg);

						// With no unit given, setTextSize takes the value in sp, so the balls
						// scale with the user's font size.
						textView.setTextSize(12);

						labels[i] = textView;
						binding.skuView.addView(labels[i]);
					}
				}
			}
		}

		//商家信息
		ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_img, orderInfo.getStoreLogo(), binding.ivStoreImg);
		// The store header at the top; tapping llStoreInfo opens StoreInfoActivity for this store.
		binding.tvStoreName.setText(orderInfo.getStoreName());


		//商品列表
		binding.rvGoodList.setLayoutManager(new LinearLayoutManager(getActivityContext()));
		// 添加分割线
		binding.rvGoodList.addItemDecoration(new com.zenvirix.hhsoftsdkkit.picture.decoration.DividerDecoration(
				getActivityContext(), 0, DensityUtils
				.dip2px(getActivityContext(), 10f),
				getActivityContext().getResources().getColor(R.color.white)));
		// The goods adapter gets the order's goods list, and the total price is formatted with the
		// same format_income string used for the free-order amount.
		binding.rvGoodList.setAdapter(new OrderGoodsAdapter(getActivityContext(), orderInfo.getGoodsList()));
		binding.tvOrderGoodTotalPrice.setText(String.format(getString(R.string.format_income), orderInfo.getOrderTotalPrice()));

		//订单详情
		binding.tvOrderNo.setText(String.format(getResources().getString(R.string.order_no_), orderInfo.getOrderSN()));

		binding.tvOrderTime.setText(String.format(getResources().getString(R.string.order_time), DateUtils.formatTime(Long.parseLong(orderInfo.getAddTime()))));

		// payTime is parsed even for state 1, where updateOperateButtons later hides the row, so
		// it must still parse as a long.
		binding.tvPayTime.setText(String.format(getResources().getString(R.string.order_pay_time), DateUtils.formatTime(Long.parseLong(orderInfo.getPayTime()))));

		// Reads the same value as the deliveryType field set at the top; only "1" and "2" change
		// the freight row.
		String deliveryType = orderInfo.getDeliveryType();
		if ("1".equals(deliveryType)) {//1：外卖配送
			binding.llOrderFreight.setVisibility(View.VISIBLE);
			// The freight amount is shown as received, with a yuan sign prefixed.
			binding.tvOrderFreight.setText("￥" + orderInfo.getDeliveryAmount());
		} else if ("2".equals(deliveryType)) {//2：门店自提
			binding.llOrderFreight.setVisibility(View.GONE);
		}

		//红包抵扣
		String redDeductionAmount = orderInfo.getRedDeductionAmount();
		if (redDeductionAmount != null && !TextUtils.isEmpty(redDeductionAmount)) {
			// Any amount that parses to zero, such as "0" or "0.00", hides the row; "2.50" shows
			// "-￥2.50". A non-numeric string makes parseDouble throw NumberFormatException.
			boolean isDi = Double.parseDouble(redDeductionAmount) == 0;
			if (isDi) {
				binding.llRedPackage.setVisibility(View.GONE);
			} else {
				binding.llRedPackage.setVisibility(View.VISIBLE);
				binding.tvOrderRedPackage.setText("-￥" + redDeductionAmount);
			}
		} else {
			binding.llRedPackage.setVisibility(View.GONE);
		}

		//订单备注
		String orderRemark = orderInfo.getOrderRemark();
		// The remark row shows only for a non-empty remark.
		if (orderRemark != null && !TextUtils.isEmpty(orderRemark)) {
			binding.llNote.setVisibility(View.VISIBLE);
			binding.tvNote.setText(orderRemark);
		} else {
			binding.llNote.setVisibility(View.GONE);
		}

		// Called last, because it both reads and overrides visibilities set above, such as
		// llPeiSongTIME and tvOrderTimeZiTi.
		updateOperateButtons();
	}

	/**
	 * 设置操作按钮状态
	 */
	private void updateOperateButtons() {
		// Sets the bottom bar, the three buttons, the pay time and the two time rows for each
		// state code. States 13, 14 and any unlisted code match no branch, so those views keep
		// their earlier visibility. The last two steps (hiding refund when the draw is open, then
		// recomputing the bar) run for every state.
		String orderState = orderInfo.getOrderState();

		// State 1 is unpaid: it offers cancel and pay, and hides the pay time and both time rows.
		if ("1".equals(orderState)) {
			binding.llBottomBtn.setVisibility(View.VISIBLE);

			binding.tvCancelOrder.setVisibility(View.VISIBLE);
			binding.tvCancelOrder.setText(getString(R.string.order_status_to_cancel));

			binding.tvToPay.setVisibility(View.VISIBLE);
			binding.tvToPay.setText(getString(R.string.order_status_to_pay));
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.GONE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		} else if ("2".equals(orderState)) {
			// State 2 relabels the cancel button as a refund request; onClick opens
			// ApplyRefundActivity with refundType "1".
			binding.llBottomBtn.setVisibility(View.VISIBLE);

			binding.tvCancelOrder.setVisibility(View.VISIBLE);
			binding.tvCancelOrder.setText(getString(R.string.order_status_apply_a_refund));

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		} else if ("3".equals(orderState) || "4".equals(orderState)) {
			binding.llBottomBtn.setVisibility(View.GONE);

			binding.tvCancelOrder.setVisibility(View.GONE);

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.VISIBLE);

			binding.tvOrderTimeJie.setVisibility(View.VISIBLE);
			binding.tvOrderTimeSong.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		} else if ("5".equals(orderState)) {
			binding.llBottomBtn.setVisibility(View.GONE);

			binding.tvCancelOrder.setVisibility(View.GONE);

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.VISIBLE);

			binding.tvOrderTimeJie.setVisibility(View.VISIBLE);
			binding.tvOrderTimeSong.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		} else if ("6".equals(orderState)) {
			// State 6 relabels the cancel button as confirm-arrival; onClick posts edit type "2"
			// for it.
			binding.llBottomBtn.setVisibility(View.VISIBLE);

			binding.tvCancelOrder.setVisibility(View.VISIBLE);
			binding.tvCancelOrder.setText(getString(R.string.order_status_has_arrive));

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.VISIBLE);

			binding.tvOrderTimeJie.setVisibility(View.VISIBLE);
			binding.tvOrderTimeSong.setVisibility(View.VISIBLE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		} else if ("7".equals(orderState)) {
			// State 7 offers after-sale (refundType "2") and evaluation. It hides llPeiSongTIME
			// even for delivery orders, overriding what bindOrderDetail set.
			binding.llBottomBtn.setVisibility(View.VISIBLE);

			binding.tvCancelOrder.setVisibility(View.VISIBLE);
			binding.tvCancelOrder.setText(getString(R.string.order_status_apply_saleout));
			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.VISIBLE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeJie.setVisibility(View.VISIBLE);
			binding.tvOrderTimeSong.setVisibility(View.VISIBLE);

			binding.tvOrderTimeZiTi.setVisibility(View.VISIBLE);
		} else if ("8".equals(orderState)) {
			// State 8 offers a refund request, the same as state 2.
			binding.llBottomBtn.setVisibility(View.VISIBLE);

			binding.tvCancelOrder.setVisibility(View.VISIBLE);
			binding.tvCancelOrder.setText(getString(R.string.order_status_apply_a_refund));

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		} else if ("9".equals(orderState)) {
			// State 9 relabels the evaluate button as confirm-pickup; onClick posts edit type "2"
			// for it.
			binding.llBottomBtn.setVisibility(View.VISIBLE);

			binding.tvCancelOrder.setVisibility(View.GONE);

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.VISIBLE);
			binding.tvToEvaluate.setText(getString(R.string.order_status_to_concider_ziti));

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.VISIBLE);

		} else if ("10".equals(orderState)) {
			// States 10 and 11 offer only delete; state 10 also hides the pay time.
			binding.llBottomBtn.setVisibility(View.VISIBLE);

			binding.tvCancelOrder.setVisibility(View.VISIBLE);
			binding.tvCancelOrder.setText(getString(R.string.order_status_to_del_order));

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.GONE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);

		} else if ("11".equals(orderState)) {
			binding.llBottomBtn.setVisibility(View.VISIBLE);

			binding.tvCancelOrder.setVisibility(View.VISIBLE);
			binding.tvCancelOrder.setText(getString(R.string.order_status_to_del_order));

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		} else if ("12".equals(orderState)) {
			// State 12 offers no buttons.
			binding.llBottomBtn.setVisibility(View.GONE);

			binding.tvCancelOrder.setVisibility(View.GONE);
			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		} else if ("15".equals(orderState)) {
			// States 15 and 16 offer delete and do not set llBottomBtn themselves; the check at
			// the end decides it.
			binding.tvCancelOrder.setVisibility(View.VISIBLE);
			binding.tvCancelOrder.setText(getString(R.string.order_status_to_del_order));

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		} else if ("16".equals(orderState)) {
			binding.tvCancelOrder.setVisibility(View.VISIBLE);
			binding.tvCancelOrder.setText(getString(R.string.order_status_to_del_order));

			binding.tvToPay.setVisibility(View.GONE);
			binding.tvToEvaluate.setVisibility(View.GONE);

			binding.tvPayTime.setVisibility(View.VISIBLE);

			binding.llPeiSongTIME.setVisibility(View.GONE);

			binding.tvOrderTimeZiTi.setVisibility(View.GONE);
		}

		// When the draw is open ("1"), the refund button is hidden. It is found by comparing its
		// trimmed text with the order_status_apply_a_refund string, which only states 2 and 8 set.
		if ("1".equals(orderInfo.getIsOpenPrice())) {
			//如果时申请退款
			if (getString(R.string.order_status_apply_a_refund).equals(binding.tvCancelOrder.getText().toString().trim())) {
				//隐藏申请退款
				binding.tvCancelOrder.setVisibility(View.GONE);
			}
		}

		//操作按钮栏
		if (binding.tvCancelOrder.getVisibility() == View.GONE
				&& binding.tvToPay.getVisibility() == View.GONE
				&& binding.tvToEvaluate.getVisibility() == View.GONE) {
			// The bar is recomputed from the three buttons, overriding the branch values above.
			// For example, state 12 hides it, as does state 2 once its refund button is hidden
			// because the draw is open.
			binding.llBottomBtn.setVisibility(View.GONE);
		} else {
			binding.llBottomBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * binding must be inflated and added to the frame before setClickListeners, because the
	 * listeners are attached to its views. Tapping the no-data view puts the load view back into
	 * LOADING.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is missing, replacing the "" default.
		orderId = getIntent().getStringExtra("orderID");
		getTitleBarManager().getTitleTextView().setText(R.string.order_into);
		binding = DistributeOrderInfoBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRoot());
		setClickListeners();
		// 设置没数据界面的重新加载监听
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> {
			// 告诉加载界面，正在加载数据
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
		});
		// 加载数据
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	/**
	 * 注册点击监听
	 */
	private void setClickListeners() {

		// Every listener is this activity; onClick tells the views apart by id.
		binding.ivDeliveryPhone.setOnClickListener(this);
		binding.ivScorePhone.setOnClickListener(this);
		binding.tvCancelOrder.setOnClickListener(this);
		binding.tvToPay.setOnClickListener(this);
		binding.tvToEvaluate.setOnClickListener(this);
		binding.llZiTiStoreInfo.setOnClickListener(this);
		binding.llStoreInfo.setOnClickListener(this);
		binding.ivCheckqrcode.setOnClickListener(this);
	}

	/**
	 * 修改订单信息
	 *
	 * @param orderID
	 * @param editType 1.取消订单  2.确认  3.删除订单
	 */
	private void updateOrderState(String orderID, String editType) {
		// Sends the edit type (1 cancel, 2 confirm, 3 delete) for the given order, with a progress
		// dialog shown while it runs. Code 100 shows the server message, sets RESULT_OK and
		// finishes. Other codes only show the message and stay on the screen. A network failure
		// goes to NetErrorHandler.
		ProgressManager.getInstance().showProgressDialog(getActivityContext(),
				R.string.waiting, false);
		addCall("editOrderInfo", OrderApi.editOrder(orderID, editType, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			switch (response.code) {
				case 100:
					ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
					setResult(Activity.RESULT_OK);
					finish();
					break;
				default:
					ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
					break;
			}
		}, (call, throwable) -> {
			NetErrorHandler.handleError(getActivityContext(), call);
		}));

	}

	/**
	 * Request codes 10001 (pay), 10002 (refund or after-sale) and 10003 (evaluate) all pass
	 * RESULT_OK back and finish. Other results and codes leave the screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				//支付
				case 10001:
					setResult(Activity.RESULT_OK);
					finish();
					break;
				//申请
				case 10002:
					setResult(Activity.RESULT_OK);
					finish();
					break;
				//评价
				case 10003:
					setResult(Activity.RESULT_OK);
					finish();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 配送电话
			case R.id.iv_delivery_phone:
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				Intent deliveryIntent = new Intent(Intent.ACTION_DIAL);
				deliveryIntent.setData(Uri.parse("tel:" + deliveryPhone));
				startActivity(deliveryIntent);
				break;
			// 评分电话
			case R.id.iv_score_phone:
				Intent scoreIntent = new Intent(Intent.ACTION_DIAL);
				scoreIntent.setData(Uri.parse("tel:" + scorePhone));
				startActivity(scoreIntent);
				break;
			// 店铺详情
			case R.id.ll_store_info:
				// Both store rows open the same store screen with the order's store id.
				startActivity(new Intent(getActivityContext(), StoreInfoActivity.class).putExtra("store_id",orderInfo.getStoreID()));
				break;
			case R.id.ll_zi_ti_store_info:
				startActivity(new Intent(getActivityContext(), StoreInfoActivity.class).putExtra("store_id",orderInfo.getStoreID()));
				break;
			case R.id.iv_checkqrcode:
				// Builds a one-image list whose big, source and thumb images are all the QR URL,
				// and opens the browser at index 0.
				ArrayList<GalleryUploadImageInfo> images = new ArrayList<>();
				GalleryUploadImageInfo imagesInfo = new GalleryUploadImageInfo();
				imagesInfo.setBigImage(orderInfo.getCheckQrCode());
				imagesInfo.setSourceImage(orderInfo.getCheckQrCode());

				imagesInfo.setThumbImage(orderInfo.getCheckQrCode());

				images.add(imagesInfo);

				ImageUtils.openPictureBrowser(getActivityContext(), 0, images);
				break;
			case R.id.tv_to_pay:
				// Passes the order's price, serial number, free-order flag, amount and class ids
				// with pay_mark "2", under request code 10001.
				startActivityForResult(new Intent(getActivityContext(), PayActivity.class)
						.putExtra("goodsTotalPrice", orderInfo.getOrderTotalPrice())
						.putExtra("pay_mark", "2")
						.putExtra("order_sn", orderInfo.getOrderSN())
						.putExtra("isCanyuFree", orderInfo.getIsJoinFreeOrder())
						.putExtra("classIDs", orderInfo.getSecondClassID())
						.putExtra("orderJoinFreeAmount", orderInfo.getJoinFreeAmount())
						, 10001);
				break;
			case R.id.tv_cancel_order:
				// Picks the action for the current state to match the label set in
				// updateOperateButtons. State 1 cancels after confirmation, 2 and 8 request a
				// refund, 6 confirms arrival, 7 requests after-sale, and 10, 11, 15 and 16 delete
				// after confirmation. State 5 and other codes do nothing.
				String orderState = orderInfo.getOrderState();

				if ("1".equals(orderState)) {//取消订单

					DialogUtils.showConfirmDialog(getActivityContext(),
							getActivityContext().getResources().getString(R.string.xian_shang_sc_cancel_order),
							(dialog, which) -> {
								dialog.dismiss();
								if (HHSoftDialogActionEnum.POSITIVE == which) {
									// Edits use orderId from the intent, while the refund screens
									// are given orderInfo.getOrderID().
									updateOrderState(orderId, "1");
								}
							});
				} else if ("2".equals(orderState)) {//申请退款
					// refundType "1" is used for refunds in states 2 and 8, and "2" for after-sale
					// in state 7; both return under 10002.
					startActivityForResult(new Intent(getActivityContext(), ApplyRefundActivity.class)
							.putExtra("orderID", orderInfo.getOrderID())
							.putExtra("refundType", "1"), 10002);
				} else if ("5".equals(orderState)) {
					// 无操作
				} else if ("6".equals(orderState)) {//确认送达
					updateOrderState(orderId, "2");
				} else if ("7".equals(orderState)) {//申请售后
					startActivityForResult(new Intent(getActivityContext(), ApplyRefundActivity.class)
							.putExtra("orderID", orderInfo.getOrderID())
							.putExtra("refundType", "2"), 10002);
				} else if ("8".equals(orderState)) {//申请退款
					startActivityForResult(new Intent(getActivityContext(), ApplyRefundActivity.class)
							.putExtra("orderID", orderInfo.getOrderID())
							.putExtra("refundType", "1"), 10002);
				} else if ("10".equals(orderState)) {//删除订单
					DialogUtils.showConfirmDialog(getActivityContext(),
							getActivityContext().getResources().getString(R.string.xian_shang_sc_del_order),
							(dialog, which) -> {
								dialog.dismiss();
								if (HHSoftDialogActionEnum.POSITIVE == which) {
									updateOrderState(orderId, "3");
								}
							});
				} else if ("11".equals(orderState)) {//删除订单
					DialogUtils.showConfirmDialog(getActivityContext(),
							getActivityContext().getResources().getString(R.string.xian_shang_sc_del_order),
							(dialog, which) -> {
								dialog.dismiss();
								if (HHSoftDialogActionEnum.POSITIVE == which) {
									updateOrderState(orderId, "3");
								}
							});
				}else if ("15".equals(orderState) || "16".equals(orderState) ) {//删除订单
					DialogUtils.showConfirmDialog(getActivityContext(),
							getActivityContext().getResources().getString(R.string.xian_shang_sc_del_order),
							(dialog, which) -> {
								dialog.dismiss();
								if (HHSoftDialogActionEnum.POSITIVE == which) {
									updateOrderState(orderId, "3");
								}
							});
				}
				break;
			case R.id.tv_to_evaluate:
				// State 7 opens evaluation under 10003, and state 9 posts confirm-pickup with edit
				// type "2". Any other state does nothing.
				String orderState1 = orderInfo.getOrderState();

				if ("7".equals(orderState1)) {
					// The cast requires getGoodsList to return an ArrayList of Parcelable items at
					// runtime, or a ClassCastException is thrown.
					startActivityForResult(new Intent(getActivityContext(), UserEvaluateGoodActivity.class)
							.putExtra("orderID", orderInfo.getOrderID())
							.putExtra("riderToken", orderInfo.getRiderToken())
							.putParcelableArrayListExtra("goodList", (ArrayList<? extends Parcelable>) orderInfo.getGoodsList())
							, 10003);
				} else if ("9".equals(orderState1)) {//确认自提
					updateOrderState(orderId, "2");
				}
				break;
			default:
				break;
		}
	}

}
