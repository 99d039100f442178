/*
 * Credential holder with an object type string and an alipay sub-object.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class RechargeCredential implements Serializable {
    /**
     * object : credential
     */

    public String object;
    public RechargeCredentialAlipay alipay;
}
