/*
 * Covers the system message centre and push messages. The first test opens the message list from
 * the centre's badge, reads one message by tapping it and deletes another by long press, checking
 * each change against the test server's list and unread count, which message reads. The second
 * test hands push payloads straight to the push manager's delivery entry through push, then checks
 * the notifications posted or the screen started.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicListActivity;
import com.calvora.onlineshopkeeper.activity.user.order.MyOrderListActivity;
import com.calvora.onlineshopkeeper.base.ConflictLoginActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonArray;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageJobTest {

    @Test
    public void messagesAreReadAndDeletedFromTheCentre() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idleFor(100);
        // Waits for the unread badge to show, which happens once the count has loaded.
        AppRun.idleUntil(() -> main.findViewById(R.id.tv_center_news_count).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.fl_center_news).performClick();
        SystemMsgListActivity messages = AppRun.follow(main, SystemMsgListActivity.class);
        // The list loads asynchronously, and this text appearing shows that the rows are filled.
        AppRun.idleUntil(() -> AppRun.visibleText(messages).contains("已备好"));

        // tapping the unread order message marks it read and opens the orders
        AppRun.clickRow(messages, 0);
        AppRun.followWhenStarted(messages, MyOrderListActivity.class);
        // The server must now hold state "2" for the first message and report an unread count of
        // "0".
        assertEquals("2", message(0).get("state").getAsString());
        assertEquals("0", AppRun.serverCall("GET", "systemcount").getAsJsonObject("result").get("systemCount").getAsString());

        // a long press deletes the pressed message
        ListView list = AppRun.findView(messages, ListView.class);
        // List positions count header views, so this is the second message row: with no headers it
        // is position 1.
        int position = list.getHeaderViewsCount() + 1;
        // The long-click listener is called directly with the child view at that position, the
        // same arguments a real long press would pass.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        AppRun.confirmDialog();
        // The deletion is confirmed in a dialog, and the pressed message's text leaving the screen
        // shows that the list has refreshed.
        AppRun.idleUntil(() -> !AppRun.visibleText(messages).contains("新人红包"));
        // The server's first page of 20 must keep "订单待自提" and no longer contain "注册成功".
        JsonArray left = AppRun.serverCall("GET", "systemmessagelist", "page", "1", "page_size", "20").getAsJsonArray("result");
        assertTrue(left.toString().contains("订单待自提"));
        assertFalse(left.toString().contains("注册成功"));
    }

    @Test
    public void pushMessagesNotifyOrReportAConflictingLogin() {
        AppRun.start();
        Application app = RuntimeEnvironment.getApplication();
        // The payload is a JSON string nested inside the message JSON, so its quotes are escaped
        // twice.
        push(app, "{\"title\":\"配送通知\",\"content\":\"骑手已接单\",\"payload\":\"{\\\"type\\\":\\\"20\\\",\\\"id\\\":\\\"1\\\",\\\"logoid\\\":\\\"1001\\\",\\\"info_url\\\":\\\"\\\"}\"}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, and it is looked up under id 20, the same as the
        // payload's type.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("骑手已接单", shadowOf(shadowOf(notifications).getNotification(20)).getContentText().toString());

        // an errand push (types 6, 7, 8, 10) opens the errand orders, as its system message does
        push(app, "{\"title\":\"跑腿通知\",\"content\":\"您的跑腿订单已送达\",\"payload\":\"{\\\"type\\\":\\\"7\\\",\\\"id\\\":\\\"2\\\",\\\"logoid\\\":\\\"0\\\",\\\"info_url\\\":\\\"\\\"}\"}");
        // Here too the notification id follows the payload type, this time 7.
        android.app.Notification errand = shadowOf(notifications).getNotification(7);
        assertEquals("您的跑腿订单已送达", shadowOf(errand).getContentText().toString());
        assertEquals(UserPublicListActivity.class.getName(), shadowOf(errand.contentIntent).getSavedIntent().getComponent().getClassName());

        // Type "-1" is expected to start ConflictLoginActivity from the application, rather than a
        // notification.
        push(app, "{\"title\":\"下线通知\",\"content\":\"账号在其他设备登录\",\"payload\":\"{\\\"type\\\":\\\"-1\\\"}\"}");
        Intent conflict = shadowOf(app).getNextStartedActivity();
        assertEquals(ConflictLoginActivity.class.getName(), conflict.getComponent().getClassName());
    }

    /**
     * Wraps the JSON as UTF-8 bytes in a transmit message with fixed ids, addressed to this app's
     * package, and delivers it as if it had come from the push service.
     */
    private static void push(Application app, String json) {
        PushManager.getInstance().deliverMessage(app, new GTTransmitMessage("app", "task", "msg",
                json.getBytes(StandardCharsets.UTF_8), app.getPackageName(), "cid"));
    }

    /**
     * Reads the server's first page of 20 system messages each time it is called and returns the
     * one at index; Gson throws if the page has fewer entries.
     */
    private static com.google.gson.JsonObject message(int index) {
        return AppRun.serverCall("GET", "systemmessagelist", "page", "1", "page_size", "20").getAsJsonArray("result")
                .get(index).getAsJsonObject();
    }
}
