/*
 * Sets up a paid pickup order through the server helpers and opens it in the order list. It then
 * walks the refund form: a submit with only a phone is refused with a toast, and adding a reason
 * lets the form finish. The server's order record and the reloaded list row are checked
 * afterwards.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20: apply for a refund of a paid pickup order from the order list. */
@RunWith(RobolectricTestRunner.class)
public class ApplyRefundJobTest {

    @Test
    public void aPaidPickupOrderIsRefundedWithPhoneAndReason() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // Goods 102, one unit, picked up at the store and already paid; the returned ID is used to
        // read the order back.
        String orderId = OrderRun.placedOrder("102", 1, false, true);
        MyOrderListActivity orders = OrderRun.openOrders(main, 0);
        ListView all = OrderRun.orderTab(orders, 0);
        AppRun.idleUntil(() -> OrderRun.text(newest(all)).contains("待自提"));

        newest(all).findViewById(R.id.tv_cancel_order).performClick();
        // On a paid order the row's cancel button opens the refund form for a result, and this
        // case must send refundType 1.
        Intent apply = shadowOf(orders).getNextStartedActivityForResult().intent;
        assertEquals("1", apply.getStringExtra("refundType"));
        ApplyRefundActivity refund = Robolectric.buildActivity(ApplyRefundActivity.class, apply).setup().get();
        ((EditText) refund.findViewById(R.id.et_phone)).setText("13800000001");
        refund.findViewById(R.id.tv_submit).performClick();
        // The missing reason is caught on the form, so the form stays open and shows the hint
        // toast.
        assertEquals(refund.getString(R.string.order_apply_refund_instructions_input_please), OrderRun.toast());
        ((EditText) refund.findViewById(R.id.et_refund_instructions)).setText("不想要了");
        refund.findViewById(R.id.tv_submit).performClick();
        AppRun.idleUntil(refund::isFinishing);

        JsonObject order = OrderRun.order(orderId);
        // After the refund the server holds state 15 and the reason exactly as typed.
        assertEquals("15", order.get("orderState").getAsString());
        assertEquals("不想要了", order.get("refundReason").getAsString());
        // Handing RESULT_OK back to the list makes it reload, after which the row reads 已退款.
        shadowOf(orders).receiveResult(apply, Activity.RESULT_OK, null);
        AppRun.idleUntil(() -> OrderRun.text(newest(all)).contains("已退款"));
    }

    private static View newest(ListView list) {
        // Returns the child for adapter position getHeaderViewsCount(), the first data row. With
        // one header and the list at the top, that is child 1. The tests take this row to be the
        // order just placed.
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }
}
