package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.order.OrderRun;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39: becoming a shopkeeper once the user's spending reaches the threshold; the application waits for review. */
@RunWith(RobolectricTestRunner.class)
public class BecomeShopkeeperJobTest {

    @Test
    public void applicationIsRejectedWithAReasonThenPassedOnReapplying() {
        String phone = "13900003901";
        // A freshly registered phone with no spending and no application yet.
        AppRun.registerAccount(phone);
        MainActivity main = AppRun.start();
        AppRun.login(phone, "123456");
        OrderRun.placedOrder("106", 10, false, true);   // 10 x 22.00, past the threshold of 199.00

        // The new user's name on the centre means it has loaded.
        Activity apply = openFromCentre(main, "用户3901", UserBecomeShopkeeper.class);
        AppRun.waitForText(apply, "立即申请");
        AppRun.tapText(apply.getWindow().getDecorView(), "立即申请");
        AppRun.idleUntil(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", AppRun.lastToast());
        Activity waiting = openFromCentre(main, "审核中", UserBecomeShopkeeper.class);
        AppRun.waitForText(waiting, "审核中");
        // While the application waits, the apply button is not offered.
        assertFalse(AppRun.visibleText(waiting).contains("立即申请"));

        // The server rejects with a reason, so the apply button comes back.
        assertTrue(AppRun.server().review("shopkeeper", phone, false, "请完善个人资料"));
        Activity rejected = openFromCentre(main, "审核未通过", UserBecomeShopkeeper.class);
        AppRun.waitForText(rejected, "未通过原因：请完善个人资料", "立即申请");
        AppRun.tapText(rejected.getWindow().getDecorView(), "立即申请");
        AppRun.idleUntil(rejected::isFinishing);

        assertTrue(AppRun.server().review("shopkeeper", phone, true, ""));   // the new application waits for review
        // Once passed, the centre shows 我是掌柜 and the row opens the shopkeeper's own screen.
        openFromCentre(main, "我是掌柜", UserAmShopkeeperActivity.class);
        assertFalse(main.findViewById(R.id.tv_center_big_shopkeeper_state).isShown());   // no state label beside 我是掌柜 once passed
    }

    /** Back on the centre (its tab shown again), which shows the state; taps the shopkeeper row. */
    private static <T extends Activity> T openFromCentre(MainActivity main, String state, Class<T> screen) {
        // Leaving the centre tab and coming back makes it reload the shopkeeper state.
        AppRun.openTab(main, R.id.rb_main);
        AppRun.openTab(main, R.id.rb_mine);
        AppRun.waitForText(main, state);
        main.findViewById(R.id.ll_center_shopkeeper).performClick();
        return AppRun.follow(main, screen);
    }
}
