/*
 * Top-level version check reply that wraps one CheckVersionRe result under an integer status,
 * matching the nested JSON in the sample.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class CheckVersionBaseRe implements Serializable {
    /**
     * status : 1
     * result : {"content":"设置上是第三方的事发生","url":"http://aaa.aaa.aaa","versionNum":"2"}
     */


    public int status;
    public CheckVersionRe result;
}
