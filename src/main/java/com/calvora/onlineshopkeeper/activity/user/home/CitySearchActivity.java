/*
 * City picker. reload() calls the city API with an empty keyword to fill the hot-city grid and the
 * letter-indexed list of all cities. Typing calls the same API with a keyword for search results.
 * showSearchState() controls what is visible: the result list while text is present, and the
 * occlusion layer while the box is focused and empty. Picking a city from any of the three lists
 * goes through chooseCity(). That method saves the city to preferences, posts CityChangeEvent, and
 * returns cityID and cityName as the result.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.CitySelectInfo;
import com.calvora.onlineshopkeeper.model.user.RegionInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.view.indexlistview.IndexItem;

import org.greenrobot.eventbus.EventBus;

import app.api.HomeContentApi;
import app.base.BaseLoadActivity2;
import app.binding.CitySearchBinding;
import app.constants.PreferenceKeys;
import app.kit.utils.SpUtils;
import app.list.adapter.CityListAdapter;
import app.list.adapter.CityTextAdapter;
import app.model.CityChangeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市：热门城市、按首字母索引的全部城市和城市搜索；选中后返回cityID和cityName
 */
public class CitySearchActivity extends BaseLoadActivity2 {
	private CitySearchBinding binding;
	private EditText searchEdit;
	private TextView hotText;
	private GridView hotGridView;
	/**
	 * Filled from getCityList() and cast back to RegionInfo when an item is tapped.
	 */
	private List<IndexItem> cityList = new ArrayList<>();
	/**
	 * Backs the hot-city grid adapter, so a grid position indexes this list directly.
	 */
	private List<RegionInfo> hotCityList = new ArrayList<>();
	/**
	 * Backs the search result adapter and is replaced on each accepted search response.
	 */
	private List<RegionInfo> resultList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.label_choose_city);
		binding = CitySearchBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRoot());
		searchEdit = findViewCompat(binding.getRoot(), R.id.et_city_search);
		hotText = findViewCompat(binding.getRoot(), R.id.tv_city_hot);
		hotGridView = findViewCompat(binding.getRoot(), R.id.gv_city_hot);
		TextView currentText = findViewCompat(binding.getRoot(), R.id.tv_city_current);
		String cityName = getIntent().getStringExtra("cityName");
		// A missing cityName extra is shown as an empty name.
		currentText.setText(String.format(getString(R.string.city_search_current), cityName == null ? "" : cityName));
		initListeners();
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	private void initListeners() {
		binding.listviewIndex.setOnItemClickListener((parent, view, position, id) -> {
			// Header rows shift positions. With one header, tapping position 3 picks cityList[2],
			// and header taps give a negative index that is ignored.
			int index = position - binding.listviewIndex.getHeaderViewsCount();
			if (index >= 0 && index < cityList.size()) {
				chooseCity((RegionInfo) cityList.get(index));
			}
		});
		// The grid has no header, so the position maps straight to hotCityList.
		hotGridView.setOnItemClickListener((parent, view, position, id) -> chooseCity(hotCityList.get(position)));
		binding.listCityResult.setOnItemClickListener((parent, view, position, id) -> chooseCity(resultList.get(position)));
		// 搜索框获得焦点且没有内容时遮住城市列表，点击遮挡层收起键盘
		searchEdit.setOnFocusChangeListener((v, hasFocus) -> showSearchState());
		// Tapping the occlusion layer drops focus and hides the keyboard. The visibility is then
		// recomputed, so the layer hides itself.
		binding.vCitySearchOcclusion.setOnClickListener(v -> {
			searchEdit.clearFocus();
			hideKeyboard();
			showSearchState();
		});
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Visibility is updated first. A search runs only for non-empty trimmed text;
				// after clearing, old results stay in the list but it is hidden.
				showSearchState();
				String keyWords = s.toString().trim();
				if (!TextUtils.isEmpty(keyWords)) {
					searchCity(keyWords);
				}
			}
		});
	}

	/**
	 * 有搜索内容时显示搜索结果，搜索框有焦点但没有内容时显示遮挡层
	 */
	private void showSearchState() {
		// Example: focused with an empty box shows the occlusion and hides the results; typing
		// "bei" shows the results and hides the occlusion.
		boolean hasKeyWords = !TextUtils.isEmpty(searchEdit.getText().toString().trim());
		binding.listCityResult.setVisibility(hasKeyWords ? View.VISIBLE : View.GONE);
		binding.vCitySearchOcclusion.setVisibility(!hasKeyWords && searchEdit.hasFocus() ? View.VISIBLE : View.GONE);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService may return null, so the call is guarded.
		if (imm != null) {
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}

	@Override
	protected void reload() {
		// An empty keyword asks for the full set of hot cities and all cities.
		addCall("hotCityList", HomeContentApi.getHotCityList("", (call, response) -> {
			if (100 == response.code) {
				CitySelectInfo info = (CitySelectInfo) response.object;
				showCities(info);
				// A code-100 response with both lists empty is still treated as no data.
				getLoadViewManager().changeLoadState(cityList.isEmpty() && hotCityList.isEmpty()
						? HHSoftLoadStatus.NODATA : HHSoftLoadStatus.SUCCESS);
			} else if (101 == response.code) {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
			} else {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
			}
		}, (call, throwable) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
	}

	private void showCities(CitySelectInfo info) {
		// Cleared before filling so a reload does not duplicate entries. A null list from the
		// server leaves it empty, and the grid and its label are then hidden.
		hotCityList.clear();
		if (info.getHotCityList() != null) {
			hotCityList.addAll(info.getHotCityList());
		}
		hotGridView.setAdapter(new CityTextAdapter(getActivityContext(), hotCityList));
		hotGridView.setVisibility(hotCityList.isEmpty() ? View.GONE : View.VISIBLE);
		hotText.setVisibility(hotCityList.isEmpty() ? View.GONE : View.VISIBLE);
		cityList.clear();
		if (info.getCityList() != null) {
			cityList.addAll(info.getCityList());
		}
		// 字母分组要求按首字母排好序
		Collections.sort(cityList);
		binding.listviewIndex.setAdapter(new CityListAdapter(getActivityContext(), cityList));
	}

	/**
	 * 按关键字搜索城市；只显示与输入框当前内容一致的结果
	 */
	private void searchCity(String keyWords) {
		addCall("searchCity", HomeContentApi.getHotCityList(keyWords, (call, response) -> {
			// Drops stale responses. If "sh" is typed and then "sha", a late reply for "sh" is
			// ignored because the box no longer holds "sh".
			if (!keyWords.equals(searchEdit.getText().toString().trim())) {
				return;
			}
			// Any other code clears the results, leaving an empty list.
			resultList.clear();
			if (100 == response.code) {
				List<RegionInfo> list = ((CitySelectInfo) response.object).getCityList();
				if (list != null) {
					resultList.addAll(list);
				}
			}
			binding.listCityResult.setAdapter(new CityTextAdapter(getActivityContext(), resultList));
		}, (call, throwable) -> {
		}));
	}

	/**
	 * 保存选中的城市并通知店铺首页刷新，把城市id和名称返回给首页
	 */
	private void chooseCity(RegionInfo info) {
		// The keyboard is hidden before finishing. The choice is saved to preferences and
		// announced with CityChangeEvent before the result is set.
		hideKeyboard();
		SpUtils.saveValue(getActivityContext(), PreferenceKeys.userCityId, info.getRegionID());
		SpUtils.saveValue(getActivityContext(), PreferenceKeys.userCity, info.getRegionName());
		EventBus.getDefault().post(new CityChangeEvent());
		Intent intent = new Intent();
		intent.putExtra("cityID", info.getRegionID());
		intent.putExtra("cityName", info.getRegionName());
		setResult(RESULT_OK, intent);
		finish();
	}
}
