/*
 * Holds helpers shared with other tests and one test of the goods detail page. textView searches a
 * view tree depth first for a visible view with exactly the given text. inTopWindow looks up an id
 * in the most recently registered window, which is how the spec popup is reached. openGoods climbs
 * from a goods name to its R.id.ll row and opens the detail screen. The test checks the detail
 * text, picks a spec and quantity in the popup, confirms the cart change on the server and opens
 * the evaluation list.
 */
package com.calvora.onlineshopkeeper.activity.user.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.activity.user.store.StoreJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsJobTest {

    /** The visible view under the root whose text is exactly the text, or null. */
    public static TextView textView(View root, String text) {
        // A hidden root ends the search for its whole subtree, so text under an invisible parent
        // is never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals requires the whole text to match, so "1kg" does not match a longer label
        // that only contains it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Leaves skip the loop because of the instanceof check, and the first match in child order
        // wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with the id in the most recently added window (a popup), or null. */
    public static View inTopWindow(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The last root name is taken as the newest window; with no windows the array is empty and
        // indexing it throws.
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]).findViewById(id);
    }

    /** Opens the store, then the goods row with the name, and returns the goods page loaded. */
    public static GoodsInfoActivity openGoods(StoreInfoActivity store, String name) {
        View row = textView(store.getWindow().getDecorView(), name);
        // The name's TextView is climbed until the ancestor with id R.id.ll, the clickable goods
        // row.
        while (row.getId() != R.id.ll) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        GoodsInfoActivity goods = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        // The page counts as loaded once the goods name is visible.
        AppRun.idleUntil(() -> AppRun.visibleText(goods).contains(name));
        return goods;
    }

    /** J14: goods details show price and evaluations; a spec is chosen in the spec popup and put in the cart. */
    @Test
    public void goodsDetailsSpecChoiceAndEvaluations() {
        // The store comes from StoreJobTest's helper, so this test depends on that setup.
        GoodsInfoActivity goods = openGoods(StoreJobTest.openRecommendedStore(), "红富士苹果");
        String text = AppRun.visibleText(goods);
        assertTrue(text, text.contains("6.80") && text.contains("脆甜多汁") && text.contains("很甜很脆，下次还买。"));

        goods.findViewById(R.id.frame_spec).performClick();
        // The spec popup is a separate window, so its submit button is awaited there rather than
        // in the activity.
        AppRun.idleUntil(() -> inTopWindow(R.id.tv_submit) != null);
        View popup = inTopWindow(R.id.tv_submit).getRootView();
        textView(popup, "1kg").performClick();
        popup.findViewById(R.id.iv_goods_num_add).performClick();
        TextView num = popup.findViewById(R.id.tv_buy_num);
        // The quantity reads "1" after one tap on add.
        AppRun.idleUntil(() -> "1".contentEquals(num.getText()));
        // The add must also reach the server's cart for this account, not only the popup's count.
        assertTrue(AppRun.server().cartOf("13800000001").contains("101/12=1"));

        goods.findViewById(R.id.ll_to_see_all_evaluate).performClick();
        GoodsEvaluateListActivity evaluations = Robolectric.buildActivity(GoodsEvaluateListActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        // The evaluation list is loaded once its first review text appears, and the review shown
        // on the detail page must be listed as well.
        AppRun.idleUntil(() -> AppRun.visibleText(evaluations).contains("个头均匀，配送很快。"));
        assertTrue(AppRun.visibleText(evaluations).contains("很甜很脆，下次还买。"));
    }
}
