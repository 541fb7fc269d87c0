/*
 * Describes a group; the no-argument constructor sets the parent to "0" and the level to 1.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImGroupInfo {
    public String achParentGroupSn;
    public String achGroupName;
    public String achGroupSn;
    public int wGroupLevel;
    
    
    public TImGroupInfo() {
        super();
        achParentGroupSn = "0";
        wGroupLevel = 1;
    }
}
