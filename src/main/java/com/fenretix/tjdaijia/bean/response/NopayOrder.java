/*
 * Reply with a status, a NopayOrderInfo result, and userMoney placed beside result rather than
 * inside it.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class NopayOrder implements Serializable {
    /**
     * status : 1
     * result : {"memo":"无","state":1,"pay_amount":0,"amount":0,"orderSn":"VV232507","waitTime":"0","driverId":3,"userId":353,"money":5000,"orderId":32,"distance":0,"endAddress":"卓大","startAddress":"深圳市罗湖区嘉宾路","createTime":"2015-12-29 13:48:14","endTime":"2015-12-29 14:00:59"}
     * userMoney : 0
     */

    public int status;
    public NopayOrderInfo result;
    /**
     * Read from the top level of the reply, next to status; the sample gives 0.
     */
    public int userMoney;
}
