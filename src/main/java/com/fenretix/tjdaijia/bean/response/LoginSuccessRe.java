/*
 * Login result fields: an integer userId, a nickName and a headImg string.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class LoginSuccessRe implements Serializable {

    /**
     * userId : 17
     * nickName : dddd2
     * headImg : aaa,a,aa,
     */

    public int userId;
    public String nickName;
    /**
     * Kept as one raw string. The sample value contains commas, and nothing here splits it.
     */
    public String headImg;
}
