package com.fenretix.tjdaijia.bean.response;

import java.io.Serializable;

/**
 * The wx credential of a charge; nothing reads its fields.
 */
public class RechargeCredentialWX implements Serializable {
}
