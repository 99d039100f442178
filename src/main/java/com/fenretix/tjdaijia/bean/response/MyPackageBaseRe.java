/*
 * Wraps a MyPackageRe under an integer status; the sample nests one amont number inside result.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class MyPackageBaseRe implements Serializable {
    /**
     * status : 1
     * result : {"amont":345}
     */


    public int status;
    public MyPackageRe result;
}
