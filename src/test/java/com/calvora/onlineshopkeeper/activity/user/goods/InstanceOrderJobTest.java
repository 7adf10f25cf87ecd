/*
 * Two walks through the order confirm screen under Robolectric. Each logs in, seeds the cart
 * through OrderRun, and uses settleCart to open InstanceOrderActivity from the cart tab. It then
 * chooses a delivery address, submits, and checks the orders the server now holds. Robolectric
 * does not run activities that other activities start, so the address list is built from the
 * intent the confirm screen started. Its result is handed back with receiveResult on that same
 * intent. The first test checks one order's total and the hand-off to PayActivity. The second
 * checks that each store's row keeps its own address and note.
 */
package com.calvora.onlineshopkeeper.activity.user.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserAddressListActivity;
import com.calvora.onlineshopkeeper.activity.user.order.OrderRun;
import com.calvora.onlineshopkeeper.activity.user.order.PayActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonElement;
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
        // The cart is seeded before settleCart opens the cart tab, which waits for that goods to
        // be listed.
        OrderRun.cartOnly("102", 2);
        InstanceOrderActivity confirm = settleCart(main, "海南香蕉");
        AppRun.idleUntil(() -> AppRun.visibleText(confirm).contains("鲜丰水果(天河店)"));
        confirm.findViewById(R.id.to_pay).performClick();
        // Submitting before a delivery method is chosen only shows this toast; the confirm screen
        // stays open, so the same screen is used below.
        assertEquals(confirm.getString(R.string.instance_order_free_deliver_method), OrderRun.toast());

        confirm.findViewById(R.id.ll_door_to_door_delivery).performClick();
        // The address list is only requested, not run, so it is built from this intent; passing
        // the same intent to receiveResult routes its result to the confirm screen.
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        UserAddressListActivity addresses = Robolectric.buildActivity(UserAddressListActivity.class, pick).setup().get();
        AppRun.idleUntil(() -> AppRun.visibleText(addresses).contains("天河路100号3栋502"));
        OrderRun.tapRow(OrderRun.find(addresses.getWindow().getDecorView(), ListView.class), 0);
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertTrue(AppRun.visibleText(confirm).contains("14.00"));
        confirm.findViewById(R.id.tv_door_to_door_delivery).performClick();   // the store is on delivery already
        // The total is read from the screen just before submitting, so the stored order is
        // compared with what the user saw rather than with a fixed figure.
        String shown = ((TextView) confirm.findViewById(R.id.tv_prefer_price_total)).getText().toString();

        confirm.findViewById(R.id.to_pay).performClick();
        AppRun.idleUntil(confirm::isFinishing);
        // The payment screen is the next activity the confirm screen started once it finished.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("14.00", pay.getStringExtra("goodsTotalPrice"));
        JsonObject order = OrderRun.newestOrder();
        assertEquals(shown, order.get("orderTotalPrice").getAsString());
        assertEquals("1", order.get("orderState").getAsString());
        assertEquals("1", order.get("deliveryType").getAsString());
        assertEquals("海南香蕉", order.get("goodsName").getAsString());
    }

    @Test
    public void eachStoreOfAnOrderGetsTheAddressAndNoteItShows() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        OrderRun.cartOnly("102", 1);
        // A second goods is added straight through the server call, so the confirm list shows two
        // store rows that this test reaches at positions 0 and 1.
        OrderRun.result("addshopcart", "goods_id", "104", "store_id", "", "buy_num", "1", "first_spec_value_id", "0", "second_spec_value_id", "0");
        // A non-default address is added for the first store to use; the test picks it at row 1 of
        // the address list.
        OrderRun.result("useraddressadd", "consignee", "小红", "telphone", "13800000009", "address_detail", "中山五路12号",
                "is_default", "0", "user_address", "广东省广州市越秀区", "longitude", "113.26", "latitude", "23.12");
        InstanceOrderActivity confirm = settleCart(main, "农夫山泉");
        // row() must wait for the list to lay out its rows first.
        AppRun.idleUntil(() -> ((RecyclerView) confirm.findViewById(R.id.recyclerView)).getChildCount() > 0);

        // the first store is sent to the new address; the second goes to pickup and back to delivery
        row(confirm, 0).findViewById(R.id.ll_door_to_door_delivery).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        UserAddressListActivity addresses = Robolectric.buildActivity(UserAddressListActivity.class, pick).setup().get();
        AppRun.idleUntil(() -> AppRun.visibleText(addresses).contains("中山五路12号"));
        OrderRun.tapRow(OrderRun.find(addresses.getWindow().getDecorView(), ListView.class), 1);
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        ((EditText) row(confirm, 0).findViewById(R.id.et_note)).setText("放门口");
        // The second store is switched to pickup and back, and the name it then shows is taken as
        // the contact its order must carry.
        row(confirm, 1).findViewById(R.id.tv_to_store_come_undone).performClick();
        row(confirm, 1).findViewById(R.id.tv_door_to_door_delivery).performClick();
        String shownName = ((TextView) row(confirm, 1).findViewById(R.id.tv_user_name)).getText().toString();
        // The first store's name tells the two orders apart below, so the test does not rely on
        // the order in which the list returns them.
        String firstStore = ((TextView) row(confirm, 0).findViewById(R.id.tv_store_name_)).getText().toString();
        ((EditText) row(confirm, 1).findViewById(R.id.et_note)).setText("少冰");

        confirm.findViewById(R.id.to_pay).performClick();
        AppRun.idleUntil(confirm::isFinishing);
        // A page of size 2 is expected to hold exactly the two orders just placed.
        for (JsonElement listed : OrderRun.result("usergoodsorderlist", "page_index", "1", "page_size", "2",
                "delivery_type", "", "mark_type", "1").getAsJsonObject().getAsJsonArray("orderList")) {
            JsonObject order = OrderRun.order(listed.getAsJsonObject().get("orderID").getAsString());
            boolean second = !firstStore.equals(order.get("storeName").getAsString());
            assertEquals(second ? shownName : "小红", order.get("contactName").getAsString());
            assertEquals(second ? "少冰" : "放门口", order.get("orderRemark").getAsString());
        }
    }

    /** From the cart tab, once it shows the goods: chooses all and settles, opening the confirm screen. */
    private static InstanceOrderActivity settleCart(MainActivity main, String goods) {
        // Opens the cart tab and waits until the list text contains the goods, so choose-all and
        // settle act on loaded rows.
        main.findViewById(R.id.rb_shopping_cart).performClick();
        AppRun.idleUntil(() -> OrderRun.text(main.findViewById(R.id.lv_check_list)).contains(goods));
        main.findViewById(R.id.ll_check_list_choose_all).performClick();
        main.findViewById(R.id.tv_check_list_bottom_btn).performClick();
        // The confirm screen is built from the intent the settle button started.
        return Robolectric.buildActivity(InstanceOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The confirm list's row of a store, scrolled into view and laid out. */
    private static View row(InstanceOrderActivity confirm, int position) {
        RecyclerView list = confirm.findViewById(R.id.recyclerView);
        // Scrolling alone does not lay out the row; the main looper must idle before its view
        // holder exists.
        list.scrollToPosition(position);
        AppRun.idleFor(100);
        AppRun.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Rows can be recycled when the list scrolls again, so callers fetch a row anew each time
        // rather than keeping the view.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
