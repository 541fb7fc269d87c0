/*
 * Carries a public group's id, name and parent group id as plain fields.
 */
package com.dallalix.kdv.mt.mtapi.bean;

@SuppressWarnings("all")
//公有分组信息
public class TMTPublicGroupInfo {
	public String achMoid;								//群组ID
	public String achName;                              //群组名称
	public String achParentMoid;						//父群组ID
}
