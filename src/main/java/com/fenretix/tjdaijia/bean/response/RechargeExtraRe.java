/*
 * Empty class, matching the empty extra object {} in the RechargeRe sample.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class RechargeExtraRe implements Serializable {
}
