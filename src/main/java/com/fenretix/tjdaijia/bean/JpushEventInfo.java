/*
 * Pairs an integer order id with a runningAct string in one plain value object.
 */
package com.fenretix.tjdaijia.bean;

public class JpushEventInfo {
    public int orderId;
    public String runningAct;
}
