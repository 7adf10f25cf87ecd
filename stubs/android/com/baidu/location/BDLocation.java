// Stand-in for the Baidu location SDK's BDLocation (one location fix).
package com.baidu.location;

/**
 * 一次定位结果。定位类型 61、161、65、66 为成功，其它（如 62）为失败。
 * 运行方用 setter 组装后交给 {@link LocationClient#setLocation(BDLocation)}。
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String city;
    private int locType;
    private float radius;
    private float direction;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }
}
