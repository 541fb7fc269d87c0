/*
 * Describes one department node by parent id, own id, sequence number, name and the string flag
 * achLeaf.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 接口说明:科达部门
 */
public class TMTWbParseKedaDepartment {
	
	public int dwParentId;          /**< 父部门ID						*/
	public int dwDepartmentId;      /**< 本部门ID						*/
	public int dwSeqNumber;		/**< 部门序号									*/
	public String achDepartmentName;  /**< 部门名字								*/
	public String achLeaf;            /**< 表示该部门是否含有子部门。"1":有；"0"：没有*/

}
