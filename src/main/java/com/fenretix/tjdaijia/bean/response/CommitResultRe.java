/*
 * Reply with an integer status and a msg string, and nothing else.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class CommitResultRe implements Serializable {

    /**
     * status : 1
     * msg : 成功
     */

    public int status;
    public String msg;
}
