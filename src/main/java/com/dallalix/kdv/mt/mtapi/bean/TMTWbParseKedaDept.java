/*
 * Holds one department entry and copies its four fields into a Department through
 * createDepartment.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.organization.bean.Department;

/**
 * 接口说明:科达部门
 */
public class TMTWbParseKedaDept {
	
	public int dwDepartmentId;      /**< 本部门ID						*/
	public String achDepartmentName;  /**< 部门名字								*/
	public String achFullPath;		/**个人属部门树中的完整路径*/
	public String achDeptPosition;
	
	
	
	public TMTWbParseKedaDept() {
		super();
	}



	/**
	 * Fills the Department passed in, or a new one when it is null, overwriting id, name, full
	 * path and position, and returns that same instance.
	 */
	public Department createDepartment(Department dept){
		if(dept==null)
			dept=new Department();
		dept.setDepartmentId(dwDepartmentId);
		dept.setDepartmentName(achDepartmentName);
		dept.setFullPath(achFullPath);
		dept.setDeptPosition(achDeptPosition);
		return dept;
	}

	
	
	
}
