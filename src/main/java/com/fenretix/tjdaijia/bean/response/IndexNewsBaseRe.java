/*
 * Reply whose result is a single int beside the status.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class IndexNewsBaseRe implements Serializable {
    /**
     * status : 1
     * result : 2
     */


    public int status;
    public int result;
}
