/*
 * Pays orders made by OrderRun.checkout on the payment screen in four cases. The cases are a
 * WeChat payment that succeeds, an Alipay payment with no result set ahead, a free-order share
 * paid from the red packet with the rest through Alipay, and an order the red packet covers in
 * full, paid with the six-digit pay password. The payment SDK tools are told ahead what the next
 * payment answers, and the test marks the order paid on the server as the payment service would.
 * Order state and red packet balance are then read back from the server.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.goods.GoodsJobTest;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonObject;
import com.zenvirix.hhsoftsdkkit.third.alipay.HHSoftAlipayTools;
import com.zenvirix.hhsoftsdkkit.third.wechat.HHSoftWeChatTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** J17: pay a placed goods order on the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    @Test
    public void weChatPayThatSucceedsShowsPaySuccessAndTheOrderWaitsForPickup() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // Two units of goods 102, picked up, with no free-order draw; the screen must ask 9.00.
        Intent intent = OrderRun.checkout(main, "102", 2, false);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("9.00", ((android.widget.TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());

        pay.findViewById(R.id.tv_pay_wechat).performClick();
        // The result is set after WeChat is chosen and before pay is tapped, so the next WeChat
        // payment answers 1.
        HHSoftWeChatTools.setNextPayResult(1);
        pay.findViewById(R.id.ll_pay).performClick();
        AppRun.idleUntil(pay::isFinishing);
        // The app only learns of the result from the SDK, so the server's paid mark is set here;
        // true means the mark was made.
        assertTrue(AppRun.server().markPaid(intent.getStringExtra("order_sn")));   // WeChat tells the server

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.visibleText(success).contains("9.00"));
        JsonObject order = OrderRun.newestOrder();
        // A paid pickup order holds state 8 with the name 待自提.
        assertEquals("8", order.get("orderState").getAsString());
        assertEquals("待自提", order.get("orderStateName").getAsString());
    }

    @Test
    public void thirdPartyPayAnswersUnpaidAndTheOrderStaysUnpaid() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, OrderRun.checkout(main, "102", 1, false)).setup().get();

        pay.findViewById(R.id.tv_pay_ali).performClick();
        // No Alipay result was set, and the screen must answer with the failed tip toast and stay
        // open.
        pay.findViewById(R.id.ll_pay).performClick();
        AppRun.idleUntil(() -> pay.getString(R.string.recharge_failed_tip).equals(OrderRun.toast()));
        assertFalse(pay.isFinishing());
        // The server still holds state 1 for the order.
        assertEquals("1", OrderRun.newestOrder().get("orderState").getAsString());
    }

    @Test
    public void freeOrderPartIsPaidFromTheRedPacketAndTheRestThroughAlipay() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        BigDecimal red = redPacket();
        Intent intent = OrderRun.checkout(main, "102", 2, true);
        // Joining the draw puts 1.00 in orderJoinFreeAmount, the share the red packet pays.
        assertEquals("1.00", intent.getStringExtra("orderJoinFreeAmount"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The red packet amount loads asynchronously, and the check waits for it on its own line
        // before it is used.
        AppRun.idleUntil(() -> AppRun.visibleText(pay).contains("1.0\n"));

        pay.findViewById(R.id.ll_red_packge).performClick();
        // With the red packet chosen, the price shown still reads 9.00.
        assertEquals("9.00", ((android.widget.TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        pay.findViewById(R.id.ll_pay).performClick();
        // The red packet alone does not cover the order, so paying with no second method is
        // refused with a toast.
        assertEquals(pay.getString(R.string.choose_pay_method_other), OrderRun.toast());

        pay.findViewById(R.id.tv_pay_ali).performClick();
        HHSoftAlipayTools.setNextPayResult(1);
        pay.findViewById(R.id.ll_pay).performClick();
        AppRun.idleUntil(pay::isFinishing);
        assertTrue(AppRun.server().markPaid(intent.getStringExtra("order_sn")));   // Alipay tells the server
        // The red packet balance must fall by exactly the 1.00 share.
        assertEquals(red.subtract(BigDecimal.ONE), redPacket());
        assertEquals("8", OrderRun.newestOrder().get("orderState").getAsString());
    }

    @Test
    public void anOrderTheRedPacketCoversIsPaidWithThePayPasswordAndShowsPaySuccess() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // At price 0.00 the red packet share is the only amount left to pay.
        AppRun.server().setGoodsPrice("102", "0.00");   // given away: the order costs only what the red packet pays
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, OrderRun.checkout(main, "102", 1, true)).setup().get();
        // The red packet field loads asynchronously; waiting for it keeps the price check below
        // from reading an unloaded screen.
        AppRun.idleUntil(() -> "0.0".contentEquals(((TextView) pay.findViewById(R.id.tv_red_ball_price)).getText()));

        pay.findViewById(R.id.ll_red_packge).performClick();
        assertEquals("0.00", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        pay.findViewById(R.id.ll_pay).performClick();
        // The password pad sits in the top window, and tapping each of its six keys once fills the
        // six places and submits.
        for (int key : new int[] {R.id.tv_psw_1, R.id.tv_psw_2, R.id.tv_psw_3, R.id.tv_psw_4, R.id.tv_psw_5, R.id.tv_psw_6}) {
            GoodsJobTest.inTopWindow(key).performClick();
        }
        AppRun.idleUntil(pay::isFinishing);
        // The success screen must be the activity the payment screen started.
        AppRun.follow(pay, PaySuccessActivity.class);
        assertEquals("8", OrderRun.newestOrder().get("orderState").getAsString());
    }

    private static BigDecimal redPacket() {
        // The amount is parsed as a BigDecimal so the before and after values compare exactly.
        // BigDecimal.equals also compares scale, so both readings must come back in the same
        // decimal format: 5.00 minus 1 is 4.00, which matches a server 4.00 but not a 4.0.
        return new BigDecimal(OrderRun.result("userpaydetail").getAsJsonObject().get("registerRedAmount").getAsString());
    }
}
