// Stand-in for the Baidu search SDK (Baidu's search servers): not the real SDK.
// A driving plan is one route line as long as the great-circle distance between its ends,
// posted to the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Gazetteer;

import java.util.Collections;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        int metres = (int) Math.round(Gazetteer.distance(option.from.location, option.to.location));
        result.routeLines = Collections.singletonList(new DrivingRouteLine(metres));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }

    /** Releases the search: plans not yet answered are dropped. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
