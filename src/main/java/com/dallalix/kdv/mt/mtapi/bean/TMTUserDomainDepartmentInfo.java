/*
 * Describes one department node: its name, leaf flag, its own and parent IDs, and a moid.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTUserDomainDepartmentInfo {
    public String achDepartmentName;
    public boolean bLeaf;
    public int dwParentId;
    public int dwDepartmentId;
    public String achMoid;
}
