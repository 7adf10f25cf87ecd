// Stand-in for the Baidu map SDK's UiSettings (gesture switches).
package com.baidu.mapapi.map;

public class UiSettings {
    boolean rotateGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
