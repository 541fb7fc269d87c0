/*
 * One row of the conf_detail_info table. Every field carries a Column annotation and _id also
 * carries Id; the getters and setters are plain field access. The start is kept twice, as display
 * text in confTime and as a millisecond count, and getDuration4H is the only derived value.
 */
package com.dallalix.truetouch.vconf.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/**
 * Stored details of a held or booked conference, keyed by its E164.
 */
@Table(name = "conf_detail_info")
public class ConfDetailInfo {

	/**
	 * Identity column; this class has no getter or setter for it.
	 */
	@Column(name = "_id")
	@Id
	private int _id;

	@Column(name = "confE164")
	private String confE164;

	@Column(name = "confName")
	private String confName;

	/** 发起者别名(或mo_id) */
	@Column(name = "alias")
	private String alias;

	@Column(name = "shortNum")
	private String shortNum;

	@Column(name = "bitRate")
	private int bitRate;

	/** 开始时间(显示文本) */
	@Column(name = "confTime")
	private String confTime;

	@Column(name = "startTimeMillis")
	private long startTimeMillis;

	/** 时长(毫秒), 0为手动结束 */
	@Column(name = "durationMillis")
	private long durationMillis;

	/** 会议模式 EmConfModeLocal */
	@Column(name = "confMode")
	private int confMode;

	/** 加密方式 */
	@Column(name = "encryptMode")
	private int encryptMode;

	public String getConfE164() {
		return confE164;
	}

	public void setConfE164(String confE164) {
		this.confE164 = confE164;
	}

	public String getConfName() {
		return confName;
	}

	public void setConfName(String confName) {
		this.confName = confName;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getShortNum() {
		return shortNum;
	}

	public void setShortNum(String shortNum) {
		this.shortNum = shortNum;
	}

	public int getBitRate() {
		return bitRate;
	}

	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	public String getConfTime() {
		return confTime;
	}

	public void setConfTime(String confTime) {
		this.confTime = confTime;
	}

	public long getStartTimeMillis() {
		return startTimeMillis;
	}

	public void setStartTimeMillis(long startTimeMillis) {
		this.startTimeMillis = startTimeMillis;
	}

	public long getDurationMillis() {
		return durationMillis;
	}

	public void setDurationMillis(long durationMillis) {
		this.durationMillis = durationMillis;
	}

	/** Duration in whole hours. */
	public int getDuration4H() {
		// Integer division truncates: 5,400,000 ms (1.5 h) gives 1. Anything under 3,600,000 ms
		// gives 0, and so does 0 for a conference ended by hand. The long literal keeps the
		// divisor long before the result is cast to int.
		return (int) (durationMillis / (60 * 60 * 1000L));
	}

	public int getConfMode() {
		return confMode;
	}

	public void setConfMode(int confMode) {
		this.confMode = confMode;
	}

	public int getEncryptMode() {
		return encryptMode;
	}

	public void setEncryptMode(int encryptMode) {
		this.encryptMode = encryptMode;
	}
}
