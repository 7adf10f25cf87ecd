/*
 * Paged common-questions list with a bottom bar that dials customer service. requestData asks for
 * one page of 15 using getPage. On code 100 it keeps the whole CommonProblemInfo: the question
 * list goes to the base list, and the phone number is used by the dial button. Code 101 gives an
 * empty page; other codes and network failures give null. Item clicks are ignored.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.CommonProblemInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import app.adapter.order.CommonProblemAdapter;
import app.api.ShopApi;
import app.base.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UserCommonProblemActivity extends BaseListActivity<CommonProblemInfo> {

    /**
     * Latest successful response; null until the first page loads and replaced on each later
     * successful page.
     */
    private CommonProblemInfo problemInfo;

    private void addBottomTelView() {
        View view = View.inflate(getActivityContext(), R.layout.include_common_problem_bottom, null);
        TextView telView = findViewCompat(view, R.id.tv_tel);
        // Bar is full width and 45dp tall, with margins of 24, 10, 24 and 45dp, each converted to
        // pixels.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivityContext(), 45));
        params.setMargins(DensityUtils.dip2px(getActivityContext(), 24),
                DensityUtils.dip2px(getActivityContext(), 10),
                DensityUtils.dip2px(getActivityContext(), 24),
                DensityUtils.dip2px(getActivityContext(), 45));
        params.gravity = Gravity.BOTTOM;
        getLinearContainer().addView(view, params);
        getLinearContainer().setBackgroundColor(getResources().getColor(R.color.background));
        telView.setOnClickListener(v -> {
            // the phone number only arrives with the list data
            if (problemInfo == null) {
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + problemInfo.getCustomerTel())));
        });
    }

    @Override
    protected void requestData(LoadCallback loadCallback) {
        Call call = ShopApi.getQuestionList(getPage() + "", getTotalCount() + "",
                (call1, result) -> {
                    if (result.code == 100) {
                        // Unchecked cast; the stored object also feeds the tel button, so it is
                        // saved before the list is handed on.
                        problemInfo = (CommonProblemInfo) result.object;
                        loadCallback.onLoaded(problemInfo.getQuestionList());
                    } else if (result.code == 101) {
                        loadCallback.onLoaded(new ArrayList<>());
                    } else {
                        loadCallback.onLoaded(null);
                    }
                }, (call12, throwable) -> loadCallback.onLoaded(null));
        addCall("questionlist", call);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.center_order_common_problem);
        // The tel bar is added before the first load, so it is already in place when data arrives.
        addBottomTelView();
        getListView().setBackgroundColor(getResources().getColor(R.color.background));
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);

    }

    @Override
    protected BaseAdapter createAdapter(List<CommonProblemInfo> list) {
        return new CommonProblemAdapter(getActivityContext(), list);
    }

    @Override
    protected int getTotalCount() {
        return 15;
    }

    @Override
    protected void onItemClicked(int position) {
    }

}
