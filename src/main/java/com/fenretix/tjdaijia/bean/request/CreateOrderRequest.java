/*
 * Serializable request body for creating an order: user code, remark, start and end addresses with
 * their coordinates, and the integer isMoreForth and ridersCount fields. The coordinates are
 * strings, so callers holding map doubles convert them to text before filling them in.
 */
package com.fenretix.tjdaijia.bean.request;

import java.io.Serializable;

public class CreateOrderRequest implements Serializable{
    public String cusRemark;
    /**
     * isMoreForth : 1
     * ridersCount : 1
     */

    public String startAddressLng;
    public String userCode;
    public int isMoreForth;
    public String endAddressLng;
    public String startAddress;
    public String endAddress;
    public String startAddressLat;
    public String endAddressLat;
    public int ridersCount;
}
