/*
 * Holds one order row: time, start and end text, a driver code and an integer OrderState.
 */
package com.fenretix.tjdaijia.bean;

public class OrderInfo {
    public String time;
    public String start;
    public String end;
    public String driverCode;
    public int OrderState;
}
