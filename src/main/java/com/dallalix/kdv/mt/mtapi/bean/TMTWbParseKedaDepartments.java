/*
 * Holds an array of departments and a separate dwDepartmentNum count field.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 接口说明:科达微博部门结构体
 */
public class TMTWbParseKedaDepartments {
	
	public TMTWbParseKedaDepartment[] atDepartment;/**< 公司根部门下包含的部门 */
	public int dwDepartmentNum;	/**< 得到部门的个数							*/

}
