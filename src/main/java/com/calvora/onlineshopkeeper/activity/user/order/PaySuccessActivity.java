/*
 * Confirms a finished payment by showing the paid amount passed in the intent, then lists stores
 * and offers links home or to the orders. The store list is fetched again each time the screen
 * resumes, filtered by the passed class IDs and the saved city and location. Choosing any
 * destination finishes this screen.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicListActivity;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;

import app.api.StoreApi;
import app.binding.PaySuccessBinding;
import app.list.adapter.StoreListAdapter;
import app.base.BaseLoadActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功界面
 *
 */
public class PaySuccessActivity extends BaseLoadActivity implements View.OnClickListener {

	private String payMoney = "";
	/**
	 * Replaced by each successful load; item clicks index into it, so it must stay the list the
	 * adapter was built from.
	 */
	private List<StoreInfo> storeList = new ArrayList<>();
	private String classIds = "";
	private String payMark = "";
	private PaySuccessBinding binding;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payMark = getIntent().getStringExtra("payMark");
		payMoney = getIntent().getStringExtra("payMoney");
		classIds = getIntent().getStringExtra("classIDs");
		binding = PaySuccessBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRootView());
		showPayMoney();
		bindListeners();
	}

	/**
	 * 显示支付金额
	 */
	private void showPayMoney() {
		binding.tvPayMoney.setText(payMoney);
	}

	/**
	 * 加载商家列表
	 */
	private void loadGoodsList() {
		addCall("goodsList", StoreApi.getStoreList("1", "100", "5", "1",
				UserSessionUtils.getCityId(getActivityContext()),
				UserSessionUtils.getLongitude(getActivityContext()),
				UserSessionUtils.getLatitude(getActivityContext()), "", classIds, (t, response) -> {
					switch (response.code) {
					case 100:
						storeList = (List<StoreInfo>) response.object;
						StoreListAdapter adapter = new StoreListAdapter(getActivityContext(), storeList, "2");
						binding.listView.setAdapter(adapter);
						// The divider line shows only when the store list loaded; a non-100 code
						// or a network error hides it.
						binding.tvLine.setVisibility(View.VISIBLE);
						break;
					default:
						binding.tvLine.setVisibility(View.GONE);
						break;
					}
				}, (t, error) -> {
					binding.tvLine.setVisibility(View.GONE);
				}));
	}

	/**
	 * 为点击事件绑定监听器
	 */
	private void bindListeners() {
		binding.tvGoHome.setOnClickListener(this);
		binding.tvToSeeOrder.setOnClickListener(this);
		binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the tapped store by its ID and closes this screen.
				startActivity(new Intent(getActivityContext(), StoreInfoActivity.class)
						.putExtra("store_id", storeList.get(position).getStoreID()));
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_go_home:// 返回首页
			startActivity(new Intent(getActivityContext(), MainActivity.class).putExtra("showIndex", 0));
			finish();
			break;
		case R.id.tv_to_see_order:// 查看订单
			// payMark "1" leads to UserPublicListActivity; any other value, null included, leads
			// to MyOrderListActivity.
			if("1".equals(payMark)){
				startActivity(new Intent(getActivityContext(), UserPublicListActivity.class));
			}else{
				startActivity(new Intent(getActivityContext(), MyOrderListActivity.class));
			}
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the stores whenever the user returns to
		// this screen.
		loadGoodsList();
	}

}
