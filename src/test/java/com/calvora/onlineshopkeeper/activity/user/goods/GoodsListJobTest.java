/*
 * Tapping the home category 生鲜果蔬 must pass keyId "1" and open a grid holding only that category's
 * goods that are on sale. Tapping 海南香蕉 in the grid must start GoodsInfoActivity with
 * store_goods_id "102".
 */
package com.calvora.onlineshopkeeper.activity.user.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J10: a home category opens the grid of that category's goods; a goods opens its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GoodsListJobTest {

    @Test
    public void homeCategoryListsItsGoodsAndAGoodsOpensItsDetail() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        AppRun.waitForText(main, "生鲜果蔬");
        AppRun.tapText(main.findViewById(R.id.gv_types), "生鲜果蔬");

        // The category tap's intent is checked before the grid screen is built from it.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("keyId"));
        GoodsListRecomActivity list = Robolectric.buildActivity(GoodsListRecomActivity.class, open).setup().get();
        AppRun.waitForText(list, "海南香蕉");
        String text = AppRun.visibleText(list);
        // The category name must open the visible text or stand as a line of its own, as a title
        // would.
        assertTrue(text, text.startsWith("生鲜果蔬") || text.contains("生鲜果蔬\n"));
        assertTrue(text, text.contains("红富士苹果") && text.contains("海南香蕉"));
        // the store's cherries are off the shelf; other categories' goods stay out
        assertFalse(text, text.contains("智利车厘子") || text.contains("农夫山泉") || text.contains("蜜汁叉烧饭"));

        // The goods tap is checked through the intent it starts, without opening the detail
        // screen.
        AppRun.tapText(list.getWindow().getDecorView(), "海南香蕉");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("store_goods_id"));
    }
}
