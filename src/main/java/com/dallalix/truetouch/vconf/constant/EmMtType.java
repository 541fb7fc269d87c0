package com.dallalix.truetouch.vconf.constant;

/**
 * Codes are the explicit value field, not ordinal(); EmMt_Type_Other jumps from 5 to 10.
 */
public enum EmMtType {

	EmMt_Type_Mt(0),         //终端
	EmMt_Type_PHONE(1),		 //电话
	EmMt_Type_SATD(2),		 //卫星终端
	EmMt_Type_MMCU_Api(3),	 //主mcu
	EmMt_Type_SMCU_Api(4),	 //级联mcu
	EmMt_Type_VRSREC_Api(5), //录像
	EmMt_Type_Other(10);	 //其它

	public int value;
	private EmMtType(int value)	{
		this.value = value;
	}
}
