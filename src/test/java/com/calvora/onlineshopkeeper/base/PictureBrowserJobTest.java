/*
 * Checks that tapping the second picture of a store's gallery starts the picture browser at that
 * picture, and that tapping a page closes it. The store page is reached through
 * StoreJobTest.openRecommendedStore, and the browser is built from the intent the gallery click
 * recorded.
 */
package com.calvora.onlineshopkeeper.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.activity.user.store.StoreJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureBrowserJobTest {

    /** J44: a picture of the store gallery opens the browser at that picture; a tap closes it. */
    @Test
    public void galleryPictureOpensTheBrowserAtThatPicture() {
        StoreInfoActivity store = StoreJobTest.openRecommendedStore();
        store.findViewById(R.id.rb_environment).performClick();
        ViewPager pager = store.findViewById(R.id.viewPager);
        GridView gallery = pager.getChildAt(1).findViewById(R.id.gridView);
        shadowOf(gallery).performItemClick(1);
        PictureBrowserActivity browser = Robolectric.buildActivity(PictureBrowserActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        // The index label counts from 1 over the gallery's 2 pictures, while the pager item counts
        // from 0, so item 1 shows as "2/2".
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.picture_browser_index)).getText().toString());
        ViewPager pictures = browser.findViewById(R.id.picture_browser_pager);
        assertEquals(1, pictures.getCurrentItem());
        // Clicking a page view held by the browser's pager must finish the browser.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        assertTrue(browser.isFinishing());
    }
}
