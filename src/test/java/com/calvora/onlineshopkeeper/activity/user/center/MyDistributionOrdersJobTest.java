/*
 * Two tests on the user's errand orders. openMyOrders seeds one order on the server for the
 * logged-in phone, marks it paid, optionally sets its state to "7", and opens 我的发布 from the errand
 * tab. openRow opens a row's detail, and state reads the server's distributionOrderType for a row
 * of the "all" list. The first test cancels and then deletes a waiting order. The second opens a
 * delivered order, sees the rider and rates it.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.order.UserEvaluateRidderActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDistributionOrdersJobTest {

    @Test
    public void waitingOrderIsCancelledThenDeleted() {
        UserPublicListActivity list = openMyOrders("13800000003", false);
        UserPublicDistributionDetailActivity detail = openRow(list, 0);
        // A freshly paid order with no state change is shown as 等待接单.
        assertTrue(AppRun.visibleText(detail).contains("等待接单"));
        // On a waiting order's detail page, tv_public_one cancels after a confirmation dialog.
        detail.findViewById(R.id.tv_public_one).performClick();
        AppRun.confirmDialog();
        AppRun.idleUntil(detail::isFinishing);
        assertEquals("订单已取消", AppRun.lastToast());
        // The cancel result returns to the list, which then has to show 已取消.
        AppRun.returnResult(list, detail);
        AppRun.idleUntil(() -> AppRun.visibleText(list).contains("已取消"));
        // On the server, the cancelled order's type becomes "9".
        assertEquals("9", state(0));

        // a cancelled order can be deleted from the list row
        list.findViewById(R.id.tv_public_one).performClick();
        AppRun.confirmDialog();
        AppRun.idleUntil(() -> !AppRun.visibleText(list).contains("已取消"));
        // After deletion the server's "all" list no longer returns a JSON object as its result.
        assertFalse(AppRun.serverCall("GET", "userorderlist", "mark_type", "1").get("result").isJsonObject());
    }

    @Test
    public void deliveredOrderShowsTheRiderAndIsRated() {
        UserPublicListActivity list = openMyOrders("13800000002", true);
        // Setting state "7" puts the order under the tab reading 已送达(1).
        assertTrue(AppRun.visibleText(list).contains("已送达(1)"));
        UserPublicDistributionDetailActivity detail = openRow(list, 0);
        assertTrue(AppRun.visibleText(detail).contains("骑手老王"));
        // On a delivered order, tv_public_two opens the rider rating screen.
        detail.findViewById(R.id.tv_public_two).performClick();
        UserEvaluateRidderActivity rate = AppRun.follow(detail, UserEvaluateRidderActivity.class);
        ((ViewGroup) rate.findViewById(R.id.rat_ridder_evaluate)).getChildAt(3).performClick();
        ((EditText) rate.findViewById(R.id.et_evaluate)).setText("送得很快");
        rate.findViewById(R.id.tv_submit).performClick();
        AppRun.idleUntil(rate::isFinishing);
        // The rating result returns to the detail page, which then shows 订单已评价.
        AppRun.returnResult(detail, rate);
        AppRun.idleUntil(() -> AppRun.visibleText(detail).contains("订单已评价"));
        // After rating, the server reports the order's type as "8".
        assertEquals("8", state(0));
    }

    /** Logs in with one errand order of the user's (delivered by a rider if asked) and opens 我的发布 from the errand tab. */
    private static UserPublicListActivity openMyOrders(String phone, boolean delivered) {
        MainActivity main = AppRun.start();
        AppRun.login(phone, "123456");
        // The two stops carry the same coordinates as the start and end parameters below, with
        // addresstype "1" for the pickup and "2" for the drop-off.
        String distance = "[{\"address\":\"天河城\",\"addressdetail\":\"1楼\",\"consignee\":\"阿芳\",\"telphone\":\"13800000003\","
                + "\"longitude\":\"113.262\",\"latitude\":\"23.132\",\"addresstype\":\"1\"},{\"address\":\"越秀公园\",\"addressdetail\":\"东门\","
                + "\"consignee\":\"小明\",\"telphone\":\"13800000001\",\"longitude\":\"113.263\",\"latitude\":\"23.134\",\"addresstype\":\"2\"}]";
        JsonObject added = AppRun.serverCall("PUT", "distributioninfoadd", "start_longitude", "113.262", "start_latitude", "23.132",
                "end_longitude", "113.263", "end_latitude", "23.134", "distribution_amount", "8", "memo", "一束花",
                "distribution_distance", "0.22", "distance_json", distance, "gallery_json", "[]").getAsJsonObject("result");
        // The order number returned by the add call is the key that markPaid and
        // setDistributionState use.
        String sn = added.get("distributionOrderSN").getAsString();
        // markPaid must report success, or the test stops here.
        assertTrue(AppRun.server().markPaid(sn));
        if (delivered) {
            AppRun.server().setDistributionState(sn, "7");
        }
        main.findViewById(R.id.rb_main_shipping).performClick();
        AppRun.idleFor(100);
        main.findViewById(R.id.tv_public_public).performClick();
        UserPublicListActivity list = AppRun.follow(main, UserPublicListActivity.class);
        // Waiting for 全部(1) means the list has loaded exactly the one seeded order.
        AppRun.idleUntil(() -> AppRun.visibleText(list).contains("全部(1)"));
        return list;
    }

    private static UserPublicDistributionDetailActivity openRow(UserPublicListActivity list, int index) {
        AppRun.clickRow(list, index);
        UserPublicDistributionDetailActivity detail = AppRun.follow(list, UserPublicDistributionDetailActivity.class);
        // The detail page counts as loaded once the seeded memo 一束花 is shown.
        AppRun.idleUntil(() -> AppRun.visibleText(detail).contains("一束花"));
        return detail;
    }

    /** The state of the user's errand order at the index of the "all" list, as the server holds it. */
    private static String state(int index) {
        // The index selects a row of result.orderList in the server's mark_type 1 list.
        return AppRun.serverCall("GET", "userorderlist", "mark_type", "1").getAsJsonObject("result")
                .getAsJsonArray("orderList").get(index).getAsJsonObject().get("distributionOrderType").getAsString();
    }
}
