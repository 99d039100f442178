/*
 * Serializable request body that holds a payment channel and an amount, both set through the
 * constructor.
 */
package com.fenretix.tjdaijia.bean.request;

import java.io.Serializable;

public class PayRequest implements Serializable{


    /**
     * channel : alipay
     * amount : 2000
     */

    String channel;
    /**
     * Both fields are package-private and have no setters, so code outside this package can only
     * supply them through the constructor.
     */
    String amount;

    public PayRequest(String channel, String amount) {
        this.channel = channel;
        this.amount = amount;
    }
}
