/*
 * Builds a BannerView in a bare activity and records every page selection through a page-change
 * listener. It fills the banner with text pages through a holder that remembers each bound view by
 * the position bindImage receives. show() sets the pages, idles the looper so the pager creates
 * them, and then drops the selections made during setup. waitPages advances the looper clock by
 * whole BannerView.DELAY_TIME turns, and each test compares the recorded positions with what it
 * expects.
 */
package com.zenvirix.customview.banner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvirix.customview.pager.holder.BannerViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The banner's paging rules: several pages turn by themselves and wrap round to the first, one
 * page stays still, and positions given to listeners are positions in the data list.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
	private BannerView banner;
	/**
	 * Positions from onPageSelected, in the order they arrive.
	 */
	private final List<Integer> selected = new ArrayList<>();
	/**
	 * Keyed by the position given to bindImage; a later bind of the same position replaces the
	 * earlier view.
	 */
	private final Map<Integer, View> pageViews = new HashMap<>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		banner = new BannerView(activity);
		activity.setContentView(banner);
		banner.addPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});
	}

	private void show(List<String> pages) {
		// The holder keeps the view made in createView, so bindImage sets the text on that view
		// and records it.
		banner.setPages(pages, () -> new BannerViewHolder<String>() {
			private TextView view;

			@Override
			public View createView(Context context) {
				view = new TextView(context);
				return view;
			}

			@Override
			public void bindImage(Context context, int position, String data) {
				view.setText(data);
				pageViews.put(position, view);
			}
		});
		// the pager makes its pages only once it is in a window
		shadowOf(Looper.getMainLooper()).idle();
		// Selections made while the pages were being set up are dropped, so each test sees only
		// the turns it caused.
		selected.clear();
	}

	private void waitPages(int pages) {
		// half a turn more, for the frames of the page animations
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) BannerView.DELAY_TIME * pages + BannerView.DELAY_TIME / 2));
	}

	@Test
	public void severalPagesTurnAndWrapToTheFirst() {
		show(Arrays.asList("a", "b", "c"));
		banner.start();
		waitPages(4);
		// Four turns over three pages give 1, 2, then wrap to 0, then 1, and every recorded
		// position stays within the data list's 0 to 2.
		assertEquals(Arrays.asList(1, 2, 0, 1), selected);
	}

	@Test
	public void pauseStopsTurning() {
		show(Arrays.asList("a", "b", "c"));
		banner.start();
		waitPages(1);
		// After one turn the banner is paused, and three more turns' worth of time add no
		// selection.
		banner.pause();
		waitPages(3);
		assertEquals(Arrays.asList(1), selected);
	}

	@Test
	public void onePageStaysStill() {
		show(Arrays.asList("a"));
		banner.start();
		waitPages(3);
		assertTrue(selected.isEmpty());
	}

	@Test
	public void noAutoPlayStaysStill() {
		// With auto play and looping both off, start turns no page.
		banner.setmIsAutoPlay(false);
		banner.setmIsCanLoop(false);
		show(Arrays.asList("a", "b", "c"));
		banner.start();
		waitPages(3);
		assertTrue(selected.isEmpty());
	}

	@Test
	public void clickGivesTheDataPosition() {
		List<Integer> clicked = new ArrayList<>();
		banner.setBannerPageClickListener((view, position) -> clicked.add(position));
		show(Arrays.asList("a", "b", "c"));
		// Clicks on the views bound for data positions 1 and 2 must report those same positions.
		pageViews.get(1).performClick();
		pageViews.get(2).performClick();
		assertEquals(Arrays.asList(1, 2), clicked);
	}
}
