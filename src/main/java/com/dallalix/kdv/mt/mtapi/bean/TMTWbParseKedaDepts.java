/*
 * Holds a department array with its count and turns the array into a list of department ids.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.pc.utils.collection.NullCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口说明:科达部门
 */
public class TMTWbParseKedaDepts {
	
	public TMTWbParseKedaDept[] atMtWbParseKedaDept;       
	public int dwDeptNum;//部门个数
	
	
	
	public TMTWbParseKedaDepts() {
		super();
	}



	/**
	 * Returns null rather than an empty list for a null or empty array, and skips null entries, so
	 * entries with ids 5, null, 9 give [5, 9].
	 */
	public List<Integer> createDepartmentId(){
		if(atMtWbParseKedaDept==null||atMtWbParseKedaDept.length==0)
			return null;
		List<Integer> deptIds=new ArrayList<Integer>();
		for(TMTWbParseKedaDept dept:atMtWbParseKedaDept)
			if(dept!=null)deptIds.add(dept.dwDepartmentId);
		try{
			deptIds.removeAll(new NullCollection()); //保险起见再移除一次空元素
		}catch(Exception e){}
		return deptIds;
	}
	
}
