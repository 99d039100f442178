package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class SettingRecodeRe implements Serializable {

    /**
     * money : 1000
     * createTime : 2015-12-19
     * type : 1
     * billNum : wwwwww
     */

    public int money;//单位分
    public String createTime;
    public int type;// 1 支出 2 充值 3 消费
    public String billNum;


}
