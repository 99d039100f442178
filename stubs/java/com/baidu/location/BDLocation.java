// Stand-in for the Baidu location SDK (the location device): not the real SDK.
// One location fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String city;
    private final float radius;

    BDLocation(int locType, double latitude, double longitude, String addrStr, String city, float radius) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** The city with its 市, e.g. "天津市". */
    public String getCity() {
        return city;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }
}
