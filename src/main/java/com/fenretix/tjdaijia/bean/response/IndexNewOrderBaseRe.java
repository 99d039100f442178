/*
 * Wraps a single IndexNewOrderRe under an integer status.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class IndexNewOrderBaseRe implements Serializable {

    /**
     * status : 1
     * result : {"endAddressLng":"114.081727","orderId":224,"startAddress":"福田区深圳市南山区深南大道笋岗立交桥","endAddress":"福田区卓大商城负一层电梯口","startAddressLat":"22.544022","distance":0.19,"endAddressLat":"22.5464229999","createTime":"2015-11-08 12:09:15","state":1,"money":20,"startAddressLng":"114.075194"}
     */


    public int status;
    /**
     * The state codes and the meaning of money are listed on IndexNewOrderRe. Its coordinates
     * arrive as strings, while distance is a double.
     */
    public IndexNewOrderRe result;

}
