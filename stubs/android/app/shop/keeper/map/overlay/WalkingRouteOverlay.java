// Stand-in for the Baidu map SDK's walking-route overlay helper (draws a route on a BaiduMap).
package app.shop.keeper.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * 步行路线覆盖物。替身的地图是纯色视图，路线不画出来；zoomToSpan 把地图中心移到起终点的中点。
 */
public class WalkingRouteOverlay {
    private final BaiduMap baiduMap;
    private WalkingRouteLine routeLine;
    private boolean added;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(WalkingRouteLine line) {
        routeLine = line;
    }

    public void addToMap() {
        added = routeLine != null;
    }

    public void zoomToSpan() {
        if (!added || baiduMap == null) {
            return;
        }
        LatLng start = routeLine.getStarting().getLocation();
        LatLng end = routeLine.getTerminal().getLocation();
        LatLng middle = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        // The zoom stays as it was, unlike the real helper, which fits the whole route in view.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(middle));
    }
}
