/*
 * Price breakdown for one order: the time and distance parts, each price component as an int, the
 * summed and payable totals, and the nick_name.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class ComfirmOrderRe implements Serializable {
    public String nick_name;
    public int wait;//等待时间
    public String kilo;//公里数
    public int minu;//花费时间
    public int starting_price;//起步价
    /**
     * Unlike kilo, which is text such as "11.17" in the sample, every price field here is an int.
     */
    public int kilo_price;
    public int minu_price;
    public int wait_price;
    public int morthenForth_price;
    public int sum_price;
    public int reduction;
    public int pay_amount;
    public int amount;
    public int user_premium;//红包
}
