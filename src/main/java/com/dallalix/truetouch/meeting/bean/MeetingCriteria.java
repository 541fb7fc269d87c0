/*
 * Persistent record of one meeting query condition, mapped by the ORM annotations to the
 * meeting_criteria table. The integer _id is the key marked @Id, and a separate id field is what
 * identity depends on. Apart from plain accessors, equals and hashCode both look only at id, so
 * two rows with different _id but the same id count as equal and share a hash bucket. A caller
 * that keys collections on this class must therefore set id before inserting.
 */
package com.dallalix.truetouch.meeting.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.HashCodeHelper;

/**
 * 查询条件
 */
@Table(name = "meeting_criteria")
public class MeetingCriteria {

    @Column(name="_id")
    @Id
    private int _id;

    @Column(name="id")
    private int id;

    @Column(name="upSeatings")
    private int upSeatings;

    @Column(name="downSeatings")
    private int downSeatings;

    /**
     * Stored as one String column; nothing in this class splits or parses it.
     */
    @Column(name="deviceIds")
    private String deviceIds;

    @Column(name="regionId")
    private int regionId;
    @Column(name="regionName")
    private String regionName;

    @Column(name="meetingRoomId")
    private int meetingRoomId;

    @Column(name="meetingId")
    private int meetingId;

    @Column(name="state")
    private int state;

    @Column(name="num")
    private int num;

    @Column(name="regularMeetingId")
    private int regularMeetingId;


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

    public int getUpSeatings() {
        return upSeatings;
    }

    public void setUpSeatings(int upSeatings) {
        this.upSeatings = upSeatings;
    }

    public int getDownSeatings() {
        return downSeatings;
    }

    public void setDownSeatings(int downSeatings) {
        this.downSeatings = downSeatings;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(int meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRegularMeetingId() {
        return regularMeetingId;
    }

    public void setRegularMeetingId(int regularMeetingId) {
        this.regularMeetingId = regularMeetingId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Equality rests on id alone. A null argument goes to Object.equals, which gives false. Any
     * other argument is cast and compared on getId(), so ids 5 and 5 match whatever the other
     * columns hold.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return super.equals(o);
        }
        return ((MeetingCriteria)o).getId() == getId();
    }

    /**
     * Hashes only id, matching equals; if HashCodeHelper throws, the exception is swallowed and
     * the identity hash is returned instead.
     */
    @Override
    public int hashCode() {
        try {
            HashCodeHelper helper = HashCodeHelper.getInstance();
            helper.appendInt(id);
            return helper.getHashCode();
        } catch (Exception e) {
        }
        return super.hashCode();
    }
}
