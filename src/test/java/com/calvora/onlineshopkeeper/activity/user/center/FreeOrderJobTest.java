/*
 * Journey test in which an order that joins the free-order draw is paid on the server stub. It
 * then shows in the centre's free-order list and in today's list.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.order.OrderRun;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J38: a purchase that joins the free-order draw shows in the free-order list and in today's list. */
@RunWith(RobolectricTestRunner.class)
public class FreeOrderJobTest {

    @Test
    public void aPaidFreeOrderPurchaseShowsInTheFreeOrderListAndTodaysList() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // Returns the intent for the pay screen; its order_sn extra names the order to mark as
        // paid.
        Intent pay = OrderRun.checkout(main, "102", 2, true);
        // The server stub marks the order paid, standing in for a real WeChat payment, which
        // cannot run in the test.
        assertTrue(AppRun.server().markPaid(pay.getStringExtra("order_sn")));   // paid as WeChat would

        AppRun.openTab(main, R.id.rb_mine);
        main.findViewById(R.id.tv_center_img).performClick();
        UserFeeOrderActivity free = AppRun.follow(main, UserFeeOrderActivity.class);
        // The summary line, the store, the item with its count and the free amount must all
        // appear.
        AppRun.waitForText(free, "免单1单，共0.00元", "鲜丰水果(天河店)", "海南香蕉 ×2", "免单金额：10.00");
        main.findViewById(R.id.tv_center_list_today).performClick();
        UserTodayFeeOrderActivity today = AppRun.follow(main, UserTodayFeeOrderActivity.class);
        // Today's list must show the buyer 小明 with 1.00.
        AppRun.waitForText(today, "小明", "1.00");
    }
}
