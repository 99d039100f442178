/*
 * Serializable holder for an index_img string and a tel string.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class Adv implements Serializable {

    public String index_img;
    public String tel;
}
