/*
 * Order creation reply whose result is a bare int, not an object, as the sample shows.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class CreateOrderBaseRe implements Serializable {

    /**
     * status : 1
     * msg : 生成订单成功
     * result : 1
     */

    public int status;
    public String msg;
    public int result;
}
