/*
 * Wraps one LoginSuccessRe under an integer status.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class LoginSuccessBaseRe implements Serializable {
    /**
     * status : 1
     * result : {"userId":17,"nickName":"dddd2","headImg":"aaa,a,aa,"}
     */


    public int status;
    public LoginSuccessRe result;
}
