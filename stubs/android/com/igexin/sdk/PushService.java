// Stand-in for the Getui push SDK's PushService (the service that keeps the push connection).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送连接服务。没有个推服务器，这里不建立连接；消息由 {@link PushManager#deliverMessage} 送达。
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
