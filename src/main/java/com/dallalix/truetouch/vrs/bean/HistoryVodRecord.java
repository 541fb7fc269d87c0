/*
 * Maps one row of the vod_records table to an object that holds a programme ID, its total duration
 * and the current playback position, and derives a rounded played percentage from the last two.
 */
package com.dallalix.truetouch.vrs.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/**
 * 设备点播记录
 */
@Table(name = "vod_records")
public class HistoryVodRecord {

	/**
	 * 设备存储ID
	 */
	@Column(name = "_id")
	@Id
	private int _id;

	/**
	 * 点播媒资ID
	 */
	@Column(name = "dwPrgId")
	private int dwPrgId;

	/**
	 * 点播媒资总时长
	 */
	@Column(name = "dwPrgAllDuration")
	private int dwPrgAllDuration;

	/**
	 * 当前单位（秒）
	 */
	@Column(name = "currPositon")
	private int currPositon;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getDwPrgId() {
		return dwPrgId;
	}

	public void setDwPrgId(int dwPrgId) {
		this.dwPrgId = dwPrgId;
	}

	public int getDwPrgAllDuration() {
		return dwPrgAllDuration;
	}

	public void setDwPrgAllDuration(int dwPrgAllDuration) {
		this.dwPrgAllDuration = dwPrgAllDuration;
	}

	public int getCurrPositon() {
		return currPositon;
	}

	public void setCurrPositon(int currPositon) {
		this.currPositon = currPositon;
	}

	/**
	 * 获取已播放百分比
	 */
	public int getPlayedPercent() {
		// A zero or negative total duration returns 0 instead of dividing by it.
		if (dwPrgAllDuration <= 0)
			return 0;
		// Multiplying by 100f makes the division floating point, so position 45 of 120 gives 37.5,
		// which rounds to 38.
		return Math.round(currPositon * 100f / dwPrgAllDuration);
	}

}
