/*
 * Transfers invited friends to another user. The user searches for the recipient by the number
 * typed in, and the single result is shown as a one-row list. Tapping that row opens a confirm
 * dialog, and a positive answer calls editSecShopkeeper. That call carries the recipient's token
 * and the "userTokenStr" intent extra. On success the page returns RESULT_OK and closes. userList
 * is shared between the search response and the item click handler.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.UserCenterInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;

import app.api.ShopApi;
import app.base.BaseLoadActivity;
import app.binding.UserTurnFriendBinding;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让好友：按用户编号或手机号找到接收人，把邀请列表里选中的好友（userTokenStr，逗号分隔）转给他
 */
public class UserTurnFriendActivity extends BaseLoadActivity implements View.OnClickListener {
	private UserTurnFriendBinding binding;
	/**
	 * Final and reused across searches. Each response clears it, so list positions always match
	 * the current adapter.
	 */
	private final List<UserCenterInfo> userList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoadManager().getTitleTextView().setText(R.string.turn_friend_title);
		binding = UserTurnFriendBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRoot());
		binding.searchText.setOnClickListener(this);
		// The clicked position indexes userList directly; a search adds at most one user.
		binding.listView.setOnItemClickListener((parent, view, position, id) -> confirmTurn(userList.get(position)));
	}

	private void searchUser() {
		String userSn = binding.searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(userSn)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.turn_friend_search_hint);
			return;
		}
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("userInfoBySn", ShopApi.getUserInfoBySn(userSn, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			// Cleared before the result is added, so a failed search also removes the previous
			// recipient.
			userList.clear();
			if (100 == response.code) {
				userList.add((UserCenterInfo) response.object);
			} else {
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			}
			// A new adapter is attached on every response, including an empty one after a failure.
			binding.listView.setAdapter(new TurnUserAdapter(getActivityContext(), userList));
		}, (call, throwable) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			NetErrorHandler.handleError(getActivityContext(), call);
		}));
	}

	private void confirmTurn(UserCenterInfo user) {
		// The nickname is formatted into the confirm text. The dialog closes on any action, and
		// the transfer runs only on POSITIVE.
		DialogUtils.showConfirmDialog(getActivityContext(), String.format(getString(R.string.turn_friend_confirm), user.getNickName()), (dialog, action) -> {
			dialog.dismiss();
			if (HHSoftDialogActionEnum.POSITIVE == action) {
				turnFriend(user.getUserToken());
			}
		});
	}

	private void turnFriend(String turnUserToken) {
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		// The recipient token comes from the search result; the extra is forwarded as-is.
		addCall("editSecShopkeeper", ShopApi.editSecShopkeeper(turnUserToken, getIntent().getStringExtra("userTokenStr"), (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			if (100 == response.code) {
				// Returns RESULT_OK so the caller knows a transfer happened.
				setResult(RESULT_OK);
				finish();
			}
		}, (call, throwable) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			NetErrorHandler.handleError(getActivityContext(), call);
		}));
	}

	@Override
	public void onClick(View v) {
		if (v == binding.searchText) {
			searchUser();
		}
	}

	/**
	 * 搜索到的用户：头像、昵称和手机号
	 */
	private static class TurnUserAdapter extends BaseListAdapter<UserCenterInfo> {
		TurnUserAdapter(Context context, List<UserCenterInfo> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Reuses the invitation list row. The date and check views are hidden once when
				// inflated, and that setting carries over when the row is recycled.
				convertView = View.inflate(getContext(), R.layout.item_user_invitation_list, null);
				((View) findView(convertView, R.id.tv_user_date)).setVisibility(View.GONE);
				((View) findView(convertView, R.id.tv_user_check)).setVisibility(View.GONE);
			}
			// Loads the head image as a circle with a default placeholder, then fills the name and
			// login name.
			UserCenterInfo info = getItems().get(position);
			ImageLoadUtils.loadCircleImage(getContext(), R.drawable.default_head_circle, info.getHeadImg(),
					(ImageView) findView(convertView, R.id.iv_user_head));
			((TextView) findView(convertView, R.id.tv_user_name)).setText(info.getNickName());
			((TextView) findView(convertView, R.id.tv_user_num)).setText(info.getLoginName());
			return convertView;
		}
	}
}
