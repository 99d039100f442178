/*
 * Plain holder for one message, with its time and its content both kept as text.
 */
package com.fenretix.tjdaijia.bean;

public class MessageInfo {
    public String time;
    public String content;
}
