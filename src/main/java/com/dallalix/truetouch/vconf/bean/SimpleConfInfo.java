/*
 * Summarizes a conference: flags for picture composition, voice activation and start state, and
 * the speaker's and chair's terminal ids.
 */
package com.dallalix.truetouch.vconf.bean;

import com.dallalix.kdv.mt.mtapi.bean.TMtId;

public class SimpleConfInfo {
	/** 是否定制画面合成 */
	public boolean isCustomVMP;
	/** 默认画面合成 */
	public boolean isAutoVMP;

	/** 是否语音激励模式 */
	public boolean isVAC;

	/** 是否启动会议 */
	public boolean isDisc;

	/** 发言人 */
	public TMtId speaker;

	/** 主席 */
	public TMtId chairMan;

}
