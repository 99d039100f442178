/*
 * Reply with an integer status and a msg string.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class NicknameBaseRe implements Serializable {

    /**
     * status : 1
     * msg : 昵称设置成功
     */

    public int status;
    public String msg;
}
