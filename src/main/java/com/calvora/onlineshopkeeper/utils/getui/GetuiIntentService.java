/*
 * Receives Getui push callbacks and turns each transmitted message into either a jump to the
 * login-conflict screen or a system notification. The SDK hands the device's client id to
 * onReceiveClientId, which stores it in shared preferences. It hands raw payload bytes to
 * onReceiveMessageData, which parses the outer JSON and the JSON string nested under "payload",
 * then passes the type and fields to showNotification. showNotification picks the target activity
 * by type, wraps it in a PendingIntent and posts the notification, through a channel on Android O
 * and later. The remaining callbacks do nothing.
 */
package com.calvora.onlineshopkeeper.utils.getui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicDistributionDetailActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicListActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserWebViewHelperActivity;
import com.calvora.onlineshopkeeper.activity.user.order.MyOrderListActivity;
import com.calvora.onlineshopkeeper.activity.user.order.UserOrderInfoActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.base.ConflictLoginActivity;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.LogUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import app.constants.PreferenceKeys;
import app.kit.utils.NumberUtils;
import app.kit.utils.SpUtils;

import org.json.JSONObject;

public class GetuiIntentService extends GTIntentService {
    public GetuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.log("GetuiIntentService", "onReceiveServicePid==");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.log("GetuiIntentService", "onReceiveClientId==" + clientid);
        // Empty ids are skipped, so a client id stored earlier stays in preferences.
        if (!TextUtils.isEmpty(clientid)) {
            SpUtils.saveValue(context, PreferenceKeys.clientId, clientid);
            UserSessionUtils.isLoggedIn(context);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtils.log("GetuiIntentService", "onReceiveMessageData==" + msg);

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        if (payload != null) {
            try {
                // new String(byte[]) decodes with the platform default charset.
                String data = new String(payload);
                Log.i("GetuiIntentService", "data==" + data);
                // Expected shape: an outer object with "title", "content" and a "payload" string
                // that itself holds JSON. For example,
                // {"title":"t","content":"c","payload":"{\"type\":\"19\",\"logoid\":\"88\",\"id\":\"1\",\"info_url\":\"\"}"}
                // leads to a notification that opens the detail of order 88.
                JSONObject jsonObject = new JSONObject(data);
                JSONObject jsonObject1 = new JSONObject(jsonObject.optString("payload").toString());
                Log.i("GetuiIntentService", "onReceiveMessageData: " + jsonObject1);
                // opt returns null for a missing key, so toString throws and the catch below drops
                // the whole message with no notification. The same holds for every field read in
                // the else branch.
                String type = jsonObject1.opt("type").toString();
                Log.i("GetuiIntentService", "onReceiveMessageData:type==== " + type);
                //判断登录是否被挤占
                if ("-1".equals(type)) {
                    Intent mIntent = new Intent(context, ConflictLoginActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                } else {
                    // Title and content come from the outer object, the other fields from the
                    // nested payload.
                    String title = jsonObject.opt("title").toString();
                    String content = jsonObject.opt("content").toString();
                    String id = jsonObject1.opt("id").toString();
                    String logoid = jsonObject1.opt("logoid").toString();
                    String info_url = jsonObject1.opt("info_url").toString();
                    showNotification(context, type, id, logoid, title, content, info_url, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * Chooses the activity to open from the message type, then posts the notification. logoid
     * carries the order or distribution id that the detail screens need.
     */
    private void showNotification(Context context, String type2, String id, String logoid, String explainTitle,
                                  String content, String info_url, String pushWebViewUrl) {
        Intent intent = null;
        switch (type2) {
            //注销
            case "-1":
                // Logs the user out and restarts MainActivity in a fresh task, clearing the
                // existing back stack.
                UserSessionUtils.logout(context, null, null);
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                break;
            case "1":
            case "4":
                // A logoid of "0" means no specific order, so the order list opens. Any other
                // value is passed as orderID, e.g. "88" opens order 88.
                if ("0".equals(logoid)) {
                    intent = new Intent(context, MyOrderListActivity.class);
                } else {
                    intent = new Intent(context, UserOrderInfoActivity.class);
                    intent.putExtra("orderID", logoid);
                }
                break;
            case "9":
            case "13":
            case "14":
            case "15":
            case "16":
            case "17":
            case "18":
                intent = new Intent(context, MyOrderListActivity.class);
                break;
            case "19":
                intent = new Intent(context, UserOrderInfoActivity.class);
                intent.putExtra("orderID", logoid);
                break;
            case "6":
            case "7":
            case "8":
            case "10":
                intent = new Intent(context, UserPublicListActivity.class);
                break;
            case "20":
                intent = new Intent(context, UserPublicDistributionDetailActivity.class);
                intent.putExtra("distribution_id", logoid);
                break;
            default:
                // Unknown types open UserWebViewHelperActivity immediately with the message
                // content, and the same intent is then reused for the notification.
                intent = new Intent(context, UserWebViewHelperActivity.class);
                intent.putExtra("explainTittle", getString(R.string.system_message));
                intent.putExtra("content", content);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

        }
        // An activity launched through a notification's PendingIntent has no calling activity, so
        // it is started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT means notifications that open the same activity
        // share one PendingIntent, and its extras are replaced by the newest message's.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Android O and later require a channel; both branches use the channel id
        // "onlineshopkeeper".
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "onlineshopkeeper");
            mBuilder.setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(
                            context.getResources(),
                            R.mipmap.logo))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(content)
                    .setAutoCancel(true).setContentIntent(contentIntent).setPriority(2);

            // Creating a channel whose id already exists does not add a second one. It has to
            // exist before notify, or the notification is not shown on O and later.
            NotificationChannel mChannel = new NotificationChannel("onlineshopkeeper", getString(R.string.hint_notice), NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
            // The numeric type serves as notification id, so a new message of type 19 replaces an
            // earlier type-19 notification while other types stay visible.
            int notifyId = NumberUtils.toInt(type2, 0);
            mNotificationManager.notify(notifyId, mBuilder.build());
        } else {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "onlineshopkeeper");
            // Only this branch shows the message title; the O branch above shows the app name
            // instead.
            mBuilder.setAutoCancel(true).setContentTitle(explainTitle)
                    .setContentText(content)
                    .setContentIntent(contentIntent).setTicker(getString(R.string.hint_new_msg))
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(
                            context.getResources(),
                            R.mipmap.logo))
                    .setWhen(System.currentTimeMillis());
            // Low priority here, against the maximum (2) set on the O path.
            mBuilder.setPriority(-1);
            // A fixed id of 1 means each new notification replaces the previous one below Android
            // O.
            mNotificationManager.notify(1, mBuilder.build());
        }
    }

}
