/*
 * Carries polling settings, namely an on/off flag, interval, mode and member list, with a count
 * that nothing here ties to the list size.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmPollMode;

import java.util.List;

public class TMTConfPollInfomation extends TMtApi {

	/**
	 * @brief 是否开启轮询（bool)
	 */
    public boolean bEnable;
    /**
     * @brief 轮询间隔
     */
	 public int dwInterval;
	
	public EmPollMode emMode;
	public int dwMemberCount;

	 public List<TMTCreateConfMember> atMemberList;//轮询成员
	
	public int dwNum;
}
