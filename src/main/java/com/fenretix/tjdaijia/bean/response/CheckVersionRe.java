/*
 * Version details: a url, content text, an integer mandatoryUpdate and a versionNum.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class CheckVersionRe implements Serializable {
    /**
     * content : 修复数据统计、支付崩溃问题，增加“一键回家”功能
     * mandatoryUpdate : 0
     * versionNum : 6
     */

    public String url;
    public String content;
    public int mandatoryUpdate;
    /**
     * Held as text. Compared as strings, "10" sorts before "9", so parse it to a number before
     * ordering versions.
     */
    public String versionNum;
}
