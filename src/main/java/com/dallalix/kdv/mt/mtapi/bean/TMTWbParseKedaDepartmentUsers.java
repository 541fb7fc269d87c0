/*
 * Holds a user array together with dwUserNum, a count stored apart from the array.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 接口说明:科达部门人员列表
 */
public class TMTWbParseKedaDepartmentUsers {
	
	public int dwUserNum;			/**< 搜索到的人员数目						*/
	public TMTWbParseKedaUser[] atUser;/**<企业通讯录搜索							*/
	
}
