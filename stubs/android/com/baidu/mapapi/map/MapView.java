// Stand-in for the Baidu map SDK's MapView: a plain view holding a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * 地图视图。没有地图引擎，显示为一块纯色区域；地图状态在 {@link #getMap()} 中。
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE6, 0xEE, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing here, unlike the SDK's MapView, which resumes map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }
}
