/*
 * Shows a goods image gallery as a square, screen-width banner with a "current/total" counter.
 * newInstance puts the gallery list into the arguments. initContentView reads it back, swaps in
 * the banner layout and calls setupBanner. setupBanner turns each gallery item into an AdvertInfo
 * for the banner and its click listener, and onPageSelected keeps the counter text in step as
 * pages change.
 */
package e.d.a.g.c0.goodsmedia;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.AdvertInfo;
import com.calvora.onlineshopkeeper.model.user.GalleyInfo;
import com.calvora.onlineshopkeeper.utils.AdvertClickListener;
import com.calvora.onlineshopkeeper.utils.BannerImageHolder;
import com.zenvirix.customview.banner.view.BannerView;
import com.zenvirix.customview.pager.holder.BannerViewHolder;
import com.zenvirix.customview.pager.holder.BannerHolderCreator;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.base.BaseLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsBannerFragment extends BaseLoadFragment implements ViewPager.OnPageChangeListener {
	private FrameLayout frameLayout;
	private BannerView banner;
	private TextView indicatorText;
	private List<GalleyInfo> galleyList;
	/**
	 * Created lazily in setupBanner and shared by the banner pages, the click listener and the
	 * counter total.
	 */
	private List<AdvertInfo> advertList;

	public static GoodsBannerFragment newInstance(List<GalleyInfo> galleyList){
		GoodsBannerFragment fragment=new GoodsBannerFragment();
		Bundle bundle=new Bundle();
		// The list is cast to ArrayList, so callers must pass an ArrayList of Parcelable items, or
		// a ClassCastException is thrown.
		bundle.putParcelableArrayList("galleyList", (ArrayList<? extends Parcelable>) galleyList);
		fragment.setArguments(bundle);
		return fragment;
	}

	private View createBannerView() {
		View view = LayoutInflater.from(getSafeContext()).inflate(R.layout.fragment_goods_img, null);
		frameLayout = (FrameLayout)findViewCompat(view, R.id.frame);
		banner = (BannerView) findViewCompat(view, R.id.banner_home_top);
		indicatorText = (TextView) findViewCompat(view, R.id.tv_imgs);
		// Looping and auto-play are turned off before pages are set.
		banner.setmIsCanLoop(false);
		banner.setmIsAutoPlay(false);
		return view;
	}

	@Override
	protected void initContentView() {
		galleyList=getArguments().getParcelableArrayList("galleyList");
		// galleyList must not be null here; toString on it would throw.
		Log.i("GoodsMedia", "onCreate: "+galleyList.toString());
		getLoadManager().getContainer().removeAllViews();
		getContentLayout().removeAllViews();
		getContentLayout().addView(createBannerView());
		setupBanner();
	}

	@Override
	protected boolean isLoadingEnabled() {
		return true;
	}

	private void setupBanner() {
		// The outer frame and the banner are both sized to screen width by screen width, which
		// makes the banner square.
		int width= ScreenUtils.getScreenWidth(getSafeContext());
		ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = width;
		FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)banner.getLayoutParams();
		layoutParams2.width = width;
		layoutParams2.height = width;
		if (advertList == null) {
			advertList = new ArrayList();
		}
		// An empty gallery still gets one placeholder page with key "-1" and empty URLs, and the
		// indicator is hidden, so the counter reads "1/1".
		if(galleyList.size()==0){
			AdvertInfo info = new AdvertInfo();
			info.setKeyID("-1");
			info.setImgUrl("");
			info.setLinkUrl("");
			info.setAdvertType("0");
			advertList.add(info);
			banner.setIndicatorVisible(false);
		}else {
			for (GalleyInfo info:galleyList) {
				AdvertInfo advertInfo = new AdvertInfo();
				advertInfo.setKeyID(info.getGalleryID());
				// Image URLs are trimmed before use; links are left empty and the type is set to
				// "0".
				advertInfo.setImgUrl(info.getImgUrl().trim());
				advertInfo.setLinkUrl("");
				advertInfo.setAdvertType("0");
				advertList.add(advertInfo);
			}
			banner.setIndicatorVisible(true);
			banner.setIndicatorAlign(BannerView.IndicatorAlign.CENTER);
			banner.setIndicatorRes(R.drawable.shape_oral_gray_4, R.drawable.shape_oral_main_4);
		}

		banner.setBannerPageClickListener(new AdvertClickListener(getSafeContext(), advertList));
		banner.addPageChangeListener(this);
		banner.setPages((advertList), new BannerHolderCreator() {
			@Override
			public BannerViewHolder createViewHolder() {
				return new BannerImageHolder(1);
			}
		});
		// Only starts when there is more than one page; for example, 3 images start the banner and
		// show "1/3".
		if (advertList.size() > 1) {
			banner.start();
		} else {
			banner.pause();
		}

		indicatorText.setText(1 + "/" + advertList.size());
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageSelected(int i) {
		// Page indexes start at 0, so i = 2 with 3 pages shows "3/3".
		indicatorText.setText(i + 1 + "/" + advertList.size());
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
