/*
 * Credential holder with an object type string and a wx sub-object.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class RechargeWXCredential implements Serializable {
    /**
     * object : credential
     */

    public String object;
    public RechargeCredentialWX wx;
}
