/*
 * One entry with an integer star and driverId, lng and lat as strings, and a headImg string.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class NearDriverRe implements Serializable{

    /**
     * star : 0
     * lng : 114.299843
     * driverId : 0
     * lat : 23.117724
     */

    public int star;
    /**
     * Absent from the sample. If nothing assigns it, it stays null, so code that displays it must
     * allow for that.
     */
    public String headImg;
    public String lng;
    public int driverId;
    public String lat;
}
