/*
 * Names a member and the old and new group serial numbers for a move.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImMoveMember {
	public String achMemberSn;
	public String achOldGroupSn;
	public String achNewGroupSn;
}
