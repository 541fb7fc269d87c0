/*
 * Combines a member's info, online state, max audio/video flags and an array of sub-states with
 * its count.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState;

/**
 * 描述：成员信息全量
 */
public class TImMemberFullInfo {
	public TImMemberInfo tMemberinfo;
	public EmMtOnlineState emMemberState;
	public boolean bMaxAudio;
	public boolean bMaxVideo;
	public int dwStateCount;
	public TSubState[] atMtState;

}
