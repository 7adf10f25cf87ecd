/*
 * Wraps a ViewPager and a row of dot indicators in a FrameLayout. setPages installs an inner
 * adapter whose count is the page count, or that count times LOOP_FACTOR when looping, and each
 * pager position is mapped back to a data index by a modulo before it reaches the holder, the
 * indicators, the click listener or the added page listeners. Auto-play runs turnPage on a
 * main-thread Handler. The paused flag gates it: start() and pause() set that flag, while touches
 * and window attach or detach only cancel or re-post the pending turn.
 */
package com.zenvirix.customview.banner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvirix.customview.pager.holder.BannerHolderCreator;
import com.zenvirix.customview.pager.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图:ViewPager加底部指示器。
 * 两页及以上时可循环(最后一页之后是第一页)并自动翻页;只有一页时不循环,start()也不翻页。
 * 点击和翻页回调里的位置都是数据列表里的位置。
 */
public class BannerView extends FrameLayout {
	/**
	 * 指示器的对齐方式
	 */
	public enum IndicatorAlign {
		LEFT, CENTER, RIGHT
	}

	/**
	 * 页面点击的回调
	 */
	public interface OnItemClickListener {
		/**
		 * @param view     被点击的页面
		 * @param position 页面在数据列表里的位置
		 */
		void onItemClick(View view, int position);
	}

	/** 自动翻页的间隔(毫秒) */
	public static final int DELAY_TIME = 3000;
	/** 循环时页数放大的倍数,从中间开始,两个方向都能一直滑 */
	private static final int LOOP_FACTOR = 500;

	private final ViewPager viewPager;
	private final LinearLayout indicatorContainer;
	private final List<ImageView> indicators = new ArrayList<>();
	private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private List<?> pages = new ArrayList<>();
	private BannerHolderCreator holderCreator;
	private OnItemClickListener itemClickListener;
	private int unselectedRes;
	private int selectedRes;
	private boolean mIsCanLoop = true;
	private boolean mIsAutoPlay = true;
	/**
	 * Starts true, so neither attaching nor touching schedules turnPage until start() succeeds.
	 */
	private boolean paused = true;

	private final Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			if (paused || viewPager.getAdapter() == null) {
				return;
			}
			// Without loop, with 3 pages: 0, 1, 2, then next is 3, which reaches the count, so it
			// jumps back to 0. With loop it starts from the middle and wraps only after walking to
			// the end of the enlarged range.
			int next = viewPager.getCurrentItem() + 1;
			if (next >= viewPager.getAdapter().getCount()) {
				// 不循环时(或循环到了尽头)回到第一页
				viewPager.setCurrentItem(firstItem(), false);
			} else {
				viewPager.setCurrentItem(next, true);
			}
			// Re-posts itself, so paging continues until pause() or a removed callback ends the
			// chain.
			handler.postDelayed(this, DELAY_TIME);
		}
	};

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorContainer = new LinearLayout(context);
		indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
		int padding = dp(8);
		indicatorContainer.setPadding(padding, padding, padding, padding);
		addView(indicatorContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		// Maps pager positions to data positions for each added listener, while scroll offsets and
		// states pass through unchanged.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
					listener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				updateIndicators(realPosition(position));
				for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
					listener.onPageSelected(realPosition(position));
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
					listener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/**
	 * 设置页面的数据和页面的创建者,回到第一页;循环和自动翻页的设置要在这之前
	 */
	public void setPages(List<?> pages, BannerHolderCreator creator) {
		// A null list becomes an empty one, which gives an adapter with no pages and no
		// indicators.
		this.pages = pages == null ? new ArrayList<>() : pages;
		this.holderCreator = creator;
		viewPager.setAdapter(new BannerPagerAdapter());
		createIndicators();
		// The adapter's count reads mIsCanLoop and pages, so the loop flag must be set first; with
		// 3 looping pages the count is 1500 and the pager starts at 750, which maps to data index
		// 0.
		viewPager.setCurrentItem(firstItem(), false);
		updateIndicators(0);
	}

	/**
	 * 开始自动翻页;只有一页或关闭了自动翻页时不翻页
	 */
	public void start() {
		// Cancels any pending turn first, so calling start twice never leaves two chains running.
		pause();
		if (viewPager.getAdapter() == null || !mIsAutoPlay || pages.size() < 2) {
			return;
		}
		paused = false;
		handler.postDelayed(turnPage, DELAY_TIME);
	}

	/**
	 * 停止自动翻页
	 */
	public void pause() {
		paused = true;
		handler.removeCallbacks(turnPage);
	}

	public void setmIsCanLoop(boolean canLoop) {
		this.mIsCanLoop = canLoop;
	}

	public void setmIsAutoPlay(boolean autoPlay) {
		this.mIsAutoPlay = autoPlay;
	}

	public void setBannerPageClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListeners.add(listener);
	}

	public void setIndicatorVisible(boolean visible) {
		indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * @param unselectedRes 未选中的指示点
	 * @param selectedRes   当前页的指示点
	 */
	public void setIndicatorRes(int unselectedRes, int selectedRes) {
		this.unselectedRes = unselectedRes;
		this.selectedRes = selectedRes;
		// Redraws at once using the current data position, so it works before or after setPages.
		updateIndicators(realPosition(viewPager.getCurrentItem()));
	}

	public void setIndicatorAlign(IndicatorAlign align) {
		LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
		if (align == IndicatorAlign.LEFT) {
			params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		} else if (align == IndicatorAlign.RIGHT) {
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		} else {
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}
		indicatorContainer.setLayoutParams(params);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 手指按住时不自动翻页,抬起后重新计时
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			handler.removeCallbacks(turnPage);
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !paused) {
			// Re-posts only when not paused, so touching a banner never starts auto-play by
			// itself.
			handler.removeCallbacks(turnPage);
			handler.postDelayed(turnPage, DELAY_TIME);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching removes the pending turn but leaves paused false, so re-attaching resumes
		// paging after a full delay.
		if (!paused) {
			handler.removeCallbacks(turnPage);
			handler.postDelayed(turnPage, DELAY_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(turnPage);
		super.onDetachedFromWindow();
	}

	private boolean isLooping() {
		return mIsCanLoop && pages.size() > 1;
	}

	/**
	 * 循环时从放大后的中间开始,且对应数据的第0项
	 */
	private int firstItem() {
		if (!isLooping()) {
			return 0;
		}
		// With 3 pages middle is 750, and subtracting 750 % 3, which is 0, keeps it at 750, a
		// position whose data index is 0.
		int middle = pages.size() * LOOP_FACTOR / 2;
		return middle - middle % pages.size();
	}

	private int realPosition(int position) {
		// An empty list maps every position to 0 instead of dividing by zero.
		return pages.isEmpty() ? 0 : position % pages.size();
	}

	private void createIndicators() {
		indicatorContainer.removeAllViews();
		indicators.clear();
		// Each dot is 8dp square with 4dp on each side, so neighbouring dots sit 8dp apart.
		int size = dp(8);
		for (int i = 0; i < pages.size(); i++) {
			ImageView indicator = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = size / 2;
			params.rightMargin = size / 2;
			indicatorContainer.addView(indicator, params);
			indicators.add(indicator);
		}
	}

	private void updateIndicators(int current) {
		for (int i = 0; i < indicators.size(); i++) {
			ImageView indicator = indicators.get(i);
			// A value of 0 means no resource was set, and each of the two resources falls back to
			// a drawn dot on its own.
			int res = i == current ? selectedRes : unselectedRes;
			if (res != 0) {
				indicator.setImageResource(res);
			} else {
				// 没设置指示点图片时:当前页白点,其他页半透明白点
				GradientDrawable dot = new GradientDrawable();
				dot.setShape(GradientDrawable.OVAL);
				dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
				indicator.setImageDrawable(dot);
			}
		}
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: at density 1.5, dp(8) is 12 and dp(5) is 7.5 + 0.5, giving
		// 8.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class BannerPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return isLooping() ? pages.size() * LOOP_FACTOR : pages.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			// Computed once per page and captured by the click lambda, so a click reports the data
			// index that this view shows.
			final int realPosition = realPosition(position);
			// 每页一个新的holder,holder绑定的是它自己创建的视图
			BannerViewHolder holder = holderCreator.createViewHolder();
			View view = holder.createView(container.getContext());
			// The holder gets the data index and its item, so it never sees enlarged pager
			// positions.
			holder.bindImage(container.getContext(), realPosition, pages.get(realPosition));
			view.setOnClickListener(v -> {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(v, realPosition);
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// The view is removed when the pager drops it, and a new holder and view are made if
			// that page comes back.
			container.removeView((View) object);
		}
	}
}
