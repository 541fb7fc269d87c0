/*
 * Holds one user domain's moid, name, group name, parent ID and version number.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTUserDomainInfo {
    public String achMoid;
    public String achName;
    public String achGroupName;
    public String achParentId;
    public int dwVersion;
}
