/*
 * Covers two order paths, each checked on screen and in the server's order record. In the first,
 * an unpaid pickup order is cancelled and then deleted from its list row, each step confirmed in a
 * dialog. In the second, a delivered order is opened in its details, confirmed received there, and
 * reloaded on the list once the details hand back their result.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J18: the order list and an order's details; cancel, delete and confirm receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest {

    @Test
    public void anUnpaidPickupOrderIsCancelledAndThenDeletedFromTheList() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // Goods 104, three units, pickup, left unpaid so the row offers cancelling.
        String orderId = OrderRun.placedOrder("104", 3, false, false);
        MyOrderListActivity orders = OrderRun.openOrders(main, 0);
        ListView all = OrderRun.orderTab(orders, 0);
        AppRun.idleUntil(() -> OrderRun.text(newest(all)).contains("待付款"));
        assertTrue(OrderRun.text(newest(all)).contains("农夫山泉 550ml等1件商品"));

        // On an unpaid order the row's cancel button cancels it after the confirm; the row then
        // reads 已取消 and the server holds state 10.
        newest(all).findViewById(R.id.tv_cancel_order).performClick();
        OrderRun.confirmDialog();
        AppRun.idleUntil(() -> OrderRun.text(newest(all)).contains("已取消"));
        assertEquals("10", OrderRun.order(orderId).get("orderState").getAsString());

        // The same button on the cancelled row deletes the order, after which the server answers
        // 订单不存在 for its ID.
        newest(all).findViewById(R.id.tv_cancel_order).performClick();
        OrderRun.confirmDialog();
        // The wait is on the whole list, because the deleted row itself is gone.
        AppRun.idleUntil(() -> !OrderRun.text(all).contains("农夫山泉"));
        assertEquals("订单不存在", OrderRun.call("userorderinfo", "order_id", orderId).get("msg").getAsString());
    }

    @Test
    public void aDeliveredOrderIsConfirmedReceivedOnItsDetails() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        String orderId = OrderRun.placedOrder("102", 1, true, true);
        // The list shows state 6 as 已送达.
        AppRun.server().setOrderState(orderId, "6");   // the rider has delivered it
        MyOrderListActivity orders = OrderRun.openOrders(main, 1);
        ListView all = OrderRun.orderTab(orders, 0);
        AppRun.idleUntil(() -> OrderRun.text(newest(all)).contains("已送达"));

        // Position getHeaderViewsCount() is the first data row, and clicking it opens the details
        // for a result.
        all.performItemClick(newest(all), all.getHeaderViewsCount(), 0);
        Intent details = shadowOf(orders).getNextStartedActivityForResult().intent;
        UserOrderInfoActivity info = Robolectric.buildActivity(UserOrderInfoActivity.class, details).setup().get();
        AppRun.idleUntil(() -> AppRun.visibleText(info).contains("天河路100号3栋502"));
        assertTrue(AppRun.visibleText(info).contains("海南香蕉"));
        // On a delivered order this button of the details screen confirms receipt; the screen
        // finishes and the server state becomes 7.
        info.findViewById(R.id.tv_cancel_order).performClick();
        AppRun.idleUntil(info::isFinishing);
        assertEquals("7", OrderRun.order(orderId).get("orderState").getAsString());

        // The result handed back makes the list reload, and state 7 reads 待评价.
        shadowOf(orders).receiveResult(details, Activity.RESULT_OK, null);
        AppRun.idleUntil(() -> OrderRun.text(newest(all)).contains("待评价"));
    }

    private static View newest(ListView list) {
        // Returns the first data row, at child index header count minus first visible position,
        // taken here to be the order just placed.
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }
}
