/*
 * Builds a user-center screen: initData inflates the view binding into the base fragment's frame
 * and wires one shared click handler. Each time the fragment resumes or is shown again, it fires
 * three independent requests (unread message count, banner adverts, user profile) whose callbacks
 * write straight into the binding. The profile reply is kept in userInfo, which showUserInfo
 * renders into order badges, a styled free-order line and store or shopkeeper status, and which
 * onClick later reads to pick the shopkeeper screen. Most clicks check the login session first and
 * send logged-out users to the login screen.
 */
package app.cart.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.rider.SettingActivity;
import com.calvora.onlineshopkeeper.activity.rider.SystemMsgListActivity;
import com.calvora.onlineshopkeeper.activity.rider.UserAccountBalanceActivity;
import com.calvora.onlineshopkeeper.activity.rider.UserInfoActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserActivityListActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserAmShopkeeperActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserApplyShopActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserBecomeBigShopkeeper;
import com.calvora.onlineshopkeeper.activity.user.center.UserBecomeShopkeeper;
import com.calvora.onlineshopkeeper.activity.user.center.UserCommonProblemActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserFeeOrderActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserFollowActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserTodayFeeOrderActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserWriteOffActivity;
import com.calvora.onlineshopkeeper.activity.user.order.MyOrderListActivity;
import com.calvora.onlineshopkeeper.model.SystemCountInfo;
import com.calvora.onlineshopkeeper.model.UserCenterInfo;
import com.calvora.onlineshopkeeper.model.user.AdvertInfo;
import com.calvora.onlineshopkeeper.utils.AdvertClickListener;
import com.calvora.onlineshopkeeper.utils.BannerImageHolder;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.customview.banner.view.BannerView;
import com.zenvirix.customview.pager.holder.BannerHolderCreator;
import com.zenvirix.customview.pager.holder.BannerViewHolder;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.api.HomeContentApi;
import app.api.ShopApi;
import app.api.SystemApi;
import app.base.BaseLoadFragment2;
import app.binding.FragmentCenterBinding;
import app.constants.PreferenceKeys;
import app.kit.utils.NumberUtils;
import app.kit.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the title bar, frame container and load view manager of BaseLoadFragment2, and acts as the
 * single click listener for every view registered in bindClickListeners.
 */
public class CenterFragment extends BaseLoadFragment2 implements View.OnClickListener
{
	/**
	 * Generated binding for the center layout; assigned in initData and set to null in
	 * onDestroyView, so view access belongs between those two points.
	 */
	private FragmentCenterBinding binding;

	/**
	 * 服务器返回用户信息
	 */
	private UserCenterInfo userInfo;

	@Override
	protected void initData()
	{
		// Empties the base title bar so this screen shows no title row, then inflates and attaches
		// the layout before bindClickListeners reads views from the binding.
		getTitleBarManager().getContainer().removeAllViews();
		binding = FragmentCenterBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRoot());
		// Sets the prompt only when logged out; a logged-in nickname arrives later through
		// loadUserInfo and showUserInfo.
		showLoginTip();
		bindClickListeners();
	}

	/**
	 * 轮播图
	 */
	private List<AdvertInfo> advertList;

	/**
	 * Hides the banner for a null or empty list; otherwise sizes it to screen width minus 48dp at
	 * a 3:1 ratio, e.g. a 1080px-wide screen at density 3 gives 1080 − 144 = 936px wide and 936 /
	 * 3 = 312px high.
	 */
	private void showBanners(List<AdvertInfo> advertList)
	{
		if (advertList == null || advertList.size() == 0)
		{
			binding.bannerView.setVisibility(View.GONE);
		} else
		{
			binding.bannerView.setVisibility(View.VISIBLE);
			int viewWidth = ScreenUtils.getScreenWidth(getSafeContext()) -
					DensityUtils.dip2px(getSafeContext(), 48.0f);
			// The cast requires the banner's parent to be a LinearLayout; any other parent type
			// makes it throw ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.bannerView.getLayoutParams();
			params.width = viewWidth;
			params.height = viewWidth / 3;
			if (advertList == null)
			{
				advertList = new ArrayList<>();
			}
			if (advertList.size() == 0)
			{
				AdvertInfo advertInfo = new AdvertInfo();
				advertInfo.setKeyID("-1");
				advertInfo.setImgUrl("");
				advertInfo.setLinkUrl("");
				advertInfo.setAdvertType("0");
				advertList.add(advertInfo);
			}
			binding.bannerView.setIndicatorVisible(true);
			binding.bannerView.setIndicatorRes(R.drawable.shape_bg_grayc_90, R.drawable.shape_bg_blue_90);
			binding.bannerView.setIndicatorAlign(BannerView.IndicatorAlign.CENTER);
			// The click listener gets the same list that setPages receives, so a clicked page
			// position matches the advert at that index.
			binding.bannerView.setBannerPageClickListener(new AdvertClickListener(getSafeContext(),
					advertList));
			binding.bannerView.setPages(advertList, new BannerHolderCreator()
			{
				@Override
				public BannerViewHolder createViewHolder()
				{
					return new BannerImageHolder(2);
				}
			});
			// Auto-scroll runs only with two or more pages; a single advert is paused so it stays
			// put.
			if (advertList.size() > 1)
			{
				binding.bannerView.start();
			} else
			{
				binding.bannerView.pause();
			}
		}
	}

	private void loadAdverts()
	{
		// Requests type "2" adverts for the session's city. With code 100 the reply is stored in
		// advertList and shown only if non-empty, so an empty reply leaves the banner as it was;
		// code 101 hides it; errors are ignored.
		String type = "2";
		HomeContentApi.getAdvertList(UserSessionUtils.getCityId(getSafeContext()), type, (call, info) ->
		{
			if (info.code == 100)
			{
				// Unchecked cast, because the callback hands back an untyped object.
				advertList = (List<AdvertInfo>) info.object;
				if (advertList.size() != 0)
				{
					showBanners(advertList);
				}
			} else if (info.code == 101)
			{
				binding.bannerView.setVisibility(View.GONE);
			}
		}, (call, error) ->
		{
		});
	}

	/**
	 * Each of these views routes to onClick, which switches on the view id; a new clickable view
	 * needs both a line here and a case there.
	 */
	private void bindClickListeners()
	{
		binding.tvCenterImg.setOnClickListener(this);
		binding.flCenterNews.setOnClickListener(this);
		binding.ivCenterSet.setOnClickListener(this);
		binding.ivCenterHead.setOnClickListener(this);
		binding.llOrderAll.setOnClickListener(this);
		binding.flOrderPayment.setOnClickListener(this);
		binding.flOrderWaiting.setOnClickListener(this);
		binding.flOrderDistribution.setOnClickListener(this);
		binding.flOrderSale.setOnClickListener(this);
		binding.llCenterShopkeeper.setOnClickListener(this);
		binding.tvCenterBigShopkeeper.setOnClickListener(this);
		binding.tvCenterPackage.setOnClickListener(this);
		binding.tvCenterListToday.setOnClickListener(this);
		binding.tvCenterMyActivity.setOnClickListener(this);
		binding.tvCenterMyFollow.setOnClickListener(this);
		binding.tvCenterMyWriteOff.setOnClickListener(this);
		binding.llCenterApplyShop.setOnClickListener(this);
		binding.tvCenterCommonProblem.setOnClickListener(this);
	}

	private void showLoginTip()
	{
		if (!UserSessionUtils.isLoggedIn(getSafeContext()))
		{
			binding.tvCenterNickname.setText(getSafeContext().getString(R.string.please_logon));
		}
	}

	/**
	 * 用户信息
	 */
	private void loadUserInfo()
	{
		// Fetches the profile with the session token; on code 100 it stores the reply, saves the
		// pay-password flag to shared preferences and renders it. Load state becomes SUCCESS on
		// every reply and on error, so the loading view is dismissed even when nothing was
		// rendered.
		ShopApi.getUserInfo(UserSessionUtils.getUserToken(getSafeContext()), (call, info) ->
		{
			if (info.code == 100)
			{
				userInfo = (UserCenterInfo) info.object;
				SpUtils.saveValue(getSafeContext(), PreferenceKeys.isSetPaypwd, userInfo.isSetPayPwd());
				showUserInfo();
			}
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
		}, (call, error) ->
		{
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
		});
	}

	/**
	 * Needs userInfo to be set. Every order badge below follows one rule: the count string is
	 * parsed with NumberUtils.toInt defaulting to 0, so 0 or unparseable text hides the badge, 1
	 * to 99 shows the server string, and 100 or more shows "99+"; e.g. "5" shows "5", "120" shows
	 * "99+".
	 */
	private void showUserInfo()
	{
		//头像
		ImageLoadUtils.loadImage(getSafeContext(), R.drawable.default_head_circle, userInfo.getHeadImg(), binding.ivCenterHead);
		//昵称
		binding.tvCenterNickname.setText(userInfo.getNickName());
		//id
		binding.tvCenterId.setText(getSafeContext().getString(R.string.center_order_id) + " " + userInfo.getUserSn());
		//待付款
		if (NumberUtils.toInt(userInfo.getNoPayOrderNum(), 0) == 0)
		{
			binding.tvOrderPaymentCount.setVisibility(View.GONE);
		} else if (NumberUtils.toInt(userInfo.getNoPayOrderNum(), 0) < 100)
		{
			binding.tvOrderPaymentCount.setVisibility(View.VISIBLE);
			// Shows the string as the server sent it rather than the parsed number.
			binding.tvOrderPaymentCount.setText(userInfo.getNoPayOrderNum());
		} else
		{
			binding.tvOrderPaymentCount.setVisibility(View.VISIBLE);
			binding.tvOrderPaymentCount.setText("99+");
		}
		//自提
		if (NumberUtils.toInt(userInfo.getSelfCarryNum(), 0) == 0)
		{
			binding.tvOrderSelfCarryCount.setVisibility(View.GONE);
		} else if (NumberUtils.toInt(userInfo.getSelfCarryNum(), 0) < 100)
		{
			binding.tvOrderSelfCarryCount.setVisibility(View.VISIBLE);
			binding.tvOrderSelfCarryCount.setText(userInfo.getSelfCarryNum());
		} else
		{
			binding.tvOrderSelfCarryCount.setVisibility(View.VISIBLE);
			binding.tvOrderSelfCarryCount.setText("99+");
		}
		//待核销
		if (NumberUtils.toInt(userInfo.getCheckNum(), 0) == 0)
		{
			binding.tvOrderWriteOffCount.setVisibility(View.GONE);
		} else if (NumberUtils.toInt(userInfo.getCheckNum(), 0) < 100)
		{
			binding.tvOrderWriteOffCount.setVisibility(View.VISIBLE);
			binding.tvOrderWriteOffCount.setText(userInfo.getCheckNum());
		} else
		{
			binding.tvOrderWriteOffCount.setVisibility(View.VISIBLE);
			binding.tvOrderWriteOffCount.setText("99+");
		}
		// Same badge rule, applied to the apply count.
		if (NumberUtils.toInt(userInfo.getApplyNum(), 0) == 0)
		{
			binding.tvOrderApplyCount.setVisibility(View.GONE);
		} else if (NumberUtils.toInt(userInfo.getApplyNum(), 0) < 100)
		{
			binding.tvOrderApplyCount.setVisibility(View.VISIBLE);
			binding.tvOrderApplyCount.setText(userInfo.getApplyNum());
		} else
		{
			binding.tvOrderApplyCount.setVisibility(View.VISIBLE);
			binding.tvOrderApplyCount.setText("99+");
		}

		//免单
		binding.tvCenterImg.setVisibility(View.VISIBLE);
		// Builds the prefix "您已免单 " (5 chars), then the count, then " 单", styling each range. For
		// count "12", the prefix spans 0–5, the count 5–7 and the suffix 7–9; every hard-coded 5
		// depends on that prefix length, so a changed literal needs all offsets updated.
		String count = userInfo.getFreeOrderNum();
		SpannableStringBuilder ssb = new SpannableStringBuilder("您已免单 ");
		//设置第一段文本的样式
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FAFAFA")), 0, 5, Spannable
				.SPAN_EXCLUSIVE_INCLUSIVE);
		// Size is 19dp because the second argument of AbsoluteSizeSpan marks the value as dip.
		// INCLUSIVE_EXCLUSIVE size and style spans do not grow when text is appended at their end.
		ssb.setSpan(new AbsoluteSizeSpan(19, true), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new StyleSpan(Typeface.NORMAL), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		//设置另一段文本的样式
		ssb.append(count);
		// The EXCLUSIVE_INCLUSIVE colour spans grow over text appended at their end, so the first
		// one ends up covering the whole string; each range shows the colour of the span set on it
		// last, which makes the order of these setSpan calls matter.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE400")), 5, userInfo
				.getFreeOrderNum()
				.length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// The count is drawn at 22dp and bold, larger than the 19dp text around it.
		ssb.setSpan(new AbsoluteSizeSpan(22, true), 5, userInfo.getFreeOrderNum()
				.length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new StyleSpan(Typeface.BOLD), 5, userInfo.getFreeOrderNum()
				.length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		//设置第三段文本的样式
		ssb.append(" 单");
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FAFAFA")), userInfo.getFreeOrderNum()
				.length() + 5, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(new AbsoluteSizeSpan(19, true), userInfo.getFreeOrderNum().length() + 5,
				ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new StyleSpan(Typeface.NORMAL), 5 + userInfo.getFreeOrderNum().length(),
				ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// Setting the builder directly keeps its spans on the TextView.
		binding.tvCenterImg.setText(ssb);

		// Store application state "0" to "3" picks the status text, and only "2" shows the
		// write-off entry. Any other value leaves both the text and the entry's visibility as they
		// were from an earlier render.
		if ("0".equals(userInfo.getStoreAudioState()))
		{
			binding.tvCenterApplyShopState.setText(getSafeContext().getString(R.string.center_info_not_applied));
			binding.tvCenterMyWriteOff.setVisibility(View.GONE);
		} else if ("1".equals(userInfo.getStoreAudioState()))
		{
			binding.tvCenterApplyShopState.setText(getSafeContext().getString(R.string.center_info_under_review));
			binding.tvCenterMyWriteOff.setVisibility(View.GONE);
		} else if ("2".equals(userInfo.getStoreAudioState()))
		{
			binding.tvCenterApplyShopState.setText(getSafeContext().getString(R.string.center_info_audit_succeeded));
			binding.tvCenterMyWriteOff.setVisibility(View.VISIBLE);
		} else if ("3".equals(userInfo.getStoreAudioState()))
		{
			binding.tvCenterApplyShopState.setText(getSafeContext().getString(R.string.center_info_audit_failed));
			binding.tvCenterMyWriteOff.setVisibility(View.GONE);
		}
		// User type "0" shows both entries with the become-shopkeeper titles and a big-shopkeeper
		// status, where state "2" clears the text. Type "1" shows only the shopkeeper entry with
		// its own title. Any other type hides both entries.
		if ("0".equals(userInfo.getUserType()))
		{
			binding.llCenterShopkeeper.setVisibility(View.VISIBLE);
			binding.tvCenterBigShopkeeper.setVisibility(View.VISIBLE);
			binding.tvCenterShopkeeperTitle.setText(getSafeContext().getString(R.string.center_order_become_shopkeeper));
			binding.tvCenterBigShopkeeper.setText(getSafeContext().getString(R.string.center_order_become_big_shopkeeper));
			if ("0".equals(userInfo.getSecShopkeeperState()))
			{
				binding.tvCenterBigShopkeeperState.setText(getSafeContext().getString(R.string.center_info_not_applied));
			} else if ("1".equals(userInfo.getSecShopkeeperState()))
			{
				binding.tvCenterBigShopkeeperState.setText(getSafeContext().getString(R.string.center_info_under_review));
			} else if ("3".equals(userInfo.getSecShopkeeperState()))
			{
				binding.tvCenterBigShopkeeperState.setText(getSafeContext().getString(R.string.center_info_audit_failed));
			} else if ("2".equals(userInfo.getSecShopkeeperState()))
			{
				binding.tvCenterBigShopkeeperState.setText("");
			}
		} else if ("1".equals(userInfo.getUserType()))
		{
			binding.llCenterShopkeeper.setVisibility(View.VISIBLE);
			binding.tvCenterBigShopkeeper.setVisibility(View.GONE);
			binding.tvCenterShopkeeperTitle.setText(getSafeContext().getString(R.string.center_order_shopkeeper));
		} else
		{
			binding.llCenterShopkeeper.setVisibility(View.GONE);
			binding.tvCenterBigShopkeeper.setVisibility(View.GONE);
		}
		// The status label copies the big-shopkeeper entry's visibility, so it must run after the
		// branches above have set that visibility.
		binding.tvCenterBigShopkeeperState.setVisibility(binding.tvCenterBigShopkeeper.getVisibility());
	}


	/**
	 * 获取系统消息未读数
	 */
	private void loadSystemMsgCount()
	{
		// Uses the same badge rule as showUserInfo for the unread system message count; errors and
		// codes other than 100 leave the badge unchanged.
		SystemApi.getSystemCount(UserSessionUtils.getUserToken(getSafeContext()),
				(call, info) ->
				{
					if (info.code == 100)
					{
						SystemCountInfo countInfo = (SystemCountInfo) info.object;
						if (NumberUtils.toInt(countInfo.getSystemCount(), 0) == 0)
						{
							binding.tvCenterNewsCount.setVisibility(View.GONE);
						} else if (NumberUtils.toInt(countInfo.getSystemCount(), 0) < 100)
						{
							binding.tvCenterNewsCount.setVisibility(View.VISIBLE);
							binding.tvCenterNewsCount.setText(countInfo.getSystemCount());
						} else
						{
							binding.tvCenterNewsCount.setVisibility(View.VISIBLE);
							binding.tvCenterNewsCount.setText("99+");
						}
					}
				}, (call, error) ->
				{
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 match the startActivityForResult calls in onClick for the
		// become-shopkeeper and apply-shop screens; reload runs only when those screens return
		// RESULT_OK.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				//成为店主或申请店铺返回
				case 1:
				case 2:
					reload();
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void reload()
	{
	}

	@Override
	public void onClick(View v)
	{
		// Cases match the ids wired in bindClickListeners; an unlisted id falls to default and
		// does nothing.
		switch (v.getId())
		{
			case R.id.fl_center_news:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), SystemMsgListActivity.class));
				}
				break;
			// The settings screen opens without a login check, unlike the other entries.
			case R.id.iv_center_set:
				SettingActivity.start(getSafeContext());
				break;
			// The four order tiles open the same list with defaultShowDeliveryType 0 and
			// checkedPosition 1 to 4 in tile order; the all-orders row opens it with no extras.
			case R.id.fl_order_payment:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), MyOrderListActivity.class)
							.putExtra("defaultShowDeliveryType", 0)
							.putExtra("checkedPosition", 1));
				}
				break;
			case R.id.fl_order_waiting:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), MyOrderListActivity.class)
							.putExtra("defaultShowDeliveryType", 0)
							.putExtra("checkedPosition", 2));
				}
				break;
			case R.id.fl_order_distribution:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), MyOrderListActivity.class)
							.putExtra("defaultShowDeliveryType", 0)
							.putExtra("checkedPosition", 3));
				}
				break;
			case R.id.fl_order_sale:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), MyOrderListActivity.class)
							.putExtra("defaultShowDeliveryType", 0)
							.putExtra("checkedPosition", 4));
				}
				break;
			case R.id.ll_center_apply_shop:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					// Request code 2 is handled in onActivityResult.
					startActivityForResult(new Intent(getSafeContext(),
							UserApplyShopActivity.class),
							2);
				}
				break;
			case R.id.ll_center_shopkeeper:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					// Reads userInfo from the latest successful profile reply; user types other
					// than "0" and "1" make this click do nothing.
					if ("0".equals(userInfo.getUserType()))
					{
						// The whole profile travels as extra "UserCenterInfo", which compiles only
						// because UserCenterInfo is Parcelable or Serializable; request code 1 is
						// handled in onActivityResult.
						startActivityForResult(new Intent(getSafeContext(),
								UserBecomeShopkeeper.class).putExtra("UserCenterInfo", userInfo),
								1);
					} else if ("1".equals(userInfo.getUserType()))
					{
						startActivity(new Intent(getSafeContext(), UserAmShopkeeperActivity.class));
					}
				}
				break;
			case R.id.ll_order_all:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), MyOrderListActivity.class));
				}
				break;
			case R.id.tv_center_big_shopkeeper:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), UserBecomeBigShopkeeper.class));
				}
				break;
			case R.id.iv_center_head:

				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					// This screen opens through its own launch helper instead of an Intent built
					// here.
					UserInfoActivity.launch(getSafeContext());

				}
				break;
			case R.id.tv_center_common_problem:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), UserCommonProblemActivity.class));
				}
				break;
			case R.id.tv_center_package:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), UserAccountBalanceActivity.class));
				}
				break;
			case R.id.tv_center_img:
				//免单收取
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), UserFeeOrderActivity.class));
				}
				break;
			case R.id.tv_center_my_write_off:
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), UserWriteOffActivity.class));
				}
				break;
			case R.id.tv_center_list_today:
				//今日免单
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), UserTodayFeeOrderActivity.class));
				}
				break;
			case R.id.tv_center_my_follow:
				//我的关注
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), UserFollowActivity.class));
				}
				break;
			case R.id.tv_center_my_activity:
				//我的活动
				if (!UserSessionUtils.isLoggedIn(getSafeContext()))
				{
					startActivity(new Intent(getSafeContext(), LoginActivity.class));
				} else
				{
					startActivity(new Intent(getSafeContext(), UserActivityListActivity.class));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// Show and hide switches between fragments do not trigger onResume, so the same three
		// loads run here when the fragment becomes visible.
		if (!hidden)
		{
			loadSystemMsgCount();
			loadAdverts();
			loadUserInfo();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Each resume re-fetches all three; the requests are independent, and their replies may
		// arrive and update the view in any order.
		loadSystemMsgCount();
		loadAdverts();
		loadUserInfo();
	}


	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Drops the binding so the destroyed view tree is not kept alive by this fragment.
		binding = null;
	}
}
