/*
 * Serializable request body that carries one code string.
 */
package com.fenretix.tjdaijia.bean.request;

import java.io.Serializable;

public class IndexLogoRt implements Serializable{
    /**
     * code : 4
     */

    public String code;
}
