// Stand-in for the Getui push SDK's GTIntentService (the app's receiver of push callbacks).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 接收推送回调的服务。{@link PushManager} 为每条消息建一个新实例并调用对应的回调。
 */
public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 以 context 为底层上下文，使 startActivity、getString 等可用
     */
    void attach(Context context) {
        // The system normally attaches the context when it creates a service, but PushManager
        // builds instances by constructor, so this call supplies it.
        attachBaseContext(context);
    }
}
