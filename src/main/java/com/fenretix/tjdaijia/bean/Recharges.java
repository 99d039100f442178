package com.fenretix.tjdaijia.bean;

/**
 * 充值成功后提交给服务器的充值记录(Gson 按字段名序列化)
 */
public class Recharges {
    /** 充值金额，单位分 */
    private long amount;
    private String chargeId;
    private int type;
    private int uid;
    private String mobile;

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
