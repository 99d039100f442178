/*
 * Refunds part of a charge object: an object type string, a url, a hasMore flag and a data list of
 * integers, mirroring the refunds entry in the RechargeRe sample.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;
import java.util.List;

public class RechargeRefundsRe implements Serializable {
    /**
     * object : list
     * url : /v1/charges/ch_m5Snr9703C448CCrzDHObHWP/refunds
     * hasMore : false
     * data : []
     */

    public String object;
    public String url;
    public boolean hasMore;
    public List<Integer> data;

}
