/*
 * Logs in as a shopkeeper account, opens the mine tab and checks the profile page: its expected
 * texts, the write-off entry shown, the big-shopkeeper entry gone, and a tap on the shopkeeper
 * entry leading to UserAmShopkeeperActivity.
 */
package app.cart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserAmShopkeeperActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CentreJobTest {

    @Test
    public void shopkeeperSeesProfileCountsAndShopkeeperEntries() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000002", "123456");
        main.findViewById(R.id.rb_mine).performClick();
        // Waits for the ID line, which appears once the profile has loaded, then reads the screen
        // text a single time.
        AppRun.idleUntil(() -> AppRun.visibleText(main).contains("ID： 100002"));
        String text = AppRun.visibleText(main);
        // The whole visible text is passed as the failure message, so a missing entry shows what
        // was on screen.
        assertTrue(text, text.contains("陈老板"));
        assertTrue(text, text.contains("您已免单"));
        assertTrue(text, text.contains("我是掌柜"));
        assertTrue(text, text.contains("审核通过"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_center_my_write_off).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_center_big_shopkeeper).getVisibility());

        main.findViewById(R.id.ll_center_shopkeeper).performClick();
        // follow checks that the tap led to UserAmShopkeeperActivity.
        AppRun.follow(main, UserAmShopkeeperActivity.class);
    }
}
