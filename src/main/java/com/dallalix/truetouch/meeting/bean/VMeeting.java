/*
 * Persists the video conference part of a meeting booking as one vmeeting row through the ORM
 * annotations. It holds the conference number, template id and name, password, short number, state
 * and auto-call flag. Each column except the _id key has a plain getter and setter with no checks.
 */
package com.dallalix.truetouch.meeting.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/** 会议预约的视频会议部分 */
@Table(name = "vmeeting")
public class VMeeting {

	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "e164")
	private String e164;// 视频会议号码

	@Column(name = "templateId")
	private String templateId;

	@Column(name = "templateName")
	private String templateName;

	@Column(name = "password")
	private String password;

	/**
	 * shortNo and state are raw ints; this class gives them no meaning or range.
	 */
	@Column(name = "shortNo")
	private int shortNo;

	@Column(name = "state")
	private int state;

	@Column(name = "autoCall")
	private boolean autoCall;// 是否自动呼叫与会人

	public String getE164() {
		return e164;
	}

	public void setE164(String e164) {
		this.e164 = e164;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getShortNo() {
		return shortNo;
	}

	public void setShortNo(int shortNo) {
		this.shortNo = shortNo;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isAutoCall() {
		return autoCall;
	}

	public void setAutoCall(boolean autoCall) {
		this.autoCall = autoCall;
	}
}
