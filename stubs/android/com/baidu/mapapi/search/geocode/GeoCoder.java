// Stand-in for the Baidu map SDK's GeoCoder: reverse geocoding answers from the places the run sets.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 逆地址解析：返回 {@link Places} 中位于半径内的地点（由近及远，分页），结果在主线程回调。
 * 请求发出后 destroy() 不会取消已发出的请求。
 */
public class GeoCoder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        if (option == null || option.location == null) {
            return false;
        }
        // Places come only from the Places the run sets, not from Baidu's online service, and even
        // an empty page keeps NO_ERROR.
        List<PoiInfo> pois = Places.page(Places.near(option.location, option.radius),
                option.pageNum, option.pageSize);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(pois);
        if (l != null) {
            MAIN.post(() -> l.onGetReverseGeoCodeResult(result));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
