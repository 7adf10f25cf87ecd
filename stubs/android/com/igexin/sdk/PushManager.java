// Stand-in for the Getui push SDK's PushManager: keeps the registered services and hands messages to the intent service.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 推送管理。没有个推服务器：初始化只记下服务类，透传消息由运行方通过
 * {@link #deliverMessage(Context, GTTransmitMessage)} 交给应用注册的 GTIntentService。
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> pushService) {
        // Only the class is kept, so nothing is started and onReceiveClientId is never called,
        // whereas the Getui SDK starts its service and reports a client id there.
        pushServiceClass = pushService;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        intentServiceClass = intentService;
    }

    /**
     * 消息回执。没有服务器可报，初始化后视为成功。
     */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return pushServiceClass != null && taskId != null && messageId != null;
    }

    /**
     * 把一条透传消息交给注册的 GTIntentService 的一个新实例（在调用线程上执行）。
     *
     * @return 处理消息的实例
     */
    public GTIntentService deliverMessage(Context context, GTTransmitMessage msg) {
        Class<? extends GTIntentService> cls;
        synchronized (this) {
            cls = intentServiceClass;
        }
        if (cls == null) {
            throw new IllegalStateException("no push intent service registered");
        }
        GTIntentService service;
        try {
            service = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
        service.attach(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        service.onCreate();
        try {
            service.onReceiveMessageData(context, msg);
        } finally {
            service.onDestroy();
        }
        return service;
    }
}
