/*
 * Reply with a top-level status and msg, plus a nested result holding a list of msg strings and an
 * integer smstype.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;
import java.util.List;

public class LoginMessageRe implements Serializable {

    /**
     * status : 1
     * msg : 发送成功
     * result : {"msg":["发送成功"],"smstype":1}
     */

    public int status;
    public String msg;
    public ResultBean result;

    /**
     * Static, so the nested bean can be created without an enclosing LoginMessageRe instance; an
     * inner class would need one.
     */
    public static class ResultBean implements Serializable {
        /**
         * A list, so one reply can carry several message strings; the sample has one.
         */
        public List<String> msg;
        public int smstype;
    }
}
