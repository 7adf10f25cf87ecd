/*
 * Follows search from the home page. The search bar opens the search screen, a hot word opens the
 * results screen, and a typed word searches again on that same screen. A second search screen,
 * built from the first intent, must then list the word in its history.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: search from the home page by a hot word, then by a typed word; the word stays in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void hotWordFindsGoodsTypedWordFindsStoresAndHistoryKeepsTheWord() {
        MainActivity main = AppRun.start();
        AppRun.waitForText(main, "鲜丰水果(天河店)");
        main.findViewById(R.id.ll_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        // Hot words arrive asynchronously, and the wait keeps the tap from missing them.
        AppRun.idleUntil(() -> AppRun.findText(search.findViewById(R.id.fl_search_hot), "苹果") != null);
        AppRun.tapText(search.findViewById(R.id.fl_search_hot), "苹果");

        Intent results = shadowOf(search).getNextStartedActivity();
        // The hot word reaches the results screen under key_words.
        assertEquals("苹果", results.getStringExtra("key_words"));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        AppRun.waitForText(result, "红富士苹果");
        // The results must leave out goods that do not match the word.
        assertFalse(AppRun.visibleText(result).contains("海南香蕉"));

        ((EditText) result.findViewById(R.id.et_search_content)).setText("惠民");
        // The test goes on reading the same activity, so the typed search must refresh it in
        // place.
        result.findViewById(R.id.tv_search).performClick();
        AppRun.waitForText(result, "惠民便利店");
        assertFalse(AppRun.visibleText(result).contains("鲜丰水果(天河店)"));

        // The first intent is reused to get a fresh screen, so its history can only come from what
        // the earlier search saved.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        AppRun.idleUntil(() -> AppRun.findText(again.findViewById(R.id.fl_search_history), "苹果") != null);
    }
}
