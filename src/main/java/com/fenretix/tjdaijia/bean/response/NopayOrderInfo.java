package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class NopayOrderInfo implements Serializable {

    /**
     * memo : 无
     * state : 1
     * pay_amount : 0
     * amount : 0
     * orderSn : VV232507
     * waitTime : 0
     * driverId : 3
     * userId : 353
     * money : 5000
     * orderId : 32
     * distance : 0
     * endAddress : 卓大
     * startAddress : 深圳市罗湖区嘉宾路
     * createTime : 2015-12-29 13:48:14
     * endTime : 2015-12-29 14:00:59
     */
    public int amount;
    public String orderSn;
    public int driverId;
    public int userId;
    public int money;
    public String createTime;

    public int distance;//公里
    public String startAddress;
    public String endAddress;
    public String startTime;
    public int state;//订单状态 0 已接单 1已派单，待接单 2司机拒接 3司机未响应 4已接乘客 5代驾开始 6代驾结束 7用户已支付 8用户已评价 9取消订单
    public int waitTime;//等待时间  单位分钟
    public int pay_amount;//总消费
    public int orderId;
}
