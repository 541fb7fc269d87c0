/*
 * Holds one polling list: member count, member entries, and the polling state, mode and hold time
 * as strings.
 */
package com.dallalix.truetouch.vconf.bean;

import java.util.List;

public class PollInfo {
	/** 轮询列表成员数量 */
	public int mtNum;
	/** 轮询成员数据 */
	public List<MtInfo> mtInfoList;
	/** 画面轮询状态 */
	public String emStat;
	/** 轮询方式 */
	public String emMode;
	/** 轮询保持时间 */
	public String keepTime;
}
