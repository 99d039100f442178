/*
 * Serializable holder for one order's details: start and end places as text, a driver phone, an
 * integer order_id, the isIng flag and the start point as double coordinates.
 */
package com.fenretix.tjdaijia.bean;

import java.io.Serializable;

public class ArrangeDriverNeedInfo implements Serializable {
    public boolean isIng;
    public String startLocation;
    public String endLocation;
    public String driverPhone;
    public int order_id;
    public double startLat;
    public double startLng;
}
