/*
 * Reply with an integer status and a msg string.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class ResponseInfo implements Serializable {

    /**
     * status :
     * msg :
     */

    public int status;
    public String msg;
}
