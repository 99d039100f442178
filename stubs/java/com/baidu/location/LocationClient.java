// Stand-in for the Baidu location SDK (the location device): not the real SDK.
// The device's position is the system property "bd.location" = "lat,lng" (read at start(); default
// near 水上公园, 天津), and "bd.locType" its kind of fix (default TypeNetWorkLocation; 61 is a satellite
// fix). start() posts one fix to the main looper, with the address and city of
// the nearest gazetteer place; a client stopped before then delivers nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final float RADIUS = 40f;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    // The fix does not depend on the options.
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        String[] position = System.getProperty("bd.location", "39.0913,117.1636").split(",");
        LatLng point = new LatLng(Double.parseDouble(position[0].trim()), Double.parseDouble(position[1].trim()));
        PoiInfo place = Gazetteer.nearest(point);
        final BDLocation fix = new BDLocation(Integer.getInteger("bd.locType", BDLocation.TypeNetWorkLocation), point.latitude, point.longitude,
                place.address, place.city + "市", RADIUS);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
