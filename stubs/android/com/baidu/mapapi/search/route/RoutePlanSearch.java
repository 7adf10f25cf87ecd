// Stand-in for the Baidu map SDK's RoutePlanSearch: a walking route is the straight line between the two points.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划。没有路网数据：步行路线取起终点间的直线，长度为球面距离（米，四舍五入）。
 * 缺起点或终点时 error 为 RESULT_NOT_FOUND。结果在主线程回调；
 * 请求发出后 destroy() 不会取消已发出的请求。
 */
public class RoutePlanSearch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final OnGetRoutePlanResultListener l = listener;
        if (option == null) {
            return false;
        }
        List<WalkingRouteLine> lines = new ArrayList<>();
        final WalkingRouteResult result;
        if (option.from == null || option.to == null
                || option.from.getLocation() == null || option.to.getLocation() == null) {
            result = new WalkingRouteResult(null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            int metres = (int) Math.round(Places.distance(option.from.getLocation(), option.to.getLocation()));
            // The line holds only its two ends and its length, while the Baidu SDK plans along the
            // road network and its route lines also carry walking steps.
            lines.add(new WalkingRouteLine(option.from, option.to, metres));
            result = new WalkingRouteResult(lines);
        }
        if (l != null) {
            MAIN.post(() -> l.onGetWalkingRouteResult(result));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
