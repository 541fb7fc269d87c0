/*
 * Keeps Meetingdetails rows keyed by meetingId, with an upsert through the inherited
 * updateOrSaveData, a lookup and an update by that key.
 */
package com.dallalix.truetouch.meeting.dao;

import com.dallalix.truetouch.meeting.bean.Meetingdetails;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;

public class MeetingdetailsDao extends DbDaoImpl<Meetingdetails> {

    public MeetingdetailsDao() {
        super(new MeetingSQLiteDatabaseHelper(), Meetingdetails.class);
    }

    public long updateOrSaveData(Meetingdetails meetingdetails) {
        // A null argument returns 0 without touching the database.
        if (null == meetingdetails) {
            return 0;
        }

        return updateOrSaveData(meetingdetails,
                "meetingId=?",
                new String[]{String.valueOf(meetingdetails.getMeetingId())});
    }
    
    /**
     * 根据meetid查询会议
     * 
     * @param meetid
     * @return 
     */
    public Meetingdetails queryByMeetid(String meetid) {
        return  queryDataOne("meetingId = ?", new String[]{meetid}, false);
    }

    /**
     * Uses the same meetingId key as updateOrSaveData but calls updateData. A null meet throws
     * NullPointerException at getMeetingId().
     */
    public long update4Meetid(Meetingdetails meet) {

        return updateData(meet, "meetingId = ?", new String[]{String.valueOf(meet.getMeetingId())});
    }

}
