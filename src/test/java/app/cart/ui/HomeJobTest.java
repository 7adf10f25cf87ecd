package app.cart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.home.MoreStoreListActivity;
import com.calvora.onlineshopkeeper.activity.user.home.PlayListActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J7: the home page shows the located city's banner, notices, articles, goods, stores and
 * activities; its "more" links lead to the recommended stores and to the activities.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Test
    public void homePageShowsTheCitysContentAndItsTabsAndGoodsLeadOn() {
        MainActivity main = AppRun.start();
        // The banner text marks the home page as loaded.
        AppRun.waitForText(main, "鲜丰水果周年庆 全场8折");
        String text = AppRun.visibleText(main);
        // Each item comes from the located city.
        for (String shown : new String[]{"广州市", "配送时间调整", "教你挑到最甜的苹果", "红富士苹果", "农夫山泉 550ml", "鲜丰水果(天河店)", "便利店新品试吃"}) {
            assertTrue(shown + " in\n" + text, text.contains(shown));
        }
        // 深圳's store, goods and activity stay off the 广州 home page
        assertFalse(text, text.contains("老街烧腊") || text.contains("蜜汁叉烧饭") || text.contains("烧腊节"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame).getVisibility());

        // the "more" links under the stores and the activities: the recommended stores alone
        AppRun.tapText(main.getWindow().getDecorView(), "更多门店");
        MoreStoreListActivity stores = AppRun.follow(main, MoreStoreListActivity.class);
        AppRun.waitForText(stores, "鲜丰水果(天河店)");
        // The more-stores list holds only recommended stores, so this store stays out.
        assertFalse(AppRun.visibleText(stores), AppRun.visibleText(stores).contains("惠民便利店"));
        main.findViewById(R.id.rb_play_list).performClick();
        // The activities tab is page 1 of the pager.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpage)).getCurrentItem());
        AppRun.tapText(main.getWindow().getDecorView(), "更多活动");
        AppRun.follow(main, PlayListActivity.class);

        // There is no login in this test, so tapping goods leads to the login screen.
        AppRun.tapText(main.getWindow().getDecorView(), "红富士苹果");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
