/*
 * Loads the current user's invitation list once, shows each invitee in a row with a check toggle,
 * and forwards the selected invitees to UserTurnFriendActivity. reload fetches the data and, on
 * success, stores it in invitations and calls setupAdapter. The adapter writes each toggle back
 * into the shared InvitationListInfo objects, and the confirm button reads those same objects to
 * build a comma-separated token string.
 */
package app.ui.delivery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserInvitationListActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserTurnFriendActivity;
import com.calvora.onlineshopkeeper.model.InvitationListInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.ShopApi;
import app.base.BaseLoadFragment2;
import app.binding.InvitationListBinding;
import app.ui.adapter.BaseListAdapter;
import app.kit.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class InvitationListFragment2 extends BaseLoadFragment2 {
	private InvitationListBinding binding;
	/**
	 * Replaced on every successful reload; the adapter and the confirm handler both work on this
	 * same list, which is how check state reaches the button.
	 */
	private List<InvitationListInfo> invitations;

	/**
	 * 绑定适配器
	 */
	private void setupAdapter(){
		// Called after each successful load, so a new adapter and a new confirm listener replace
		// the old ones.
		InvitationListAdapter adapter=new InvitationListAdapter(getSafeContext(),invitations);
		binding.listView.setAdapter(adapter);
		List<String> userTokenA=new ArrayList<>();
		binding.confirmButton.setOnClickListener(v -> {
			// Cleared on each click so tokens from an earlier click are not counted again.
			userTokenA.clear();
			for (InvitationListInfo info:invitations) {
				if(info.isCheck()){
					userTokenA.add(info.getUserToken());
				}
			}
			String userToken="";
			if(userTokenA!=null&&userTokenA.size()>0){
				// Joins with commas, appending none after the last element: ["a","b","c"] gives
				// "a,b,c", and a single token gives just that token.
				for (int i = 0; i < userTokenA.size(); i++) {
					if (i != userTokenA.size() - 1) {
						userToken += userTokenA.get(i) + ",";
					} else {
						userToken += userTokenA.get(i);
					}
				}
			}
			// Empty when nothing is checked, which shows a toast instead of opening the next
			// screen.
			if(TextUtils.isEmpty(userToken)){
				ProgressManager.getInstance().showToast(getSafeContext(),R.string.choose_turn_people);
			}else {
				startActivityForResult(new Intent(getSafeContext(), UserTurnFriendActivity.class).putExtra
						("userTokenStr",userToken), 1);
			}
		});
	}

	static class InvitationListAdapter extends BaseListAdapter<InvitationListInfo> {

		public InvitationListAdapter(Context context, List<InvitationListInfo> dataList) {
			super(context, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
			// only when convertView is null.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getContext(), R.layout.item_user_invitation_list, null);
				holder.headImage = (ImageView) findView(convertView, R.id.iv_user_head);
				holder.nameText = (TextView) findView(convertView, R.id.tv_user_name);
				holder.numText = (TextView) findView(convertView, R.id.tv_user_num);
				holder.dateText = (TextView) findView(convertView, R.id.tv_user_date);
				holder.checkText = (TextView) findView(convertView, R.id.tv_user_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final InvitationListInfo info = getItems().get(position);
			ImageLoadUtils.loadCircleImage(getContext(),R.drawable.default_head_circle,info.getHeadImg(),holder
					.headImage);
			holder.nameText.setText(info.getNickName());
			holder.numText.setText(info.getInviateCount()+getContext().getString(R.string.my_invitation_num));
			// Register time is converted to a long with 0L as the default, then formatted as
			// "yyyy-MM-dd HH:mm" and followed by a resource suffix.
			holder.dateText.setText(DateUtils.formatDate(NumberUtils.toLong
					(info.getRegisterTime(),0L),"yyyy-MM-dd HH:mm")+getContext().getString(R.string
							.my_invitation_date));
			// Opens that invitee's own invitation list, using their token and nickname.
			holder.numText.setOnClickListener(v -> {
				getContext().startActivity(new Intent(getContext(),UserInvitationListActivity.class)
						.putExtra("userToken",info.getUserToken())
						.putExtra("nickName",info.getNickName()));
			});
			// Selection is reset from the model on every bind, because a recycled row would
			// otherwise keep the previous item's state.
			holder.checkText.setSelected(info.isCheck());
			// Toggles the view and mirrors the new state into info, which is what the confirm
			// button later reads.
			holder.checkText.setOnClickListener(v -> {
				holder.checkText.setSelected(!holder.checkText.isSelected());
				if(holder.checkText.isSelected()){
					info.setCheck(true);
				}else {
					info.setCheck(false);
				}
			});
			return convertView;
		}

		private static class ViewHolder {
			ImageView headImage;
			TextView nameText;
			TextView numText;
			TextView dateText;
			TextView checkText;
		}
	}

	@Override
	protected void initData() {
		getTitleBarManager().getContainer().removeAllViews();
		// The inflated binding root is added to the frame container, so binding must exist before
		// reload runs setupAdapter.
		binding=InvitationListBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRoot());
		// Tapping the empty state returns to LOADING; the following line sets LOADING for the
		// first load.
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA,
				view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void reload(){
		// Result code 100 shows the list, 101 shows the empty state, and any other code or an
		// exception shows the failed state.
		addCall("myinvitationlist",
				ShopApi.getMyInvitationList(UserSessionUtils.getUserToken(getSafeContext()),"1",
						(tag, response) -> {
							final HHSoftBaseResponse baseDataResponse
									= response;
							switch (baseDataResponse.code) {
								case 100:
									invitations=(List<InvitationListInfo>) baseDataResponse.object;
									setupAdapter();
									getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
									break;
								case 101:
									getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
									break;
								default:
									getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
									break;
							}

						}, (tag, exception) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
	}

	/**
	 * Public hook that repeats the same fetch as reload.
	 */
	public void refreshList() {
		reload();
	}
}
