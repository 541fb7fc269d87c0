/*
 * Row of the vconf table through the ORM annotations, and also the item of the conference lists.
 * The list type is stored as an EmConfListType ordinal, and isHold, isVirtualMeeting and
 * getTypeResouceId compare against those ordinals, so reordering that enum changes how stored rows
 * are read. Only emResolution has no Column annotation. Equality and hashing both rest on
 * achConfE164 alone, so list lookups and hash collections treat entries with the same E164 as one,
 * even when their names or types differ.
 */
package com.dallalix.truetouch.vconf.bean;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmConfListType;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/**
 * A conference of the conference lists: held, booked, template or virtual meeting room
 * (confListType, an EmConfListType ordinal). Two entries are equal when their E164 is.
 */
@Table(name = "vconf")
public class VConf {

	/**
	 * Identity column with no accessor in this class; the E164, not this id, decides equality.
	 */
	@Column(name = "_id")
	@Id
	private int _id;

	/** 会议e164号 */
	@Column(name = "confE164")
	public String achConfE164;

	/** 会议名称 */
	@Column(name = "confName")
	public String achConfName;

	/** 会议ID */
	@Column(name = "confId")
	public String achConfId;

	/** 虚拟会议室名称 */
	@Column(name = "virualRoomName")
	private String achVirualRoomName;

	/** 列表类型 EmConfListType */
	@Column(name = "confListType")
	private int confListType;

	/** 会议码率 */
	@Column(name = "callRate")
	private int callRate;

	/** 最大与会方数 EmMtMaxJoinMt */
	@Column(name = "maxJoinMt")
	private int emMtMaxJoinMt;

	/** 会议状态 EmMtVConfStatus */
	@Column(name = "confStatus")
	private int emConfStatus;

	/** 会议模式 EmConfModeLocal */
	@Column(name = "confModeEx")
	private int confModeEx;

	/** 会议时长(分钟) */
	@Column(name = "timeLen")
	private int timeLen;

	/** 虚拟会议室分辨率 */
	private EmMtResolution emResolution;

	public String getAchConfE164() {
		return achConfE164;
	}

	public void setAchConfE164(String achConfE164) {
		this.achConfE164 = achConfE164;
	}

	public String getAchConfName() {
		return achConfName;
	}

	public void setAchConfName(String achConfName) {
		this.achConfName = achConfName;
	}

	public String getAchConfId() {
		return achConfId;
	}

	public void setAchConfId(String achConfId) {
		this.achConfId = achConfId;
	}

	public String getAchVirualRoomName() {
		return achVirualRoomName;
	}

	public void setAchVirualRoomName(String achVirualRoomName) {
		this.achVirualRoomName = achVirualRoomName;
	}

	public int getConfListType() {
		return confListType;
	}

	public void setConfListType(int confListType) {
		this.confListType = confListType;
	}

	public int getCallRate() {
		return callRate;
	}

	public void setCallRate(int callRate) {
		this.callRate = callRate;
	}

	public int getEmMtMaxJoinMt() {
		return emMtMaxJoinMt;
	}

	public void setEmMtMaxJoinMt(int emMtMaxJoinMt) {
		this.emMtMaxJoinMt = emMtMaxJoinMt;
	}

	public int getEmConfStatus() {
		return emConfStatus;
	}

	public void setEmConfStatus(int emConfStatus) {
		this.emConfStatus = emConfStatus;
	}

	public int getConfModeEx() {
		return confModeEx;
	}

	public void setConfModeEx(int confModeEx) {
		this.confModeEx = confModeEx;
	}

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}

	public EmMtResolution getEmResolution() {
		return emResolution;
	}

	public void setEmResolution(EmMtResolution emResolution) {
		this.emResolution = emResolution;
	}

	public boolean isHold() {
		return confListType == EmConfListType.Hold.ordinal();
	}

	public boolean isVirtualMeeting() {
		return confListType == EmConfListType.VirtualMeeting.ordinal();
	}

	/** Icon of the list type. */
	public int getTypeResouceId() {
		// Virtual rooms and booked conferences get their own icons. Hold and every other type,
		// template included, fall through to the hold icon.
		if (isVirtualMeeting()) {
			return R.drawable.skywalker_conf_type_virtual;
		} else if (confListType == EmConfListType.Book.ordinal()) {
			return R.drawable.skywalker_conf_type_book;
		}
		return R.drawable.skywalker_conf_type_hold;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is also false for null, so equals(null) returns false.
		if (!(o instanceof VConf)) {
			return false;
		}
		String other = ((VConf) o).achConfE164;
		// Two instances whose E164 values are both null count as equal.
		return achConfE164 == null ? other == null : achConfE164.equals(other);
	}

	@Override
	public int hashCode() {
		// Uses the same field as equals, so equal entries share a hash, and a null E164 hashes to
		// 0. Keep achConfE164 unchanged while an instance sits in a hash-based set or map, or it
		// stays filed under its old hash.
		return achConfE164 == null ? 0 : achConfE164.hashCode();
	}
}
