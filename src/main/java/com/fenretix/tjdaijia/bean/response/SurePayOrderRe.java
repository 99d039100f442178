/*
 * Reply with a status, a msg and a result kept as a plain string.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class SurePayOrderRe implements Serializable {

    /**
     * status : 1
     * msg : 消费完成，请及时完成金额支付
     */

    public int status;
    public String msg;
    public String result;
}
