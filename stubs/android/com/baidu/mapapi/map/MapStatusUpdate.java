// Stand-in for the Baidu map SDK's MapStatusUpdate (a change of the map's centre and/or zoom).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus old) {
        return new MapStatus(target != null ? target : old.target, Float.isNaN(zoom) ? old.zoom : zoom);
    }
}
