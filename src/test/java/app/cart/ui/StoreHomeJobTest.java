/*
 * Checks the store tab's order and a category's store list through AppRun. before reads the
 * visible text once and says whether both names appear with the first one earlier. The test
 * asserts it for the default order and waits on it after switching to distance order. A category
 * tap records an intent, which the test starts itself to check the category screen.
 */
package app.cart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.store.StoreTypeActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J11: the store tab lists the city's stores in the chosen order; a category lists its own stores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StoreHomeJobTest {

    /**
     * Both names must be present, so a name that is missing gives false and idleUntil keeps
     * waiting. For example, "A ... B" gives true for (A, B) and false for (B, A); text with only A
     * gives false.
     */
    private static boolean before(Activity activity, String first, String second) {
        String text = AppRun.visibleText(activity);
        return text.contains(first) && text.contains(second) && text.indexOf(first) < text.indexOf(second);
    }

    @Test
    public void storeTabSortsByDistanceAndACategoryListsItsStores() {
        MainActivity main = AppRun.start();
        AppRun.waitForText(main, "生鲜果蔬");
        main.findViewById(R.id.rb_store).performClick();
        // comprehensive: the recommended store first; by distance from the user: the nearer one first
        AppRun.waitForText(main, "鲜丰水果(天河店)", "惠民便利店");
        assertTrue(AppRun.visibleText(main), before(main, "鲜丰水果(天河店)", "惠民便利店"));
        // Switching to distance order must put the nearer store first.
        main.findViewById(R.id.tv_store_distance_first).performClick();
        AppRun.idleUntil(() -> before(main, "惠民便利店", "鲜丰水果(天河店)"));
        // A store from another city must not appear in this city's list.
        assertFalse(AppRun.visibleText(main).contains("老街烧腊"));

        AppRun.waitForText(main, "超市便利");
        // The tap is limited to the vp subtree, so a matching text elsewhere on the screen is not
        // tapped.
        AppRun.tapText(main.findViewById(R.id.vp), "超市便利");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("class_ids"));
        // The screen is built from the recorded intent, so it receives the class_ids extra.
        StoreTypeActivity type = Robolectric.buildActivity(StoreTypeActivity.class, open).setup().get();
        AppRun.waitForText(type, "惠民便利店");
        String text = AppRun.visibleText(type);
        assertTrue(text, text.contains("超市便利"));
        assertFalse(text, text.contains("鲜丰水果(天河店)"));
    }
}
