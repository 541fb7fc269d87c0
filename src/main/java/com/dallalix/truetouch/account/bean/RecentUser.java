/*
 * Row of the recent_user table pairing a moid and jid with a last-access time. Its getters map
 * null strings to empty ones.
 */
package com.dallalix.truetouch.account.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.StringUtils;

@Table(name = "recent_user")
public class RecentUser {
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "moid")
	private String moid;
	@Column(name = "jid")
	private String jid;
	@Column(name = "lastTime")
	private long lastTime;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getMoid() {
		return moid == null ? "" : moid;
	}
	public void setMoid(String moid) {
		this.moid = moid;
	}
	public String getJid() {
		return jid == null ? "" : jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public long getLastTime() {
		return lastTime;
	}
	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	@Override
	public boolean equals(Object o) {
		try {
			// Equality uses moid only, with null counting as empty. A null or non-RecentUser
			// argument throws inside the try and falls back to identity comparison.
			return StringUtils.equals(getMoid(), ((RecentUser) o).getMoid());
		} catch (Exception e) {
		}
		return super.equals(o);
	}
}
