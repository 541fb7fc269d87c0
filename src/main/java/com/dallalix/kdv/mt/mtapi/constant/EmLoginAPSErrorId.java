/*
 * Results of an APS login, each tied to a fixed number that getValue returns. Zero means success
 * and 21000 means the connection failed. The 22000 range holds login parameter and account errors,
 * and the 23000 range holds the remaining failures.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 登录APS返回结果
 * 
 */
public enum EmLoginAPSErrorId {
	
	emLoginAPS_Success(0), 
	//LoginApsRsp param err
	emLoginAPS_CONNECT_FAILED(21000),  // 连接APS服务器失败
	emLoginAPS_LOGIN_PARAM_ERROR(22000),
	emLoginAPS_ACCOUNT_NAME_NOTEXIST(22001),
	emLoginAPS_ACCOUNT_PWD_ERROR(22002),
	emLoginAPS_DEVTYPE_RESTRICT(22003),
	emLoginAPS_NOTEXIST(22004),
	emLoginAPS_ASSIGN_SRV_ERROR(22005),
	emLoginAPS_NO_ROAM_PRIVILEGE(22006),
	
	emLoginAPS_SERVER_INSIDE_ERR(23001),
	emLoginAPS_DB_EXEC_FAIL(23002),
	emLoginAPS_CHANGE_APS_FAIL(23003),
	emLoginAPS_CHANGE_GK(23004);
	
	
	/**
	 * This is the fixed code, not the ordinal, so the two differ. For example,
	 * emLoginAPS_ACCOUNT_PWD_ERROR has ordinal 4 but value 22002.
	 */
	private int value;
	
	EmLoginAPSErrorId(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
}
