// Stand-in for the Baidu location SDK's LocationClientOption (the client's settings).
package com.baidu.location;

/**
 * 定位参数。替身只按 scanSpan 与自动回调模式工作，其余参数照存。
 */
public class LocationClientOption {
    public static final int NetWorkFirst = 2;

    /**
     * Only Hight_Accuracy exists here; the real enum also has Battery_Saving and Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean needLocationPoiList;
    int priority;
    boolean needAddress;
    boolean needLocationDescribe;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean needDeviceDirect;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean needAltitude;
    /**
     * 自动回调模式：位置变化时通知正在运行的客户端
     */
    boolean autoNotify;
    int autoNotifyMinTimeMs;
    int autoNotifyMinDistance;
    int autoNotifySensitivity;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.needLocationPoiList = need;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.needLocationDescribe = need;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setNeedDeviceDirect(boolean need) {
        this.needDeviceDirect = need;
    }

    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        this.ignoreCacheException = ignore;
    }

    public void setIsNeedAltitude(boolean need) {
        this.needAltitude = need;
    }

    public void setOpenAutoNotifyMode() {
        autoNotify = true;
    }

    /**
     * The three thresholds are only stored: every setLocation call notifies, whereas the real mode
     * reports only when the time, distance and sensitivity limits allow.
     */
    public void setOpenAutoNotifyMode(int minTimeMs, int minDistance, int sensitivity) {
        autoNotify = true;
        autoNotifyMinTimeMs = minTimeMs;
        autoNotifyMinDistance = minDistance;
        autoNotifySensitivity = sensitivity;
    }
}
