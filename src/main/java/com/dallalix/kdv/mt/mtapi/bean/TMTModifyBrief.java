/*
 * Plain holder pairing a user name with brief text.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTModifyBrief {
    /**
     * 更改人
     */
    public String achUserName;
    /**
     * 会议纪要
     */
    public String achBrief;
}
