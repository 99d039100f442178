/*
 * Wraps a list of SettingRecodeRe records under an integer status.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;
import java.util.List;

public class SettingRecodeBaseRe implements Serializable {
    /**
     * status : 1
     * result : [{"money":1000,"createTime":"2015-12-19","type":1,"billNum":"wwwwww"},{"money":2000,"createTime":"2015-12-20","type":2,"billNum":"qqqqqq"}]
     */

    public int status;
    /**
     * Each money value is in fen, per SettingRecodeRe, so the sample's 1000 reads as 10.00 yuan;
     * type follows the codes listed there.
     */
    public List<SettingRecodeRe> result;
}
