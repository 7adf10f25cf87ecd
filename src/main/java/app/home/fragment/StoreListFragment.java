/*
 * Shows a paged store list, 15 stores per page, filtered by a keyword and by the session's city
 * and coordinates. The keyword comes from the fragment arguments in initData. search can replace
 * it later, which restarts at page 1 and reloads. requestData turns each server reply into a list
 * for the base class's LoadCallback: the returned objects, an empty list, or null. Tapping a row
 * opens the store's details for a logged-in user and otherwise opens the login screen.
 */
package app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import app.base.BaseListFragment;
import app.list.adapter.StoreListAdapter;
import app.api.StoreApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * <p>店铺列表</p>
 */
public class StoreListFragment extends BaseListFragment<StoreInfo> {

	/**
	 * Starts empty, is overwritten in initData from the "content" argument and again by search,
	 * and is sent unchanged as the search term.
	 */
	private String keyword = "";

	@Override
	protected int getPageSize() {
		return 15;
	}

	/**
	 * Description :新建一个StoreListFragment
	 *
	 * @param keyword 关键字
	 * @return {@link StoreListFragment}
	 */
	public static StoreListFragment newInstance(String keyword) {
		StoreListFragment fragment = new StoreListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("content", keyword);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initData() {
		super.initData();
		// getArguments() is used without a null check, so the fragment has to be built through
		// newInstance.
		keyword = getArguments().getString("content");
		getTitleBarManager().getContainer().removeAllViews();
		getListView().setDividerHeight(DensityUtils.dip2px(getSafeContext(), 15));
		getListView().setDivider(getResources().getDrawable(R.color.white));
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view
				-> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void requestData(final LoadCallback callback) {
		//登录的用户信息
		String cityId = UserSessionUtils.getCityId(getSafeContext());
		String longitude = UserSessionUtils.getLongitude(getSafeContext());
		String latitude = UserSessionUtils.getLatitude(getSafeContext());
		// Page and page size are sent as strings, so page 2 with size 15 becomes "2" and "15".
		// Code 100 passes the server list to the callback, code 101 passes an empty list, and any
		// other code or a network error passes null.
		addCall("storeList", StoreApi.getStoreList(getPage() + "", getPageSize() + "", "3", "1", cityId,
				longitude, latitude, keyword, "", (call, response) -> {
					int returnCode = response.code;
					if (returnCode == 100) {
						callback.onLoaded(response.object);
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
	protected BaseAdapter createAdapter(List<StoreInfo> dataList) {
		return new StoreListAdapter(getSafeContext(), dataList, "1");
	}

	@Override
	protected void onItemClicked(int position) {
		if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
			startActivity(new Intent(getSafeContext(), LoginActivity.class));
			return;
		}
		startActivity(new Intent(getSafeContext(), StoreInfoActivity.class).putExtra("store_id",
				getDataList().get(position).getStoreID()));
	}

	/**
	 * Description : 处理搜索事件
	 *
	 * @param keyword 搜索关键字
	 */
	public void search(String keyword) {
		this.keyword = keyword;
		setPage(1);
		reload();
	}

}
