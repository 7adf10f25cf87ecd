/*
 * Shows one paged list of the user's orders, 15 per page, for a delivery type and mark type taken
 * from the arguments. requestData fetches a page and, on success, also posts the server's result
 * on EventBus as an OrderRefreshEvent so the tab fragments can update their counts. Row buttons
 * choose an action from the order's state: a state change through updateOrderState, sometimes
 * after a confirm dialog, or a refund, review or payment screen. Successful state changes and OK
 * results from the refund, detail and review screens reset the list to page 1 and reload it.
 */
package app.ui.order2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.order.ApplyRefundActivity;
import com.calvora.onlineshopkeeper.activity.user.order.PayActivity;
import com.calvora.onlineshopkeeper.activity.user.order.UserEvaluateGoodActivity;
import com.calvora.onlineshopkeeper.activity.user.order.UserOrderInfoActivity;
import com.calvora.onlineshopkeeper.model.user.order.OrderInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;

import app.base.BaseListFragment;
import app.kit.utils.DialogUtils;
import app.ui.order.OrderListAdapter;
import app.api.OrderApi;
import app.model.OrderRefreshEvent;
import com.zenvirix.imp.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:
 * <p>
 * <p>
 * 订单列表
 */
public class OrderListFragment extends BaseListFragment<OrderInfo> {

	private String deliveryType = "";
	private String markType = "";

	@Override
	protected int getPageSize() {
		return 15;
	}

	/**
	 * Description : 创建一个实例
	 *
	 * @param deliveryType 配送类型
	 * @param markType     列表类型
	 * @return {@link OrderListFragment}
	 */
	public static OrderListFragment newInstance(String deliveryType, String markType) {

		OrderListFragment fragment = new OrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("delivery_type", deliveryType);
		bundle.putString("mark_type", markType);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Shows a progress dialog, sends the order id and mark to editOrder, and dismisses the dialog
	 * on any reply or error. Only code 100 shows the server message and reloads from page 1; other
	 * codes leave the list as it is.
	 */
	private void updateOrderState(String goodsId, String mark) {

		ProgressManager.getInstance().showProgressDialog(getSafeContext(), R.string.waiting, false);
		addCall("editOrderInfo", OrderApi.editOrder(goodsId, mark, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			if (response.code == 100) {//操作成功
				ProgressManager.getInstance().showToast(getSafeContext(), response.msg);
				setPage(1);
				reload();
			}
		}, (call, error) -> {
			ProgressManager.getInstance().dismissProgressDialog();
		}));
	}


	@Override
	protected void initData() {
		// The arguments are read before super.initData(), so both fields already hold their values
		// when the base initialization runs.
		deliveryType = getArguments().getString("delivery_type");
		markType = getArguments().getString("mark_type");
		super.initData();
		getTitleBarManager().getContainer().removeAllViews();
		getListView().setDivider(getResources().getDrawable(R.color.transparent));
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view
				-> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void requestData(final LoadCallback callback) {
		addCall("userGoodsOrderList", OrderApi.getUserGoodsOrderList(getPage() + "", getPageSize() + "",
				deliveryType, markType, (call, response) -> {
					int returnCode = response.code;
					if (returnCode == 100) {
						callback.onLoaded(response.object);
						// Posted on every successful page, page 2 and later included. The tab
						// fragments parse response.result for their count fields and ignore other
						// delivery types.
						EventBus.getDefault()
								.post(new OrderRefreshEvent(deliveryType, response.result));
					} else if (returnCode == 101) {// 没有数据
						callback.onLoaded(new ArrayList<>());
					} else {
						callback.onLoaded(null);
					}
				}, (call, error) -> {
					callback.onLoaded(null);
				}));


	}

	@Override
	protected BaseAdapter createAdapter(List<OrderInfo> dataList) {
		return new OrderListAdapter(getSafeContext(), dataList, new ItemClickListener() {
			@Override
			public void onItemClick(int position, View childView) {
				// dataList is the list handed to createAdapter, so position indexes the same rows
				// the adapter shows.
				OrderInfo bean = dataList.get(position);
				String orderId = bean.getOrderID();
				String orderState = bean.getOrderState();//订单状态
				switch (childView.getId()) {
					case R.id.tv_cancel_order://取消订单
						// The cancel button's action depends on the order state. State "1" asks
						// for confirmation and then sends mark "1". States "2" and "8" open the
						// refund screen with refundType "1", and state "7" opens it with
						// refundType "2". State "6" sends mark "2" at once. States "10", "11",
						// "15" and "16" confirm a delete and then send mark "3". Any other state
						// does nothing.
						if ("1".equals(orderState)) {
							DialogUtils.showConfirmDialog(getSafeContext(), getSafeContext().getResources()
											.getString(R.string.xian_shang_sc_cancel_order),
									(dialog, which) -> {
										dialog.dismiss();
										if (HHSoftDialogActionEnum.POSITIVE == which) {
											updateOrderState(orderId, "1");
										}
									});
						} else if ("2".equals(orderState)) {
							// Request code 200 makes onActivityResult reload the list when the
							// refund screen returns RESULT_OK.
							startActivityForResult(new Intent(getSafeContext(), ApplyRefundActivity.class)
									.putExtra("orderID", bean.getOrderID()).putExtra("refundType", "1"), 200);
						} else if ("6".equals(orderState)) {
							updateOrderState(orderId, "2");
						} else if ("7".equals(orderState)) {
							startActivityForResult(new Intent(getSafeContext(), ApplyRefundActivity.class)
									.putExtra("orderID", bean.getOrderID()).putExtra("refundType", "2"), 200);
						} else if ("8".equals(orderState)) {
							startActivityForResult(new Intent(getSafeContext(), ApplyRefundActivity.class)
									.putExtra("orderID", bean.getOrderID()).putExtra("refundType", "1"), 200);
						} else if ("10".equals(orderState)) {
							DialogUtils.showConfirmDialog(getSafeContext(), getSafeContext().getResources()
											.getString(R.string.xian_shang_sc_del_order),
									(dialog, which) -> {
										dialog.dismiss();
										if (HHSoftDialogActionEnum.POSITIVE == which) {
											updateOrderState(orderId, "3");
										}
									});
						} else if ("11".equals(orderState)) {
							DialogUtils.showConfirmDialog(getSafeContext(), getSafeContext().getResources()
											.getString(R.string.xian_shang_sc_del_order),
									(dialog, which) -> {
										dialog.dismiss();
										if (HHSoftDialogActionEnum.POSITIVE == which) {
											updateOrderState(orderId, "3");
										}
									});
						} else if ("15".equals(orderState) || "16".equals(orderState)) {
							DialogUtils.showConfirmDialog(getSafeContext(), getSafeContext().getResources()
											.getString(R.string.xian_shang_sc_del_order),
									(dialog, which) -> {
										dialog.dismiss();
										if (HHSoftDialogActionEnum.POSITIVE == which) {
											updateOrderState(orderId, "3");
										}
									});
						}
						break;
					case R.id.tv_to_evaluate://7 去评价
						// State "7" opens the review screen with the goods list under request code
						// 400. State "9" sends mark "2" straight away, and other states do
						// nothing.
						if ("7".equals(orderState)) {
							startActivityForResult(new Intent(getSafeContext(), UserEvaluateGoodActivity.class)
									.putExtra("orderID", bean.getOrderID())
									.putExtra("riderToken", bean.getRiderToken())
									.putParcelableArrayListExtra("goodList", (ArrayList) bean.getGoodsList()), 400);
						} else if ("9".equals(orderState)) {
							updateOrderState(orderId, "2");
						}
						break;
					case R.id.tv_to_pay:
						// Request code 100 is handled in onActivityResult without a reload.
						startActivityForResult(new Intent(getSafeContext(), PayActivity.class)
								.putExtra("goodsTotalPrice", bean.getOrderTotalPrice())
								.putExtra("pay_mark", "2").putExtra("order_sn", bean.getOrderSn())
								.putExtra("isCanyuFree", bean.getIsJoinFreeOrder())
								.putExtra("classIDs", bean.getSecondClassID())
								.putExtra("orderJoinFreeAmount", bean.getJoinFreeAmount()), 100);
						break;
				}


			}
		});
	}


	@Override
	protected void onItemClicked(int position) {
		// Request code 300 reloads the list from page 1 when the detail screen returns RESULT_OK.
		startActivityForResult(new Intent(getSafeContext(), UserOrderInfoActivity.class)
				.putExtra("orderID", getDataList().get(position).getOrderID()), 300);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK and unknown request codes leave the list untouched. The
		// page is reset to 1 before reload so the refreshed list starts from the first page.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 100://支付
					break;
				case 200://申请退款
					setPage(1);
					reload();
					break;
				case 300:
					setPage(1);
					reload();
					break;
				case 400://评论
					setPage(1);
					reload();
					break;
			}
		}
	}


}
