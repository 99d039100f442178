package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

/**
 * Coordinates arrive as strings such as "22.544022" and must be parsed before any distance maths.
 * orderSn and driverCode are missing from the sample and stay null when they are not sent.
 */
public class IndexNewOrderRe implements Serializable {

    /**
     * endAddressLng : 114.081727
     * orderId : 224
     * startAddress : 福田区深圳市南山区深南大道笋岗立交桥
     * endAddress : 福田区卓大商城负一层电梯口
     * startAddressLat : 22.544022
     * distance : 0.19
     * endAddressLat : 22.5464229999
     * createTime : 2015-11-08 12:09:15
     * state : 1
     * money : 20
     * startAddressLng : 114.075194
     */
    public  String orderSn;
    public String endAddressLng;
    public int orderId;
    public String startAddress;
    public String endAddress;
    public String startAddressLat;
    public double distance;//公里
    public String endAddressLat;
    public String createTime;
    public int state;// 0 已接单 1已派单，待接单 2司机拒接 3司机未响应 4已接乘客 5代驾开始 6代驾结束 7用户已支付 8用户已评价 9取消订单
    public int money;//元/公里，代驾价格
    public String startAddressLng;

    public String driverCode;
}
