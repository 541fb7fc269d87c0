package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @功能 错误码
 * 
 */
public enum EmMtRecordErr {
	// 记录错误码
	emRecord_Ok(0), // 无错
	emRecord_Err_Index(1), // 查询index非法
	emRecord_Err_No_Marching_Records(2), // 无符合条件记录
	emRecord_Err_No_Marching_Type(3), // 无匹配的查询类型
	emRecord_Err_CallRecordType(4), // 呼叫记录类型错误
	emRecord_Err_CallType(5), // 呼叫类型非法
	emRecord_Err_Describe(6), // 描述字符串非法
	emRecord_Err_AddrType(7), // 地址类型非法
	emRecord_Err_Addr(8), // 地址非法(e164或ip为空)
	emRecord_Err_Rate(9), // 呼叫码率非法(0)
	emRecord_Err_PackageNum(10), // 无效的获取结点数

	// 通讯录错误码
	emRoster_Err_GroupName_NULL(100), // 组名为空
	emRoster_Err_GroupSn(101), // 组号非法
	emRoster_Err_ParentGroupSn(102), // 父组号非法
	emRoster_Err_RosterSn(103), // 成员号非法
	emRoster_Err_RosterDescribe(104), // 成员名字非法(成员名字为NULL)
	;

	/**
	 * Values are not ordinals: record codes run 0 to 10 and roster codes start at 100, so
	 * emRoster_Err_GroupName_NULL has ordinal 11 but value 100.
	 */
	private int value;

	EmMtRecordErr(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
