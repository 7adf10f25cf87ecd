// Stand-in for the Baidu location SDK's LocationClient: reports the location that the run sets.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端。设备位置由运行方通过 {@link #setLocation(BDLocation)} 设定；
 * start() 在主线程回调一次当前位置，未设定位置时回调一次失败结果（类型 62，无城市）。
 * 开启自动回调模式的客户端在运行中会收到之后设定的新位置。
 */
public class LocationClient {
    /**
     * 定位失败的类型
     */
    private static final int TYPE_FAILED = 62;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<LocationClient> RUNNING = new ArrayList<>();
    private static BDLocation current;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is ignored here; the real client uses it to reach the location service.
     */
    public LocationClient(Context context) {
    }

    /**
     * 设定设备当前位置；null 表示无法定位
     */
    public static void setLocation(BDLocation location) {
        List<LocationClient> notify = new ArrayList<>();
        synchronized (RUNNING) {
            current = location;
            for (LocationClient client : RUNNING) {
                if (client.option.autoNotify) {
                    notify.add(client);
                }
            }
        }
        for (LocationClient client : notify) {
            client.postFix();
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (RUNNING) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        synchronized (RUNNING) {
            if (started) {
                return;
            }
            started = true;
            RUNNING.add(this);
        }
        postFix();
    }

    public void stop() {
        synchronized (RUNNING) {
            started = false;
            RUNNING.remove(this);
        }
    }

    /**
     * Each call posts one fix. scanSpan is never read, so a started client gets no periodic fixes,
     * unlike the real one with a span of at least 1000 ms.
     */
    private void postFix() {
        MAIN.post(() -> {
            BDLocation fix;
            List<BDAbstractLocationListener> targets;
            synchronized (RUNNING) {
                if (!started) {
                    return;
                }
                fix = current;
                targets = new ArrayList<>(listeners);
            }
            if (fix == null) {
                fix = new BDLocation();
                fix.setLocType(TYPE_FAILED);
            }
            for (BDAbstractLocationListener listener : targets) {
                listener.onReceiveLocation(fix);
            }
        });
    }
}
