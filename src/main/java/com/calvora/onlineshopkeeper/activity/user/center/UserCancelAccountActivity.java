/*
 * Runs the account-cancellation screen: a notice line whose 《…》 part is a link, a list of
 * cancellation items from ShopApi, and an apply button. onCreate adds the layout, finds the views,
 * builds the notice spans, wires the button and puts the load view into LOADING. reload() fetches
 * the item list and moves the load view to SUCCESS, FAILED or NODATA by result code. The apply
 * button opens a confirm dialog. Its positive action calls submitCancelAccount, which on code 100
 * logs the user out and restarts MainActivity in a fresh task.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.model.CancelAccountInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.customview.HHAtMostListView;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.adapter.order.CancelAccountAdapter;
import app.api.ShopApi;
import app.base.BaseLoadActivity2;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;

import java.util.List;

import retrofit2.Call;

public class UserCancelAccountActivity extends BaseLoadActivity2 implements
		View.OnClickListener {
	private TextView noticeText, applyCancelText;
	private HHAtMostListView listView;

	private void showAccountList(List<CancelAccountInfo> list) {
		// A new adapter is built on every successful load, so the list shows only the latest
		// server response.
		CancelAccountAdapter adapter = new CancelAccountAdapter(
				getActivityContext(), list);
		listView.setAdapter(adapter);
	}

	private void bindClickListeners() {
		applyCancelText.setOnClickListener(this);
	}

	private void setupNoticeText() {
		String baseStr = getString(R.string.click_apply_cancel_account_hint);
		SpannableString span = new SpannableString(baseStr);
		// Both brackets must be present with 《 before 》, or a -1 index reaches setSpan. Example:
		// "Read 《Notice》 now" gives start 5 and end 12, so the range 5 to 13 covers both brackets.
		int firstStartIndex = baseStr.indexOf("《");
		int firstEndIndex = baseStr.indexOf("》");
		span.setSpan(new ImportantNoticeSpan(this), firstStartIndex,firstEndIndex + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivityContext(), R.color.main_base_color)), firstStartIndex, firstEndIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		noticeText.setText(span);
		// Transparent highlight stops the link area from showing a coloured background when
		// tapped.
		noticeText.setHighlightColor(Color.TRANSPARENT);
		// Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
		// onClick would never fire.
		noticeText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Draws links in the paint's link colour with no underline or shadow; subclasses supply
	 * onClick.
	 */
	abstract class NoUnderlineClickableSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			// The super call applies the default link styling first; the next lines then override
			// colour, underline and shadow.
			super.updateDrawState(ds);
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
			ds.clearShadowLayer();
		}
	}

	private void findViews() {
		noticeText = findViewById(R.id.tv_aca_notice);
		applyCancelText = findViewById(R.id.tv_aca_apply_cancel);
		listView = findViewById(R.id.lv_aca_content);
	}

	private void submitCancelAccount() {
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		// The success callback always dismisses the progress dialog and toasts the server message,
		// whatever the code; only code 100 goes on to log out.
		Call call = ShopApi.editUserInfo(UserSessionUtils.getUserToken(getActivityContext()), "3",
				"", (call1, result) -> {
					ProgressManager.getInstance().dismissProgressDialog();
					ProgressManager.getInstance().showToast(getActivityContext(), result.msg);
					if (result.code == 100) {
						UserSessionUtils.logout(getActivityContext(), null, null);
						Intent intent = new Intent(getActivityContext(), MainActivity.class);
						// NEW_TASK with CLEAR_TASK drops the existing back stack, so Back cannot
						// return to screens opened while signed in.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				}, (call1, throwable) -> NetErrorHandler.handleError(getActivityContext(), call1));
		addCall("edituserinfo", call);
	}

	@Override
	protected void reload() {
		// Code 100 shows the list, then marks SUCCESS; 100001 and network failure mark FAILED; any
		// other code marks NODATA.
		Call call = ShopApi.getCancelAccountList((call1, result) -> {
			if (result.code == 100) {
				// Unchecked cast: assumes the response object is a List of CancelAccountInfo when
				// the code is 100.
				showAccountList((List<CancelAccountInfo>) result.object);
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
			} else if (result.code == 100001) {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
			} else {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
			}
		}, (call1, throwable) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED));
		addCall("logoutsetlist", call);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_aca_apply_cancel:
				// The dialog listener dismisses the dialog on every action, but only a POSITIVE
				// action submits the cancellation.
				DialogUtils.showConfirmDialog(getActivityContext(),
						getResources().getString(R.string.quit_cancellation),
						(dialog, which) -> {
							dialog.dismiss();
							if (HHSoftDialogActionEnum.POSITIVE == which) {
								submitCancelAccount();
							}
						});
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.setting_account);
		View view = View.inflate(getActivityContext(),
				R.layout.activity_apply_cancel_account, null);
		// The layout must be attached before findViews, because findViewById searches the
		// activity's own view tree.
		getFrameContainer().addView(view);
		findViews();
		// Runs after findViews, since it writes into noticeText.
		setupNoticeText();
		bindClickListeners();
		// Tapping the empty-state view only switches the load view back to LOADING.
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}
}
