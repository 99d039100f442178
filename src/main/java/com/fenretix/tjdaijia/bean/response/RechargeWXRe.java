package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class RechargeWXRe implements Serializable {

    /**
     * metadata : {}
     * amountSettle : 0
     * paid : false
     * currency : cny
     * refunded : false
     * channel : alipay
     * orderNo : LB1512031502541005
     * body : Your Body
     * timeSettle : null
     * amount : 3300
     * subject : CASHPAY
     * live : false
     * transactionNo :
     * amountRefunded : 0
     * created : 1449126174
     * failureCode : null
     * extra : {}
     * refunds : {"object":"list","url":"/v1/charges/ch_m5Snr9703C448CCrzDHObHWP/refunds","hasMore":false,"data":[]}
     * paid : false
     * object : charge
     * description : Your Description
     * failureMsg : null
     * id : ch_m5Snr9703C448CCrzDHObHWP
     * timeExpire : 1449129774
     * timePaid : null
     */

    public RechargeMetadataRe metadata;
    public int amountSettle;
    public boolean paid;
    public String currency;
    public boolean refunded;
    public String channel;
    public String orderNo;
    public String clientIp;
    public String body;
    public String app;
    public String timeSettle;
    public int amount;
    public RechargeWXCredential credential;
    public String subject;
    public boolean livemode;
    public String transactionNo;
    public int amountRefunded;
    public int created;
    public String failureCode;
    public RechargeExtraRe extra;
    public RechargeWXRefundsRe refunds;
    public String object;
    public String description;
    public String failureMsg;
    public String id;
    public int timeExpire;
    public String timePaid;
}
