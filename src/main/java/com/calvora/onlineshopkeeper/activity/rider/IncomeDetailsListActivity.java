/*
 * Shows the account's change records in pages of 15 through BaseListActivity, under a header with
 * the total income passed to start, two date pickers and a search button. Picked dates are kept
 * both as the text shown and as midnight milliseconds. requestData sends the current page, the
 * page size and the two millisecond strings, which stay empty while a bound is unset, and search
 * goes back to page 1 and reloads.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.IncomeInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.adapter.finance.IncomeAdapter;
import app.api.AccountApi;
import app.base.BaseListActivity;
import app.widget.picker.builder.DatePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 收入明细：账户变动记录，可按起止日期查询，顶部显示累计收益
 */
public class IncomeDetailsListActivity extends BaseListActivity<IncomeInfo> {
	private TextView startTimeText, endTimeText;
	/** 起止日期（当天0点的毫秒数），空表示不限 */
	private String startTime = "", endTime = "";
	/**
	 * Millisecond copies of the bounds, used only for the order check in showDatePicker; 0 means
	 * that bound has not been chosen yet.
	 */
	private long startTimeLong = 0, endTimeLong = 0;

	/**
	 * @param totalIncomeAmount 累计收益，显示在顶部
	 */
	public static void start(Context context, String totalIncomeAmount) {
		context.startActivity(new Intent(context, IncomeDetailsListActivity.class)
				.putExtra("totalIncomeAmount", totalIncomeAmount));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.label_income_details);
		// 日期查询栏放在标题栏和列表之间
		getLinearContainer().addView(createHeaderView(), 1);
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	private View createHeaderView() {
		View headView = View.inflate(getActivityContext(), R.layout.include_income_details_top, null);
		startTimeText = findViewCompat(headView, R.id.tv_start_time);
		endTimeText = findViewCompat(headView, R.id.tv_end_time);
		TextView moneyText = findViewCompat(headView, R.id.tv_money);
		startTimeText.setText(R.string.user_activity_choose_start_time);
		endTimeText.setText(R.string.user_activity_choose_end_time);
		// The total comes from the totalIncomeAmount extra and is formatted by
		// FormatUtils.formatPrice before it fills the template string.
		moneyText.setText(String.format(getString(R.string.income_details_total),
				FormatUtils.formatPrice(getIntent().getStringExtra("totalIncomeAmount"))));
		headView.findViewById(R.id.ll_start_time).setOnClickListener(v -> showDatePicker(true));
		headView.findViewById(R.id.ll_end_time).setOnClickListener(v -> showDatePicker(false));
		headView.findViewById(R.id.iv_search).setOnClickListener(v -> {
			// Resetting to page 1 before switching to loading makes the query start again from the
			// first page with the current dates.
			setPage(1);
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
		});
		return headView;
	}

	/**
	 * 选择开始或结束日期，范围从二十年前到今天；开始日期不能晚于结束日期
	 */
	private void showDatePicker(boolean isStart) {
		Calendar selectedDate = Calendar.getInstance();
		Calendar minDate = Calendar.getInstance();
		Calendar maxDate = Calendar.getInstance();
		// Calendar.set with five arguments leaves seconds and milliseconds at their current
		// values; the bounds run from January 1 twenty years back to today at 00:00.
		minDate.set(selectedDate.get(Calendar.YEAR) - 20, Calendar.JANUARY, 1, 0, 0);
		maxDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE), 0, 0);
		DatePickerBuilder builder = new DatePickerBuilder(getActivityContext(), (date, v) -> {
			String dateText = DateUtils.formatDate(date, "yyyy-MM-dd");
			// Formatting to yyyy-MM-dd and parsing back drops the time of day, so dateLong is that
			// day's midnight in milliseconds and two picks of the same day compare equal.
			long dateLong = DateUtils.parseTime(dateText, "yyyy-MM-dd");
			// The check applies only once the other bound is set; equal days pass, while a start
			// after the end or an end before the start shows a toast and keeps the old value.
			if (isStart ? (endTimeLong != 0 && dateLong > endTimeLong) : (startTimeLong != 0 && startTimeLong > dateLong)) {
				ProgressManager.getInstance().showToast(getActivityContext(), R.string.income_details_income_start_end);
				return;
			}
			if (isStart) {
				startTimeLong = dateLong;
				startTime = String.valueOf(dateLong);
				startTimeText.setText(dateText);
			} else {
				endTimeLong = dateLong;
				endTime = String.valueOf(dateLong);
				endTimeText.setText(dateText);
			}
		});
		builder.setDate(selectedDate);
		builder.setRangeDate(minDate, maxDate);
		builder.setContentTextColor(getResources().getColor(R.color.text_black));
		builder.setThemeColor(getResources().getColor(R.color.main_base_color));
		builder.build().show();
	}

	@Override
	protected void requestData(LoadCallback callback) {
		addCall("accountChangeList", AccountApi.getAccountChangeList(UserSessionUtils.getUserToken(getActivityContext()),
				getPage(), getTotalCount(), startTime, endTime, (call, response) -> {
					if (100 == response.code) {
						callback.onLoaded(response.object);
					} else if (101 == response.code) {
						callback.onLoaded(new ArrayList<>());
					} else {
						callback.onLoaded(null);
					}
				}, (call, throwable) -> callback.onLoaded(null)));
	}

	@Override
	protected int getTotalCount() {
		return 15;
	}

	@Override
	protected BaseAdapter createAdapter(List<IncomeInfo> dataList) {
		return new IncomeAdapter(getActivityContext(), dataList);
	}

	@Override
	protected void onItemClicked(int position) {
	}
}
