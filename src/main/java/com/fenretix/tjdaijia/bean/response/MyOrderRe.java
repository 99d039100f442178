/*
 * One order entry: start and end addresses, creation time and driver code as strings, and an
 * integer state.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class MyOrderRe implements Serializable {

    /**
     * endAddress : 132
     * createTime : 0000-00-00 00:00:00
     * driverCode : DA782648
     * startAddress : qwrwqerqwe
     * state : 1
     */

    public String endAddress;
    /**
     * Kept as a string, so a placeholder such as the sample's all-zero time passes through without
     * any date parsing.
     */
    public String createTime;
    public String driverCode;
    public String startAddress;
    public int state;
}
