package com.calvora.onlineshopkeeper.activity.user.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserAddressListActivity;
import com.calvora.onlineshopkeeper.activity.user.order.OrderRun;
import com.calvora.onlineshopkeeper.activity.user.order.PayActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16: settle the cart, pick the delivery address, submit the order (its total as shown) and go on to payment. */
@RunWith(RobolectricTestRunner.class)
public class InstanceOrderJobTest {

    @Test
    public void settlingTheCartWithDeliveryPlacesAnUnpaidOrderAndOpensPayment() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        OrderRun.cartOnly("102", 2);
        main.findViewById(R.id.rb_shopping_cart).performClick();
        // Selecting all before the banana row has loaded would select an empty cart, so wait for
        // it first.
        AppRun.idleUntil(() -> OrderRun.text(main.findViewById(R.id.lv_check_list)).contains("海南香蕉"));
        main.findViewById(R.id.ll_check_list_choose_all).performClick();
        main.findViewById(R.id.tv_check_list_bottom_btn).performClick();

        InstanceOrderActivity confirm = Robolectric.buildActivity(InstanceOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.idleUntil(() -> AppRun.visibleText(confirm).contains("鲜丰水果(天河店)"));
        // With no delivery method chosen yet, paying must be refused with this toast and nothing
        // submitted.
        confirm.findViewById(R.id.to_pay).performClick();
        assertEquals(confirm.getString(R.string.instance_order_free_deliver_method), OrderRun.toast());

        confirm.findViewById(R.id.ll_door_to_door_delivery).performClick();
        // The address list is opened for a result, and the same intent is handed back below so the
        // screen matches the answer to its request.
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        UserAddressListActivity addresses = Robolectric.buildActivity(UserAddressListActivity.class, pick).setup().get();
        AppRun.idleUntil(() -> AppRun.visibleText(addresses).contains("天河路100号3栋502"));
        OrderRun.tapRow(OrderRun.find(addresses.getWindow().getDecorView(), ListView.class), 0);
        // Robolectric does not pass results between activities built separately, so the picked
        // address is delivered by hand as RESULT_OK.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertTrue(AppRun.visibleText(confirm).contains("14.00"));
        confirm.findViewById(R.id.tv_door_to_door_delivery).performClick();   // the store is on delivery already
        // The total is read as displayed, so the server's stored total is checked against what the
        // user saw rather than a recomputed figure.
        String shown = ((TextView) confirm.findViewById(R.id.tv_prefer_price_total)).getText().toString();

        confirm.findViewById(R.id.to_pay).performClick();
        // Submitting is asynchronous; the screen finishes only once the order is accepted, and
        // only then is the payment screen started.
        AppRun.idleUntil(confirm::isFinishing);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("14.00", pay.getStringExtra("goodsTotalPrice"));
        JsonObject order = OrderRun.newestOrder();
        assertEquals(shown, order.get("orderTotalPrice").getAsString());
        // orderState 1 is what an unpaid order holds, and deliveryType 1 matches the door-to-door
        // choice made above.
        assertEquals("1", order.get("orderState").getAsString());
        assertEquals("1", order.get("deliveryType").getAsString());
        assertEquals("海南香蕉", order.get("goodsName").getAsString());
    }
}
