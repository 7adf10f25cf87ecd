/*
 * Shows the signed-in user's accounts as a paged list with swipe-to-delete. When started with the
 * "isChooseAccount" extra set to true, it returns the tapped account to the caller. requestData
 * fetches 15 rows per page from ShopApi. Deleting from the swipe menu and setting a default from
 * the adapter's button both go through a confirm dialog and a non-cancelable progress dialog, then
 * reload from page 1 on success. The add button opens UserAccountAddActivity under request code 1,
 * and a RESULT_OK for that code also reloads from page 1. onCreate must build the bottom view
 * before attaching listeners, because accountAddLayout is only assigned there.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.UserAccountInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.imp.ItemClickListener;
import com.zenvirix.view.swipe.SwipeMenuItem;

import app.adapter.finance.UserAccountAdapter;
import app.api.ShopApi;
import app.base.list.RefreshListFragment;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户列表
 */
public class UserAccountListActivity extends RefreshListFragment<UserAccountInfo> implements View.OnClickListener, ItemClickListener {

	/** 滑动菜单宽度 **/
	private final int MENU_WIDTH = 50;

	/** 添加账户按钮 **/
	private LinearLayout accountAddLayout;

	/**
	 * 跳转到账号管理
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, UserAccountListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到选择账号
	 */
	public static void launchForResult(Context context, boolean isChooseAccountData, int requestCode) {
		// The flag is read back in onItemClick. WithdrawApplyActivity passes true with request
		// code 1 and reads the chosen account from the "model" extra.
		Intent intent = new Intent(context, UserAccountListActivity.class);
		intent.putExtra("isChooseAccount", isChooseAccountData);
		// startActivityForResult exists only on Activity, so with any other kind of context this
		// method starts nothing.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 初始化控件
	 */
	private void setupBottomView() {
		// Inflated with no parent and appended to the base list's linear container, so the add
		// button sits after the list.
		View v = View.inflate(getActivityContext(), R.layout.activity_user_account_list_bottom, null);
		getLinearContainer().addView(v);
		accountAddLayout = (LinearLayout) v.findViewById(R.id.ll_ualb_account_add);

		// Every row gets one swipe item: a delete icon MENU_WIDTH dp wide, converted to pixels for
		// the screen density.
		getListView().setMenuCreator((menu, viewType) -> {
			SwipeMenuItem deleteMenu = new SwipeMenuItem(getActivityContext());
			deleteMenu.setWidth(DensityUtils.dip2px(getActivityContext(), MENU_WIDTH));
			deleteMenu.setIcon(R.drawable.account_delete);
			menu.addMenuItem(deleteMenu);
			return true;
		});

	}

	/**
	 * 添加监听器
	 */
	private void setupMenuListeners() {
		accountAddLayout.setOnClickListener(this);

		// position indexes getDataList(), the same list the adapter was built on. The row's
		// account id is looked up only when the user confirms, not when the menu item is tapped.
		getListView().setOnMenuItemClickListener((position, menu, index) -> {
			DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.sure_delete_account_hint), (dialog, action) -> {
				if (action == HHSoftDialogActionEnum.POSITIVE) {
					deleteAccount(getDataList().get(position).getAccountID());
				}
			});
			return false;
		});
	}

	/**
	 * 跳转到添加账户
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_ualb_account_add:
			intent = new Intent(getActivityContext(), UserAccountAddActivity.class);
			// Request code 1 is the one onActivityResult checks before reloading the list.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}

	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.account_manager);
		// 初始化视图
		setupBottomView();
		// 设置监听
		setupMenuListeners();
		// 点击无数据页面时重新加载
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
			}
		});
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void requestData(final LoadCallback callback) {
		// The page number comes from the base class and the page size from getTotalCount(). Code
		// 100 delivers the server's list and 101 an empty list. Any other code, or a network
		// error, delivers null, so the base class can tell "no rows" apart from "failed".
		addCall("userAccountList", ShopApi.getUserAccountList(UserSessionUtils.getUserToken(getActivityContext()), getPage(), getTotalCount(), (call, response) -> {
			int code = response.code;
			if (100 == code) {
				callback.onLoaded(response.object);
			} else if (101 == code) {
				callback.onLoaded(new ArrayList<UserAccountInfo>());
			} else {
				callback.onLoaded(null);
			}
		}, (call, error) -> callback.onLoaded(null)));
	}

	/**
	 * 每页显示15条
	 */
	@Override
	protected int getTotalCount() {
		// Passed as the page-size argument in requestData, so each request asks for at most 15
		// accounts.
		return 15;
	}

	/**
	 * 绑定适配器,(每个数据对应一个item的情况)
	 * 
	 * @param dataList
	 *            绑定适配器需要的数据集合
	 * @return 适配器
	 */
	@Override
	protected BaseAdapter createAdapter(List<UserAccountInfo> dataList) {
		// Passing this lets the adapter report taps on a row's buttons to onItemClick(int, View).
		return new UserAccountAdapter(getActivityContext(), dataList, this);
	}

	/**
	 * 列表点击监听器
	 */
	@Override
	protected void onItemClick(int position) {
		// Without the extra, as when opened through launch, tapping a row does nothing. With it,
		// the tapped UserAccountInfo is cast to Serializable, returned as "model" with RESULT_OK,
		// and the screen closes.
		if (getIntent().getBooleanExtra("isChooseAccount", false)) {
			Intent intent = new Intent();
			intent.putExtra("model", (Serializable) getDataList().get(position));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 设置默认账号监听器
	 */
	@Override
	public void onItemClick(final int position, View v) {
		// Only the set-default button id is handled, and the request is sent only after the
		// confirm dialog returns POSITIVE.
		switch (v.getId()) {
		case R.id.tv_iual_set_default:
			DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.sure_set_default_hint), (dialog, action) -> {
				if (action == HHSoftDialogActionEnum.POSITIVE) {
					setDefaultAccount(getDataList().get(position).getAccountID());
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * 设置默认账号接口
	 * 
	 * @param accountID
	 *            账号ID
	 */
	private void setDefaultAccount(String accountID) {
		// The progress dialog cannot be cancelled by the user and is dismissed as soon as the
		// response arrives.
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("defaultAccount", ShopApi.setDefaultAccount(accountID, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			// Setting a default changes which row is marked, so the whole list is fetched again
			// from page 1 rather than patched in place.
			if (100 == response.code) {
				// 刷新列表
				setPage(1);
				reload();
			} else {
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			}
		}, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
	}

	/**
	 * 删除账号接口
	 * 
	 * @param accountID
	 *            账号ID
	 */
	private void deleteAccount(String accountID) {
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("userAccountDel", ShopApi.deleteUserAccount(accountID, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			// Same refresh as setDefaultAccount: removing a row shifts later pages, so paging
			// restarts at 1. Otherwise the server's message is shown.
			if (100 == response.code) {
				// 刷新列表
				setPage(1);
				reload();
			} else {
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			}
		}, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
	}

	/**
	 * 添加账户返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the add screen (request code 1) refreshes the list; other
		// results are left to the base class.
		if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
			// 刷新列表
			setPage(1);
			reload();
		}
	}

}
