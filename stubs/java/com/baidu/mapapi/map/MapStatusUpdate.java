// Stand-in for the Baidu map SDK (map renderer): not the real SDK.
// A change of map status: a new status (keeping the centre if it names none) or a new centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng center;

    MapStatusUpdate(MapStatus status, LatLng center) {
        this.status = status;
        this.center = center;
    }

    MapStatus apply(MapStatus current) {
        if (status != null) {
            return new MapStatus(status.zoom, status.target != null ? status.target : current.target);
        }
        return new MapStatus(current.zoom, center);
    }
}
