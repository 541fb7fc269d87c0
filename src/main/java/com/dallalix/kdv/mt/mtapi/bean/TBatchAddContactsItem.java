/*
 * Plain public-field holder for one contact entry in a batch add: number, mark name, member type
 * and bit rate.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;

public class TBatchAddContactsItem extends TMtApi {
	public String achMemberNO;
	public String achMarkName;
	public EmMtMemberType emMemberType;
	public int wBitRate;
}
