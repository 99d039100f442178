/*
 * Wraps the ComfirmOrderRe price breakdown under an integer status. Sample keys such as odriver
 * and orderId have no matching field in ComfirmOrderRe, so their values have nowhere to land when
 * the reply is mapped by field name.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class ComfirmOrderBaseRe implements Serializable {
    /**
     * status : 1
     * result : {"pay_amount":110000,"amount":0,"user_premium":10000,"odriver":"0","kilo":"11.17","minu":22,"orderId":41,"wait":"3","starting_price":2000,"kilo_price":2000,"minu_price":100,"sum_price":125000,"morthenForth_price":5000,"wait_price":10000,"reduction":100}
     */


    public int status;
    public ComfirmOrderRe result;

}
