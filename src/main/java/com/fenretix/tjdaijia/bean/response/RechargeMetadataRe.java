/*
 * Empty class, matching the empty metadata object {} in the RechargeRe sample.
 */
package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

public class RechargeMetadataRe implements Serializable {
}
