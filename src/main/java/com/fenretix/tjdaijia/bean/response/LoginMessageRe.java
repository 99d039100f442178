package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class LoginMessageRe implements Serializable {

    /**
     * status : 1
     * msg : 发送成功
     * result : {"msg":["发送成功"],"smstype":1}
     */

    public int status;
    public String msg;
    /**
     * result is declared as a String even though the sample shows a structured value.
     */
    public String result;
}
