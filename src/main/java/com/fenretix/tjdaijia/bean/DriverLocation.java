/*
 * Serializable holder for two Baidu map LatLng values, each a full point with its own latitude and
 * longitude.
 */
package com.fenretix.tjdaijia.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class DriverLocation implements Serializable {
    public LatLng lng;
    public LatLng lat;
}
