/*
 * One message entry, with content and time as strings.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class MyMessageRe implements Serializable {

    /**
     * content : riquemerjiimeirang qmerqw
     * time : 2015
     */

    public String content;
    public String time;
}
