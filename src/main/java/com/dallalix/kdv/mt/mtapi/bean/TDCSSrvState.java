/*
 * Plain data holder for a conference number, an in-conference flag and an EmServerState value.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmServerState;

public class TDCSSrvState {
	public String achConfE164;        // 会议的E.164号
	
	public boolean bInConference;     // 是否在会议中 
	
	public EmServerState emState;     // 状态码
}
