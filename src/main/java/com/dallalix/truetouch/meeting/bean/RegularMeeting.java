/*
 * Holds one row of the regular_meeting table, with each public field bound to a column through the
 * ORM annotations and reached through plain getters and setters. The only logic is in the
 * subMeetingIds pair: setSubMeetingIds(List) joins integer ids into one semicolon-separated string
 * for storage, and getSubMeetingIdList splits that string back into a list. Both ids coexist: _id
 * is the annotated primary key, while id carries the meetingId column.
 */
package com.dallalix.truetouch.meeting.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Table(name = "regular_meeting")
public class RegularMeeting {

	@Id
	@Column(name = "_id")
	public int _id;

	/**
	 * The meetingId column is held in the field id, so getId and setId read and write meetingId,
	 * not the primary key _id.
	 */
	@Column(name = "meetingId")
	public int id;

	@Column(name = "subject")
	public String subject;

	@Column(name = "startDate")
	public String startDate;

	@Column(name = "endDate")
	public String endDate;

	@Column(name = "startTime")
	public String startTime;

	@Column(name = "endTime")
	public String endTime;

	/**
	 * Kept as a plain int with no range check here; EmMeetingStatus.getType turns such a code into
	 * a constant, mapping unknown codes to wait.
	 */
	@Column(name = "status")
	public int status;

	@Column(name = "organigerMoid")
	public String organigerMoid;

	@Column(name = "organigerMail")
	public String organigerMail;

	@Column(name = "organiger")
	public String organiger;

	@Column(name = "creater")
	public String creater;

	@Column(name = "createrMoid")
	public String createrMoid;

	@Column(name = "createrMail")
	public String createrMail;

	@Column(name = "lastModifier")
	public String lastModifier;

	@Column(name = "lastModifyTime")
	public String lastModifyTime;

	@Column(name = "createTime")
	public String createTime;

	@Column(name = "mobilePhone")
	public String mobilePhone;

	@Column(name = "phoneNO")
	public String phoneNO;

	@Column(name = "isVideoMeeting")
	public boolean isVideoMeeting;

	@Column(name = "isAutoCall")
	public boolean isAutoCall;

	@Column(name = "brief")
	public String brief;

	@Column(name = "noticeType")
	public String noticeType;

	@Column(name = "entName")
	public String entName;
	
	/**
	 * repeatType and frequency are stored as raw ints; nothing in this class validates or
	 * interprets them.
	 */
	@Column(name = "repeatType")
	public int repeatType;

	@Column(name = "frequency")
	public int frequency;

	/**
	 * weekDays and repeatPoints are opaque strings here; this class never parses their format.
	 */
	@Column(name = "weekDays")
	public String weekDays;

	@Column(name = "repeatPoints")
	public String repeatPoints;

	@Column(name = "deadLine")
	public String deadLine;

	@Column(name = "templateE164")
	public String templateE164;

	@Column(name = "templateName")
	public String templateName;

	/**
	 * Stored as a single string such as "3;7;12"; use the List overload of setSubMeetingIds and
	 * getSubMeetingIdList to convert to and from integer ids.
	 */
	@Column(name = "subMeetingIds")
	public String subMeetingIds;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getOrganigerMoid() {
		return organigerMoid;
	}

	public void setOrganigerMoid(String organigerMoid) {
		this.organigerMoid = organigerMoid;
	}

	public String getOrganigerMail() {
		return organigerMail;
	}

	public void setOrganigerMail(String organigerMail) {
		this.organigerMail = organigerMail;
	}

	public String getOrganiger() {
		return organiger;
	}

	public void setOrganiger(String organiger) {
		this.organiger = organiger;
	}

	public String getPhoneNO() {
		return phoneNO;
	}

	public void setPhoneNO(String phoneNO) {
		this.phoneNO = phoneNO;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
	 * The getter shares its name with the boolean field, which Java allows because fields and
	 * methods live in separate namespaces.
	 */
	public boolean isVideoMeeting() {
		return isVideoMeeting;
	}

	public void setVideoMeeting(boolean isVideoMeeting) {
		this.isVideoMeeting = isVideoMeeting;
	}

	public boolean isAutoCall() {
		return isAutoCall;
	}

	public void setAutoCall(boolean isAutoCall) {
		this.isAutoCall = isAutoCall;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getCreaterMoid() {
		return createrMoid;
	}

	public void setCreaterMoid(String createrMoid) {
		this.createrMoid = createrMoid;
	}

	public String getCreaterMail() {
		return createrMail;
	}

	public void setCreaterMail(String createrMail) {
		this.createrMail = createrMail;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(String lastModifier) {
		this.lastModifier = lastModifier;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public int getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public String getWeekDays() {
		return weekDays;
	}

	public void setWeekDays(String weekDays) {
		this.weekDays = weekDays;
	}

	public String getRepeatPoints() {
		return repeatPoints;
	}

	public void setRepeatPoints(String repeatPoints) {
		this.repeatPoints = repeatPoints;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}


	public String getTemplateE164() {
		return templateE164;
	}

	public void setTemplateE164(String templateE164) {
		this.templateE164 = templateE164;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getSubMeetingIds() {
		return subMeetingIds;
	}

	/**
	 * Stores the string unchanged with no format check, so getSubMeetingIdList later parses
	 * whatever text was put here.
	 */
	public void setSubMeetingIds(String subMeetingIds) {
		this.subMeetingIds = subMeetingIds;
	}
	
	/**
	 * A null or empty list stores "" rather than null. Otherwise ids are joined in list order,
	 * e.g. [3, 7, 12] becomes "3;7;12". A null element is appended as the text "null".
	 */
	public void setSubMeetingIds(List<Integer> meetingIds) {
		if (null == meetingIds || meetingIds.isEmpty()) {
			setSubMeetingIds("");
			return;
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < meetingIds.size(); i++) {
			Integer e = meetingIds.get(i);
			sb.append(e);

			// Adds the separator only between elements, so there is never a trailing ";".
			if (i != meetingIds.size() - 1) {
				sb.append(";");
			}
		}

		setSubMeetingIds(sb.toString());
	}

	/**
	 * Returns null, not an empty list, when StringUtils.isNull reports the stored string as null.
	 * Otherwise each piece is parsed with str2Int using 0 as the fallback, and only positive
	 * results are kept, e.g. "3;-1;7" gives [3, 7].
	 */
	public List<Integer> getSubMeetingIdList() {
		if (StringUtils.isNull(subMeetingIds)) {
			return null;
		}

		List<Integer> list = new ArrayList<>();
		// String.split drops trailing empty pieces, so "3;7;" gives ["3", "7"]. A leading ";"
		// still yields an empty first piece, which then goes to str2Int.
		String tmp[] = subMeetingIds.split(";");
		for (String aTmp : tmp) {
			int id = StringUtils.str2Int(aTmp, 0);
			// Zero and negative ids never reach the list, including the 0 fallback passed to
			// str2Int.
			if (id > 0) {
				list.add(id);
			}
		}

		return list;
	}
}
