/*
 * Message list reply: status, msg and a list of MyMessageRe entries.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;
import java.util.List;

public class MyMessageBaseRe implements Serializable {
    /**
     * status : 1
     * result : [{"content":"riquemerjiimeirang qmerqw","time":"2015"},{"content":"金额都是给你个金额我jm弯弯","time":"2015-02-34 5:6:6"}]
     */


    public int status;
    public String msg;
    /**
     * Entries keep time as raw text. The sample shows "2015" next to a full date-time, so no
     * single format can be assumed.
     */
    public List<MyMessageRe> result;
}
