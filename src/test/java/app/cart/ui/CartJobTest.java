/*
 * Runs cart journeys end to end through AppRun, which starts the main screen, logs in and gives
 * access to a server whose per-user cart can be read. One test adds goods from the goods page,
 * follows the cart icon into the cart tab and raises the quantity there. The other opens an
 * off-shelf goods from the cart's invalid list. cartTitle finds a row's title in the view tree,
 * and each test then climbs its parents to reach the control it taps.
 */
package app.cart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.goods.GoodsInfoActivity;
import com.calvora.onlineshopkeeper.activity.user.goods.GoodsJobTest;
import com.calvora.onlineshopkeeper.activity.user.store.StoreJobTest;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartJobTest {

    /** The visible cart row title with the goods name, or null. */
    private static View cartTitle(View root, String name) {
        // A view that is not VISIBLE is skipped with its whole subtree, so titles in hidden views
        // never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The id is checked before the cast, so only the title view is read as a TextView.
        // contentEquals compares its CharSequence text directly.
        if (root.getId() == R.id.tv_item_check_list_goods_title && name.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth first, children in order, and returns the first match. The instanceof
        // test comes before each cast, so a leaf view ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = cartTitle(((ViewGroup) root).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** J15: + on the goods page puts it in the cart; its cart icon opens the cart tab, which shows it and its + raises the quantity. */
    @Test
    public void addToCartAndRaiseTheQuantityInTheCart() throws PackageManager.NameNotFoundException {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        GoodsInfoActivity goods = GoodsJobTest.openGoods(StoreJobTest.openRecommendedStore(main), "海南香蕉");
        goods.findViewById(R.id.iv_goods_num_add).performClick();
        TextView buyNum = goods.findViewById(R.id.et_buy_num);
        // The buy number reads 1 only after the add has gone through, so the server's cart is
        // checked after that.
        AppRun.idleUntil(() -> "1".contentEquals(buyNum.getText()));
        assertTrue(AppRun.server().cartOf("13800000001").contains("102/0=1"));

        // the goods page's cart icon starts the main screen; as its declared launch mode says, the
        // intent goes to the running main screen, which shows the cart tab
        goods.findViewById(R.id.frame_shop_cart).performClick();
        // Robolectric only records the started intent. The test hands it to the main screen itself
        // below.
        Intent toCart = shadowOf(goods).getNextStartedActivity();
        // Delivering the intent through onNewIntent matches the platform only because MainActivity
        // is declared singleTask, so that is asserted first.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager()
                .getActivityInfo(new ComponentName(main, MainActivity.class), 0).launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, toCart);
        AppRun.idleUntil(() -> cartTitle(main.getWindow().getDecorView(), "海南香蕉") != null);
        TextView badge = main.findViewById(R.id.tv_shop_cart_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        View row = cartTitle(main.getWindow().getDecorView(), "海南香蕉");
        // Climbs from the title until an ancestor holds the + control. If none does, getParent
        // eventually yields a non-View and the loop throws.
        while (row.findViewById(R.id.iv_item_check_list_jia) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_item_check_list_jia).performClick();
        // Passes once the server records the raised quantity for the same user.
        AppRun.idleUntil(() -> AppRun.server().cartOf("13800000001").contains("102/0=2"));
    }

    /** An off-shelf goods in the cart's invalid list opens its own page. */
    @Test
    public void anOffShelfGoodsInTheCartOpensItsOwnPage() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        AppRun.openTab(main, R.id.rb_shopping_cart);
        AppRun.idleUntil(() -> cartTitle(main.getWindow().getDecorView(), "智利车厘子") != null);
        View row = cartTitle(main.getWindow().getDecorView(), "智利车厘子");
        // Climbs from the title until an ancestor holds the goods image.
        while (row.findViewById(R.id.iv_item_check_list_img) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_item_check_list_img).performClick();
        // The started page carries the off-shelf goods' id as store_goods_id.
        assertEquals("103", shadowOf(main).getNextStartedActivity().getStringExtra("store_goods_id"));
    }
}
