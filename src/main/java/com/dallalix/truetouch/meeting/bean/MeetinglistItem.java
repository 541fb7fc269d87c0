/*
 * List-row wrapper pairing a Meeting with its resolved rooms. The accessors that read meeting
 * directly tolerate a null meeting by returning a default: -1 for ids, 0 for status and times,
 * false for flags. Identity follows the meeting id through equals and hashCode, and sorting
 * follows start time via MeetingConstant.toTimeMillis.
 */
package com.dallalix.truetouch.meeting.bean;

import com.dallalix.truetouch.meeting.manager.MeetingConstant;
import com.dallalix.truetouch.meeting.manager.MeetingManager;

import java.util.List;

public class MeetinglistItem implements Comparable<MeetinglistItem>{

    public Meeting meeting;
    public List<MeetingRoom> rooms;

    public int getId() {
        if (meeting == null) {
            return -1;
        }
        return meeting.getId();
    }

    public int getRegularId() {
        if (!isRegularMeeting()) {
            return -1;
        }
        return meeting.getRegularMeetingId();
    }

    public boolean isRegularMeeting() {
        if (meeting == null) {
            return false;
        }
        return meeting.getRegularMeetingId() > 0;
    }

    public boolean unconfirmed() {
        return MeetingManager.isUnconfirmed(meeting);
    }

    public boolean isMyCreated(String myMoid){
        return MeetingManager.isMyCreated(meeting, myMoid);
    }
    
    /**
     * True only for a video meeting that has at least one room attached; a non-video meeting gives
     * false.
     */
    public boolean isSingleVideo() {
        if (meeting == null) {
            return false;
        }
        if (meeting.isVideoMeeting()) {//普通跨级视频会议
            return rooms != null && !rooms.isEmpty();
        }
        return  false;
    }

    public int getFeedbackStatus() {
        if (meeting == null) {
            return 0;
        }
        return meeting.getFeedbackStatus();
    }

    public int getStatus() {
        if (meeting == null) {
            return 0;
        }
        return meeting.getStatus();
    }

    public long meetingStartTime(){
        if(meeting == null){
            return 0;
        }
        return MeetingConstant.toTimeMillis(meeting.getStartTime());
    }
    
    public long meetingEndTime(){
        if(meeting == null){
            return 0;
        }
        return MeetingConstant.toTimeMillis(meeting.getEndTime());
    }

    /**
     * Orders ascending by start time in milliseconds. A null argument, an unconfirmed item on this
     * side, equal start times, or any exception while converting times all give 0.
     */
    @Override
    public int compareTo(MeetinglistItem another) {
        if(another == null){
            return 0;
        }
        try {
            if(unconfirmed()){
                return 0;
            }
            if(meetingStartTime() > another.meetingStartTime()){
                return 1;
            } else if(meetingStartTime() < another.meetingStartTime()){
                return -1;                
            }
        } catch (Exception e) {
        }
        return 0;
    }
    
    /**
     * Two items are equal when their ids match, so two items without a meeting both have id -1 and
     * are equal. hashCode returns the same id to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MeetinglistItem)) {
            return false;
        }
        MeetinglistItem arg = (MeetinglistItem)o;
        return getId() == arg.getId();
    }
    
    @Override
    public int hashCode() {
        return getId();
    }
    
}
