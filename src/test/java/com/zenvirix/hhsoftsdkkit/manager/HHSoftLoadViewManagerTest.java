/*
 * Drives HHSoftLoadViewManager over a FrameLayout whose first child stands for the content. The
 * overlay the manager adds is read as the container's second child. reloads counts calls to the
 * reload callback given to the constructor. Each test changes the load state and checks the
 * overlay's text, its click behaviour or its removal.
 */
package com.zenvirix.hhsoftsdkkit.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvirix.hhsoftsdkkit.model.LoadPrompt;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.resource.IdRes;

/**
 * How the load view manager switches between loading, failed, no data and success, and which
 * retry it offers.
 */
@RunWith(RobolectricTestRunner.class)
public class HHSoftLoadViewManagerTest {
	private FrameLayout container;
	private int reloads;
	private HHSoftLoadViewManager manager;

	@Before
	public void setUp() {
		container = new FrameLayout(RuntimeEnvironment.getApplication());
		// With this content view as child 0, the overlay is child 1, and success is seen as the
		// count falling back to 1.
		container.addView(new View(RuntimeEnvironment.getApplication()));
		manager = new HHSoftLoadViewManager(HHSoftLoadViewManager.LoadMode.PROGRESS, container, () -> reloads++);
	}

	private View overlay() {
		// This returns null while only the content is present, so message() is used only after
		// states that show the overlay.
		return container.getChildCount() > 1 ? container.getChildAt(1) : null;
	}

	private String message() {
		return ((TextView) overlay().findViewById(IdRes.zenvirix_tv_loading_second)).getText().toString();
	}

	@Test
	public void loadingCoversTheContentAndAsksForData() {
		manager.changeLoadState(HHSoftLoadStatus.LOADING);
		assertEquals("加载中…", message());
		// Entering LOADING alone calls the reload callback once.
		assertEquals(1, reloads);
	}

	@Test
	public void tappingFailedRetries() {
		manager.changeLoadState(HHSoftLoadStatus.LOADING);
		manager.changeLoadState(HHSoftLoadStatus.FAILED);
		assertEquals("加载失败，点击重试", message());
		overlay().performClick();
		assertEquals("加载中…", message());
		// The tap on the failed overlay goes back to loading and fires the callback a second time.
		assertEquals(2, reloads);
	}

	@Test
	public void noDataRetriesOnlyThroughARegisteredListener() {
		manager.changeLoadState(HHSoftLoadStatus.NODATA);
		assertEquals("暂无数据", message());
		assertTrue(!overlay().hasOnClickListeners());
		manager.setStatusClickListener(HHSoftLoadStatus.NODATA, v -> manager.changeLoadState(HHSoftLoadStatus.LOADING));
		manager.changeLoadState(HHSoftLoadStatus.NODATA);
		overlay().performClick();
		assertEquals("加载中…", message());
		// The only reload comes from the listener's switch to LOADING; showing NODATA fired none.
		assertEquals(1, reloads);
	}

	@Test
	public void successUncoversTheContent() {
		manager.changeLoadState(HHSoftLoadStatus.LOADING);
		manager.changeLoadState(HHSoftLoadStatus.SUCCESS);
		assertEquals(1, container.getChildCount());
	}

	@Test
	public void aConfiguredPromptReplacesTheDefaultText() {
		HHSoftLoadViewManager.loadViewConfig.prompts = Collections.singletonMap(HHSoftLoadStatus.NODATA, new LoadPrompt(0, "还没有订单"));
		try {
			// A fresh manager is built after the prompt is set, and it draws into the same
			// container.
			manager = new HHSoftLoadViewManager(HHSoftLoadViewManager.LoadMode.PROGRESS, container, () -> reloads++);
			manager.changeLoadState(HHSoftLoadStatus.NODATA);
			assertEquals("还没有订单", message());
		} finally {
			// The prompts are static, so they are cleared even on failure to keep them from
			// leaking into other tests.
			HHSoftLoadViewManager.loadViewConfig.prompts = null;
		}
	}
}
