/*
 * Order list reply: an integer status and a list of MyOrderRe entries, with no msg field.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;
import java.util.List;

public class MyOrderBaseRe implements Serializable {
    /**
     * status : 1
     * result : [{"endAddress":"132 ","createTime":"0000-00-00 00:00:00","driverCode":"DA782648","startAddress":"qwrwqerqwe","state":1},{"endAddress":"123 ","createTime":"0000-00-00 00:00:00","driverCode":"MI839219","startAddress":"132 ","state":5}]
     */


    public int status;
    /**
     * Each entry carries its own integer state; the sample shows 1 and 5 in the same list.
     */
    public List<MyOrderRe> result;
}
