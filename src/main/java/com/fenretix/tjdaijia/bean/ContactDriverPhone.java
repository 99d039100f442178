/*
 * Serializable holder for a single driver code string, with no other state.
 */
package com.fenretix.tjdaijia.bean;

import java.io.Serializable;

public class ContactDriverPhone implements Serializable {
    public String driverCode;
}
