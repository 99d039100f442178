/*
 * Serializable request body that carries one versionId string, matching the sample value in its
 * comment.
 */
package com.fenretix.tjdaijia.bean.request;

import java.io.Serializable;

public class CheckVersionRt implements Serializable{

    /**
     * versionId : 1
     */

    public String versionId;

}
