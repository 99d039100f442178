// Stand-in for the Baidu search SDK (Baidu's search servers): not the real SDK. One place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String city;
    public String name;
    public String address;
    public LatLng location;
}
