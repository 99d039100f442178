/*
 * Holds a named place with its address and its Lng and Lat coordinates as doubles.
 */
package com.fenretix.tjdaijia.bean;

public class SearchLocationInfo {
    public String name;
    public String address;
    public double Lng;
    public double Lat;
}
