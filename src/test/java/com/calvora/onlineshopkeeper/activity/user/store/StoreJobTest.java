/*
 * Exercises the store pages of the app under Robolectric, and its public static helpers are reused
 * elsewhere; the picture browser test calls openRecommendedStore. Each test starts the app, logs
 * in and reaches a store page from one of three places: the home page's recommended list, the
 * store tab or the followed-stores list. Robolectric only records the intents a tap starts, so
 * each next activity is built and set up by hand from the last recorded intent. Waiting is done by
 * idling the main looper until the expected text is on screen, because lists and pages fill from
 * server calls.
 */
package com.calvora.onlineshopkeeper.activity.user.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserFollowActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreJobTest {

    /** Starts the app, logs 小明 in and opens the first recommended store of the home page (store 1). */
    public static StoreInfoActivity openRecommendedStore() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // Delegates to the overload so that callers which already started the app and logged in
        // can skip both steps.
        return openRecommendedStore(main);
    }

    /** Opens the first recommended store of the home page of the started app, 小明 logged in. */
    public static StoreInfoActivity openRecommendedStore(MainActivity main) {
        // The store list fills from a server call, so the click waits until the store's name is on
        // screen; clicking earlier could hit an empty list.
        AppRun.idleUntil(() -> AppRun.visibleText(main).contains("鲜丰水果(天河店)"));
        ListView stores = main.findViewById(R.id.lv_stores);
        shadowOf(stores).performItemClick(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric does not launch the store screen itself, so it is built and set up from the
        // intent the row click recorded.
        StoreInfoActivity store = Robolectric.buildActivity(StoreInfoActivity.class, intent).setup().get();
        // The store's goods load separately from its header, so the helper waits for one of the
        // goods before returning.
        AppRun.idleUntil(() -> AppRun.visibleText(store).contains("红富士苹果"));
        return store;
    }

    /** The text of the latest toast (the app's toasts carry their own text view and show 300 ms later). */
    public static String toastText() {
        AppRun.idleFor(300);
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown at all.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The first list view under the view. */
    public static ListView listIn(View view) {
        // Searches depth first, in child order, and returns a ListView as soon as it meets one, so
        // a list nested in an earlier child wins over a later sibling. The loop condition also
        // stops at once for a view that is not a ViewGroup, which makes that branch return null.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** J12: the store page shows its header and goods, and the tabs switch to its gallery and monitors. */
    @Test
    public void storeShowsItsGoodsGalleryAndMonitors() {
        StoreInfoActivity store = openRecommendedStore();
        String text = AppRun.visibleText(store);
        // All five strings come from the seeded store 1, and the assert's message is the whole
        // visible text, so a failure shows what was on screen.
        assertTrue(text, text.contains("鲜丰水果(天河店)") && text.contains("新鲜直供") && text.contains("当季水果")
                && text.contains("海南香蕉") && text.contains("广州市天河区天河路88号"));
        ViewPager pager = store.findViewById(R.id.viewPager);
        // Page 0 holds the goods. The environment and monitor buttons move the pager to pages 1
        // and 2, whose grid adapters hold the store's 2 gallery pictures and 1 monitor.
        assertEquals(0, pager.getCurrentItem());
        store.findViewById(R.id.rb_environment).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((GridView) pager.getChildAt(1).findViewById(R.id.gridView)).getAdapter().getCount());
        store.findViewById(R.id.rb_monitor).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1, ((GridView) pager.getChildAt(2).findViewById(R.id.gridView)).getAdapter().getCount());
    }

    /** J11 and J12: the store tab shows its sort tabs, and tapping a store's row opens that store. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void storeTabRowOpensThatStore() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        main.findViewById(R.id.rb_store).performClick();
        AppRun.waitForText(main, "惠民便利店");
        for (String tab : new String[]{"综合", "距离", "销量"}) {
            assertNotNull(tab, AppRun.findText(main.getWindow().getDecorView(), tab));
        }
        // Searching only within frame_bottom keeps the tap off any other view in the main activity
        // that shows the same name.
        AppRun.tapText(main.findViewById(R.id.frame_bottom), "惠民便利店");
        StoreInfoActivity store = AppRun.follow(main, StoreInfoActivity.class);
        // The tapped row must hand the store screen store id "2" in its intent.
        assertEquals("2", store.getIntent().getStringExtra("store_id"));
        AppRun.waitForText(store, "农夫山泉 550ml");
    }

    /** J13: from 我的关注 the user opens a followed store, unfollows it, and the list empties on return. */
    @Test
    public void unfollowAndFollowAStoreFromTheFollowedList() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        main.findViewById(R.id.rb_mine).performClick();
        // A short idle lets the mine tab lay out before its follow entry is looked up.
        AppRun.idleFor(100);
        main.findViewById(R.id.tv_center_my_follow).performClick();
        UserFollowActivity follows = Robolectric.buildActivity(UserFollowActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.idleUntil(() -> AppRun.visibleText(follows).contains("鲜丰水果(天河店)"));

        // Clears intents recorded earlier, so the next one read is the store opened by the row
        // click.
        shadowOf(follows).clearNextStartedActivities();
        ListView list = listIn(follows.getWindow().getDecorView());
        // Header views count as list positions, so the first data row sits at
        // getHeaderViewsCount().
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        // The followed list opens the store for a result, which is fed back below so the list can
        // refresh.
        Intent open = shadowOf(follows).getNextStartedActivityForResult().intent;
        StoreInfoActivity store = Robolectric.buildActivity(StoreInfoActivity.class, open).setup().get();
        AppRun.idleUntil(() -> AppRun.visibleText(store).contains("红富士苹果"));
        TextView focus = store.findViewById(R.id.tv_store_focus);
        // The follower count goes from 26 to 25 on unfollow and back to 26 on follow, and the
        // server's follow state is checked as well as the label.
        assertEquals("26", focus.getText().toString());
        store.findViewById(R.id.iv_collect).performClick();
        AppRun.idleUntil(() -> "25".equals(focus.getText().toString()));
        assertEquals("已取消关注", toastText());
        assertFalse(AppRun.server().isFollowing("13800000001", "1"));

        store.onBackPressed();
        // Robolectric does not deliver results by itself, so the result code the store set on back
        // is handed to the followed list, which then drops the store.
        shadowOf(follows).receiveResult(open, shadowOf(store).getResultCode(), null);
        AppRun.idleUntil(() -> !AppRun.visibleText(follows).contains("鲜丰水果(天河店)"));

        // The store activity object is still usable in the test after back, so following again
        // restores both the count and the server state.
        store.findViewById(R.id.iv_collect).performClick();
        AppRun.idleUntil(() -> "26".equals(focus.getText().toString()));
        assertTrue(AppRun.server().isFollowing("13800000001", "1"));
    }
}
