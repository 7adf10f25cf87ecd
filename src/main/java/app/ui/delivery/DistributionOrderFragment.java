/*
 * Shows one page-by-page list of distribution orders filtered by the "mark" argument, and lets the
 * user act on each row. requestData fetches a page from ShopApi, pushes the four order counts up
 * to the host UserPublicListActivity's tabs and hands the order list to the base list callback.
 * Row buttons either dial the rider, open the rider evaluation screen, or go through
 * confirmOrderAction to change the order's state on the server. Every path that can change the
 * data (a confirmed edit, or a result from the detail or evaluation screens) resets to page 1 and
 * reloads.
 */
package app.ui.delivery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicDistributionDetailActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicListActivity;
import com.calvora.onlineshopkeeper.activity.user.order.UserEvaluateRidderActivity;
import com.calvora.onlineshopkeeper.model.DistributionOrderInfo;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.imp.ItemClickListener;

import app.adapter.order.DistributionOrderAdapter;
import app.api.ShopApi;
import app.base.BaseListFragment;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class DistributionOrderFragment extends BaseListFragment<DistributionOrderInfo> {
	/**
	 * Read from the arguments in initData and passed unchanged to both the order-list request and
	 * the adapter.
	 */
	private String mark;

	/**
	 * Build the fragment only through this factory, because initData reads "mark" from
	 * getArguments() and would fail if no arguments were set.
	 */
	public static DistributionOrderFragment newInstance(String mark) {
		DistributionOrderFragment fragment=new DistributionOrderFragment();
		Bundle bundle=new Bundle();
		bundle.putString("mark",mark);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initData() {
		super.initData();
		getTitleBarManager().getContainer().removeAllViews();
		// Must run before the first load, since requestData and createAdapter both use mark.
		mark=getArguments().getString("mark");
		getListView().setBackgroundColor(getResources().getColor(R.color.white));
		// Tapping the empty-state view switches back to LOADING; the next line puts the list into
		// LOADING for the first load.
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA,
				view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected int getPageSize() {
		// Sent with each request as the page size, so page 2 asks for the orders after the first
		// 15.
		return 15;
	}


	@Override
	protected void requestData(final LoadCallback callback) {
		// Page number and size go out as strings (for example "1" and "15"). Code 100 gives the
		// orders, 101 gives an empty list, and any other code or a network exception gives null to
		// the callback.
		addCall("userorderlist",
				ShopApi.getUserOrderList(getPage() + "", getPageSize() + "", mark,
						(tag, response) -> {
							final HHSoftBaseResponse baseDataResponse
									= response;
							switch (baseDataResponse.code) {
								case 100:
									// The response object is cast to DistributionOrderInfo, and
									// the host activity is cast to UserPublicListActivity. The
									// fragment must therefore be hosted there, or a
									// ClassCastException is thrown.
									DistributionOrderInfo info=(DistributionOrderInfo) baseDataResponse.object;
									((UserPublicListActivity)getActivity()).setTabCounts(info
											.getAllOrderNum(),info.getNoReceiveNum(),info
											.getReceiveNum(),info.getSendNum());
									callback.onLoaded(info.getOrderList());
									break;
								case 101:
									callback.onLoaded(new ArrayList<DistributionOrderInfo>());
									break;
								default:
									callback.onLoaded(null);
									break;
							}

						}, (tag, exception) -> callback.onLoaded(null)));
	}

	@Override
	protected BaseAdapter createAdapter(List<DistributionOrderInfo> dataList) {
		// Row buttons are handled by view id and the order's distribution type; any type not
		// matched below does nothing.
		return new DistributionOrderAdapter(getSafeContext(),dataList,mark,new ItemClickListener() {
			@Override
			public void onItemClick(final int position, View view) {
				switch (view.getId()){
					// Types "1" and "2" ask to cancel (action "1"), type "7" dials the login name,
					// and types "8" and "9" ask for action "2".
					case R.id.tv_public_one:
						if("2".equals(getDataList().get(position).getDistributionOrderType())||"1".equals
								(getDataList().get(position).getDistributionOrderType())){
							confirmOrderAction("1",getDataList().get(position)
									.getDistributionID());
						}else if("7".equals(getDataList().get(position).getDistributionOrderType())){
							startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+getDataList()
									.get(position).getLoginname())));
						}else if("8".equals(getDataList().get(position).getDistributionOrderType())
								||
								"9".equals(getDataList().get(position).getDistributionOrderType
										())){
							confirmOrderAction("2",getDataList().get(position)
									.getDistributionID());
						}
						break;
					// Types "3", "4" and "5" dial the login name; type "7" opens the rider
					// evaluation screen.
					case R.id.tv_public_two:
						if("3".equals(getDataList().get(position).getDistributionOrderType())
								||"4".equals(getDataList().get(position).getDistributionOrderType())
								||"5".equals(getDataList().get(position).getDistributionOrderType())){
							startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+getDataList()
									.get(position).getLoginname())));
						}else if("7".equals(getDataList().get(position).getDistributionOrderType())){
							// Request code 1 is shared with the detail screen, so a RESULT_OK from
							// either one refreshes the list in onActivityResult.
							startActivityForResult(new Intent(getSafeContext(),UserEvaluateRidderActivity.class)
									.putExtra("keyID",getDataList().get(position).getDistributionID())
									.putExtra("evaluate_type","1")
									.putExtra("riddertoken",getDataList().get(position).getRiderToken())
									.putExtra("ridderImg",getDataList().get(position).getHeadImg())
									.putExtra("ridderName",getDataList().get(position).getNickName()),1);
						}
						break;
				}
			}
		});
	}

	@Override
	protected void onItemClicked(int position) {
		// Opens the order detail with request code 1 so that changes made there reload the list.
		startActivityForResult(new Intent(getSafeContext(),UserPublicDistributionDetailActivity
				.class).putExtra("distribution_id",getDataList().get(position).getDistributionID())
		,1);
	}

	/**
	 * 弹出确认框，确认后修改配送订单状态
	 * @param type
	 * @param orderid
	 */
	private void confirmOrderAction(final String type,final String orderid) {
		String msg="";
		// Type "1" shows the cancel-order prompt; any other value uses the quit/delete prompt.
		if("1".equals(type)){
			msg=getSafeContext().getString(R.string.cancel_order);
		}else {
			msg=getSafeContext().getString(R.string.quit_delete);
		}
		DialogUtils.showConfirmDialog(getSafeContext(), msg,
				(dialog, which) -> {
					// The dialog closes on any button, but only POSITIVE sends the edit request.
					dialog.dismiss();
					if (HHSoftDialogActionEnum.POSITIVE == which) {
						ProgressManager.getInstance().showProgressDialog(getSafeContext(),
								R.string.waiting, false);
						addCall("editdistributionorder",ShopApi.editDistributionOrder(orderid,type,
								(tag, response) -> {
									final HHSoftBaseResponse loginResponse = response;
				ProgressManager.getInstance().dismissProgressDialog();
				// The server's message is shown as a toast whatever the result code is.
				ProgressManager.getInstance().showToast(getSafeContext(), loginResponse.message);
				switch (loginResponse.code) {
					// Only code 100 resets to page 1 and reloads, so the counts and rows reflect
					// the new state.
					case 100:
						setPage(1);
						reload();
						break;
				}
			},
				(tag, exception) -> NetErrorHandler.handleError(getSafeContext(), tag)));
	}
});
}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with RESULT_OK and request code 1 trigger the refresh; others are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					setPage(1);
					reload();
					break;
			}
		}
	}
}
