/*
 * Persistent detail record of one meeting, mapped to the meeting_details table and Serializable so
 * it can be passed between components. Most columns are plain public fields with accessors, but
 * several hold encoded data: roomIds and personMoids store JSON arrays, and vmeeting stores a
 * JSON-serialized VMeeting, each converted with Gson by paired helpers. The room helpers chain
 * together: setRoomIdsStr writes the array, getRoomIdList parses it, and getRooms resolves the ids
 * through MeetingRoomDao. The person helpers chain the same way through setPersonMoidsStr,
 * getPersons and appendPersonMoidsStr, which merges and removes duplicates.
 */
package com.dallalix.truetouch.meeting.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.meeting.dao.MeetingRoomDao;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 会议详情
 */
@Table(name = "meeting_details")
public class Meetingdetails implements Serializable{

    private static final long serialVersionUID = 1L;
    
    @Id
    @Column(name = "_id")
    private int _id;

    @Column(name = "meetingId")
    public int meetingId;//会议id

    @Column(name = "subject")
    public String subject;//主题

    @Column(name = "startTime")
    public String startTime;//开始时间

    @Column(name = "endTime")
    public String endTime;//结束时间

    @Column(name = "organizerMoid")
    public String organizerMoid;//发起人moid

    @Column(name = "organigerMail")
    public String organigerMail;//发起人邮件地址

    @Column(name = "organiger")
    public String organiger;//发起人姓名

    public String organigerJid;

    @Column(name = "phoneNo")
    public String phoneNo;//成员电话

    @Column(name = "mobilePhone")
    public String mobilePhone;//成员手机

    @Column(name = "brief")
    public String brief;//简介

    /**
     * JSON array of integer room ids, written by setRoomIdsStr and read by getRoomIdList.
     */
    @Column(name = "roomIds")
    private String roomIds;//会议室id列表

    /**
     * JSON array of moid strings, written by setPersonMoidsStr or appendPersonMoidsStr and read by
     * getPersons.
     */
    @Column(name="personMoids")
    public String personMoids;//组成员

    @Column(name = "status")
    public int status;//会议状态

    @Column(name = "isVideoMeeting")
    public boolean isVideoMeeting;//是否是视频会议

    @Column(name = "regularId")
    public int regularId;//常用会议id

    @Column(name = "regularMeetingTime")
    public String regularMeetingTime;//常用会议时间

    @Column(name = "feedbackStatus")
    public int feedbackStatus;

    /**
     * JSON form of a VMeeting; getVmeeting and setVmeeting convert it.
     */
    @Column(name = "vmeeting")
    private String vmeetingJson;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getOrganizerMoid() {
        return organizerMoid;
    }

    public void setOrganizerMoid(String organizerMoid) {
        this.organizerMoid = organizerMoid;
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

    /**
     * Same fallback as MeetingPerson.getDisplayName: organiger if set, else the part of
     * organigerMail before '@' ("ab@cd" gives "ab"), else the whole mail, else organizerMoid.
     */
    public String getDisplayOrganiger() {
        if(!StringUtils.isNull(organiger)){
            return organiger;
        }
        if(!StringUtils.isNull(organigerMail)){
            if(organigerMail.contains("@")){
                return organigerMail.substring(0, organigerMail.indexOf("@"));
            }
            return organigerMail;
        }
        return organizerMoid;
    }

    public void setOrganiger(String organiger) {
        this.organiger = organiger;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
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

    public boolean isVideoMeeting() {
        return isVideoMeeting;
    }

    public void setVideoMeeting(boolean isVideoMeeting) {
        this.isVideoMeeting = isVideoMeeting;
    }

    public String getVmeetingJson() {
        return vmeetingJson;
    }

    public void setVmeetingJson(String vmeetingJson) {
        this.vmeetingJson = vmeetingJson;
    }

    /**
     * Null or empty JSON gives null. A Gson parse failure is caught and also gives null, so
     * callers cannot tell a missing value from a corrupt one.
     */
    public VMeeting getVmeeting() {
        if (vmeetingJson == null || vmeetingJson.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(vmeetingJson, VMeeting.class);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Clearing stores "" rather than null, which getVmeeting treats the same as null.
     */
    public void setVmeeting(VMeeting vmeeting) {
        if (vmeeting == null) {
            this.vmeetingJson = "";
        } else {
            this.vmeetingJson = new Gson().toJson(vmeeting);
        }
    }

    public String getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(String roomIds) {
        this.roomIds = roomIds;
    }

    public String getPersonMoids() {
        return personMoids;
    }

    public void setPersonMoids(String personMoids) {
        this.personMoids = personMoids;
    }

    public int getRegularId() {
        return regularId;
    }

    public void setRegularId(int regularId) {
        this.regularId = regularId;
    }

    public String getRegularMeetingTime() {
        return regularMeetingTime;
    }

    public void setRegularMeetingTime(String regularMeetingTime) {
        this.regularMeetingTime = regularMeetingTime;
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    /**
     * A regularId of 0 or below means the meeting is not a regular one.
     */
    public boolean isRegularMeeting() {
        return regularId > 0;
    }

    /**
     * Empty or null input stores null in the column rather than "[]"; getRoomIdList then returns
     * null.
     */
    public void setRoomIdsStr(List<Integer> roomids) {
        if (roomids == null || roomids.isEmpty()) {
            setRoomIds(null);
        } else {
            setRoomIds(new Gson().toJson(roomids));
        }
    }

    public void setPersonMoidsStr(List<String> personMoids) {
        if (personMoids == null || personMoids.isEmpty()) {
            setPersonMoids(null);
        } else {
            setPersonMoids(new Gson().toJson(personMoids));
        }
    }
    
    /**
     * Merges new moids into the stored list and rewrites the column; null or empty input leaves it
     * untouched. Order is kept with the first occurrence winning, so stored [a, b] plus [b, c]
     * becomes [a, b, c], and duplicates already stored collapse as well. getPersons builds a fresh
     * list on each call, so the field changes only at setPersonMoids.
     */
    public void appendPersonMoidsStr(List<String> personMoids){
        if(personMoids != null && !personMoids.isEmpty()){
            List<String> pers = getPersons();
            pers.addAll(personMoids);
            // 去除重复的moid
            Set<String> existCheck = new HashSet<String>();
            List<String> unDupliList = new ArrayList<String>();
            for(int i=0;i<pers.size();i++){
                String item = pers.get(i);
                if(existCheck.add(item)){
                    unDupliList.add(item);
                }
            }
            pers.clear();
            pers.addAll(unDupliList);
            
            setPersonMoids(new Gson().toJson(pers));
        }
    }
    
    public List<MeetingRoom> getRooms(){
        List<Integer> roomids = getRoomIdList();
        if(roomids == null || roomids.isEmpty()){
            return new ArrayList<MeetingRoom>();
        }
        // The DAO is created lazily on the first positive id, so a list holding only non-positive
        // ids never creates one.
        MeetingRoomDao roomDao = null;
        List<MeetingRoom> roomList = new ArrayList<MeetingRoom>();
        for(int i=0;i<roomids.size();i++){
            // Ids of 0 or below are skipped, and rooms that come back without a name are dropped
            // as well.
            if(roomids.get(i) > 0){
                if(roomDao == null){
                    roomDao = new MeetingRoomDao();
                }
                MeetingRoom roomfromDB = roomDao.queryByRoomid(roomids.get(i));
                if(roomfromDB != null && !StringUtils.isNull(roomfromDB.getName())){
                    roomList.add(roomfromDB);
                }
            }
        }
        return roomList;
    }
    
    /**
     * Returns null, not an empty list, for an empty column or bad JSON; getRooms handles both
     * cases.
     */
    public List<Integer> getRoomIdList(){
        if(StringUtils.isNull(roomIds)){
            return null;
        }
        try {
            return new Gson().fromJson(roomIds, new TypeToken<List<Integer>>(){}.getType());
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Unlike getRoomIdList, this always returns a list: an empty column, a parse failure or a JSON
     * null each give a new empty ArrayList.
     */
    public List<String> getPersons(){
        if(StringUtils.isNull(personMoids)){
            return new ArrayList<String>();
        }
        List<String> moidList = null;
        try {
            moidList = new Gson().fromJson(personMoids, new TypeToken<List<String>>(){}.getType());
        } catch (Exception e) {
        }
        return moidList == null ? new ArrayList<String>() : moidList;
    }
    
    /**
     * Returns exactly what getPersons returns; no organizer or other member is added.
     */
    public List<String> getMembersAll(){
        List<String> members = getPersons();
        return members;
    }

}
