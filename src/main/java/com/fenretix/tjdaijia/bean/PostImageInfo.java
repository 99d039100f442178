/*
 * Serializable reply holder with an integer status, a msg string and a result kept as a raw
 * string, so any structure inside result must be parsed by the caller.
 */
package com.fenretix.tjdaijia.bean;

import java.io.Serializable;

public class PostImageInfo implements Serializable {

    /**
     * status : 1
     * msg : success
     */

    public int status;
    public String msg;
    public String result;
}
