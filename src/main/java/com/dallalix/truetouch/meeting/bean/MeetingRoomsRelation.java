/*
 * Links one meeting to its rooms in the meeting_meetingroom_relation table, storing the room ids
 * as a JSON array string in a single column. The list accessors convert between that string and
 * List<Integer> with Gson. getMeetingRooms then resolves each id through MeetingRoomDao.
 */
package com.dallalix.truetouch.meeting.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.meeting.dao.MeetingRoomDao;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议表关联会议室
 */
@Table(name = "meeting_meetingroom_relation")
public class MeetingRoomsRelation {
    
    @Column(name="_id")
    @Id
    private int _id;

    @Column(name="meeting_id")
    private int meetingId;
    
    @Column(name="meetingRoom_id")
    private String meetingRoomId;//json格式
    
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

    public String getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(String meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }
    
    /**
     * Parses e.g. "[3,7]" into [3, 7]; an empty column or unparsable JSON gives null rather than
     * an empty list.
     */
    public List<Integer> getMeetingRoom_idList(){
        if(StringUtils.isNull(meetingRoomId)){
            return null;
        }
        try {
            return new Gson().fromJson(meetingRoomId, new TypeToken<List<Integer>>(){}.getType());
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * A null or empty list, or a Gson failure, stores "", which the getter later reads back as
     * null.
     */
    public void setMeetingRoom_id(List<Integer> list){
        if(list == null || list.isEmpty()){
            this.meetingRoomId = "";
            return;
        }
        
        try {
            this.meetingRoomId = new Gson().toJson(list);
        } catch (Exception e) {
            this.meetingRoomId = "";
        }
    }
    
    /**
     * Issues one DAO lookup per id in stored order and drops ids for which the DAO returns null,
     * so ids [3,7] with room 7 missing give just room 3. Never returns null.
     */
    public List<MeetingRoom> getMeetingRooms() {
        List<Integer> meetingRoom_idList = getMeetingRoom_idList();
        if (meetingRoom_idList==null||meetingRoom_idList.isEmpty()) {
            return new ArrayList<MeetingRoom>();
        }
        List<MeetingRoom> rooms = new ArrayList<MeetingRoom>();
        MeetingRoomDao roomDao = new MeetingRoomDao();
        for (int i = 0; i < meetingRoom_idList.size(); i++) {
            MeetingRoom queryByRoomid = roomDao.queryByRoomid(meetingRoom_idList.get(i));
            if (queryByRoomid != null) {
                rooms.add(queryByRoomid);
            }
        }
        return rooms;
    }
    
}
