/*
 * Wraps one RechargeWXRe object, with status and msg beside it.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class RechargeWXBaseRe implements Serializable {

    /**
     * status : 1
     * msg : 成功
     */

    public int status;
    public String msg;
    public RechargeWXRe result;
}
