/*
 * Shows a paged list of the user's write-off records under a header that holds a start and end
 * date, a search icon and a line of counts. requestData sends the current page, a fixed page size
 * of 20 and the stored start and end times to ShopApi.getMyCheckList. Code 100 fills the count
 * line and hands the order list to the loader, code 101 hands it an empty list, and any other
 * result hands it null. Picking a date only updates the stored range, and the list is fetched
 * again only when the search icon resets the page to 1 and reloads. Tapping a row opens
 * CancelAfterVerificateActivity for that row's order.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.order.CancelAfterVerificateActivity;
import com.calvora.onlineshopkeeper.model.WriteOffInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.widget.picker.builder.DatePickerBuilder;
import app.adapter.order.WriteOffAdapter;
import app.api.ShopApi;
import app.base.BaseListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * Title:UserWriteOffActivity
 * </p>
 * <p>
 * Description:我的核销
 * </p>
 */
public class UserWriteOffActivity extends BaseListActivity<WriteOffInfo>
{

	/**
	 * Assigned in getHeaderView, which onCreate calls before it sets the LOADING state;
	 * requestData writes the counts into moneyTextView.
	 */
	private TextView startTimeTextView, endTimeTextView, moneyTextView;

	/**
	 * These strings are sent to the API; they stay empty until a date is picked, then hold that
	 * day's milliseconds as decimal text.
	 */
	private String startTime = "", endTime = "";
	/**
	 * Milliseconds of the picked days, used only for the start-not-after-end check; 0 means that
	 * side has not been picked yet.
	 */
	private long startTimeLong = 0, endTimeLong = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.center_order_my_write_off);
		getTitleBarManager().getContainer().addView(getHeaderView());
		// Tapping the no-data view switches back to LOADING so the list can be fetched again.
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void requestData(final LoadCallback loadCallback)
	{
		addCall("mychecklist", ShopApi.getMyCheckList(UserSessionUtils.getUserToken(getActivityContext()),getPage(),getTotalCount(),startTime,endTime,(call, response) -> {
			switch (response.code) {
				case 100:
					WriteOffInfo writeOffInfo = (WriteOffInfo) response.object;
					// write_off_num receives three thousands-formatted counts in this order: all,
					// today, record.
					moneyTextView.setText(String.format(getActivityContext().getString(R.string.write_off_num),FormatUtils.formatThousands(writeOffInfo.getAllCount()),FormatUtils.formatThousands(writeOffInfo.getTodayCount()),FormatUtils.formatThousands(writeOffInfo.getRecordCount())));
					loadCallback.onLoaded(writeOffInfo.getOrderList());
					break;
				case 101:
					// Code 101 gives an empty list, so it counts as no results rather than as a
					// failure; other codes and network errors pass null.
					loadCallback.onLoaded(new ArrayList<WriteOffInfo>());
					break;
				default:
					loadCallback.onLoaded(null);
					break;
			}
		}, (call, throwable) -> loadCallback.onLoaded(null)));
	}

	@Override
	protected BaseAdapter createAdapter(List<WriteOffInfo> dataList)
	{
		return new WriteOffAdapter(getActivityContext(), dataList);
	}

	@Override
	protected int getTotalCount()
	{
		// Page size; requestData passes it to the API as the count per page.
		return 20;
	}

	@Override
	protected void onItemClicked(int position)
	{
		// Besides the order ID, the fixed extra "mark" = "2" is passed to the detail page.
		startActivity(
				new Intent(getActivityContext(), CancelAfterVerificateActivity.class).putExtra("orderID", getDataList().get(position).getOrderID()).
						putExtra("mark", "2"));
	}

	/**
	 * 获取headView
	 *
	 * @return headView
	 */
	private View getHeaderView()
	{
		View headView = View.inflate(getActivityContext(), R.layout.include_income_details_top, null);
		// 开始时间
		LinearLayout startTimeLayout = findViewCompat(headView, R.id.ll_start_time);
		startTimeTextView = findViewCompat(headView, R.id.tv_start_time);
		// 结束时间
		LinearLayout endTimeLayout = findViewCompat(headView, R.id.ll_end_time);
		endTimeTextView = findViewCompat(headView, R.id.tv_end_time);
		ImageView searchImageView = findViewCompat(headView, R.id.iv_search);

		moneyTextView = findViewCompat(headView, R.id.tv_money);

		// 设置开始结束时间
		startTimeTextView.setText(DateUtils.formatDate(DateUtils.currentTimeMillis(), "yyyy-MM-dd"));
		// Both labels show today's date, but startTime and endTime stay empty, so requests carry
		// no date range until the user picks one.
		endTimeTextView.setText(DateUtils.formatDate(DateUtils.currentTimeMillis(), "yyyy-MM-dd"));

		// The mark tells the picker callback which side it sets: "0" for the start, "1" for the
		// end.
		startTimeLayout.setOnClickListener(v -> showDatePicker("0"));
		endTimeLayout.setOnClickListener(v -> showDatePicker("1"));
		searchImageView.setOnClickListener(v -> {
			// Resetting to page 1 first makes the new range load from its first page.
			setPage(1);
			reload();
		});

		return headView;
	}


	private void showDatePicker(String mark)
	{
		Calendar selectedDate = Calendar.getInstance();
		Calendar minDate = Calendar.getInstance();
		Calendar maxDate = Calendar.getInstance();
		// Selectable range: if the current year is Y, it runs from January 1 of Y−20 to today,
		// both at 00:00.
		minDate.set(selectedDate.get(Calendar.YEAR) - 20,Calendar.JANUARY, 1, 0, 0);
		maxDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE), 0, 0);
		//时间选择器
		DatePickerBuilder datePickerBuilder = new DatePickerBuilder(getActivityContext(),(date, v) -> {
			// Formatting and then parsing with the day-only pattern cuts off the time of day, so
			// start and end compare as whole days.
			String dateTxt = DateUtils.formatDate(date,"yyyy-MM-dd");
			long dateLong = DateUtils.parseTime(dateTxt,"yyyy-MM-dd");
			//选择的是开始时间
			if ("0".equals(mark)){
				startTimeLong = dateLong;
				// The start is checked only once an end has been picked. In the end branch below,
				// an unpicked start (0) lets any end pass.
				if (endTimeLong != 0){
					if (startTimeLong > endTimeLong){
						ProgressManager.getInstance().showToast(getActivityContext(), R.string.income_details_income_start_end);
						return;
					}
				}
				startTime = String.valueOf(dateLong);
				startTimeTextView.setText(dateTxt);
			} else {
				endTimeLong = dateLong;
				if (startTimeLong > endTimeLong){
					ProgressManager.getInstance().showToast(getActivityContext(), R.string.income_details_income_start_end);
					return;
				}
				endTime = String.valueOf(dateLong);
				endTimeTextView.setText(dateTxt);
			}
		});
		// The picker opens on today's date.
		datePickerBuilder.setDate(selectedDate);
		datePickerBuilder.setRangeDate(minDate,maxDate);
		datePickerBuilder.setContentTextColor(getResources().getColor(R.color.text_black));
		datePickerBuilder.setThemeColor(getResources().getColor(R.color.main_base_color));


		datePickerBuilder.build().show();
	}


}
