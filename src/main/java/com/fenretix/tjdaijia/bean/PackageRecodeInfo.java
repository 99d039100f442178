/*
 * Holds one record with an integer chargeState, plus money and time kept as strings.
 */
package com.fenretix.tjdaijia.bean;

public class PackageRecodeInfo{
    public int chargeState;
    public String money;
    public String time;
}
