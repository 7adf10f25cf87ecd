// Stand-in for the Baidu map SDK's BaiduMap: keeps the map state and reports its changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import android.os.Handler;
import android.os.Looper;

/**
 * 地图控制器。保存中心点、缩放级别和我的位置；每次改变地图状态后在主线程依次回调
 * 状态改变开始、改变中、改变结束。
 */
public class BaiduMap {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    // 与 SDK 相同，地图初始中心为北京（天安门）
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12.0f);
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private boolean destroyed;

    BaiduMap() {
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Applies the change at once, with the same callbacks as setMapStatus; the real map
        // animates the move.
        changeStatus(update);
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    void destroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (destroyed || update == null) {
            return;
        }
        mapStatus = update.applyTo(mapStatus);
        final MapStatus status = mapStatus;
        main.post(() -> {
            OnMapStatusChangeListener l = statusListener;
            if (destroyed || l == null) {
                return;
            }
            l.onMapStatusChangeStart(status);
            // Sends a single onMapStatusChange with the final status, where the real map reports
            // it repeatedly during an animated move.
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        });
    }
}
