// Stand-in for the Baidu map SDK (map renderer): not the real SDK.
// Keeps the application context so that BitmapDescriptorFactory.fromResource can decode resources.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
