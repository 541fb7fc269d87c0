/*
 * Plain data holder reporting a conference number, a success flag and an error code.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSResult  {
	public String achConfE164;// 会议号码

	public boolean bSucces;// 是否成功

	public int dwErrorCode;// 错误码
}
