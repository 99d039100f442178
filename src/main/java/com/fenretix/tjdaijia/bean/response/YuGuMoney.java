/*
 * Reply with an integer status and an amount held as text, not as a number.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class YuGuMoney implements Serializable {
    /**
     * status : 1
     * amount : 30
     */
    public int status;
    public String amount;
}
