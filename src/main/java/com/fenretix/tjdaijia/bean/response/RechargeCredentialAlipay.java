/*
 * Holds a single orderInfo string.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class RechargeCredentialAlipay implements Serializable {

    public String orderInfo;
}
