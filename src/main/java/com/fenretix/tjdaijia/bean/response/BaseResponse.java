/*
 * Minimal reply shape: an integer status and a msg string.
 */
package com.fenretix.tjdaijia.bean.response;

public class BaseResponse {
    public int status;
    public String msg;
}
