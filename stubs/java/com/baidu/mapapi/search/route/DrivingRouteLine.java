// Stand-in for the Baidu search SDK (Baidu's search servers): not the real SDK.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    final int distance;

    DrivingRouteLine(int distance) {
        this.distance = distance;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
