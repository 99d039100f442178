/*
 * Holds a single integer amont, matching the key spelled that way in the sample.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class MyPackageRe implements Serializable {
    /**
     * amont : 345
     */
    public int amont;
}
