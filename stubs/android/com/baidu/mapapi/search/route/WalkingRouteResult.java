// Stand-in for the Baidu map SDK's WalkingRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> routeLines;

    WalkingRouteResult(List<WalkingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }

    /**
     * 起终点有歧义时的建议地址；替身的起终点是坐标，没有歧义，总为空
     */
    public List<PoiInfo> getSuggestAddrInfo() {
        return new ArrayList<>();
    }
}
