/*
 * Reply with an integer status and a list of NearDriverRe entries.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;
import java.util.List;

public class NearDriverBaseRe implements Serializable {
    /**
     * status : 1
     * result : [{"star":0,"lng":"114.299843","driverId":0,"lat":"23.117724"}]
     */


    public int status;
    /**
     * The coordinates inside each entry are strings, so they must be parsed before any numeric
     * use.
     */
    public List<NearDriverRe> result;
}
