/*
 * Looks up and updates RegularMeeting rows by the meetingId column through DbDaoImpl's
 * queryDataOne and updateData.
 */
package com.dallalix.truetouch.meeting.dao;

import com.dallalix.truetouch.meeting.bean.RegularMeeting;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;

public class RegularMeetingDao extends DbDaoImpl<RegularMeeting> {

    public RegularMeetingDao() {
        super(new MeetingSQLiteDatabaseHelper(), RegularMeeting.class);
    }
    
    public RegularMeeting queryByMeetid(int meetingId) {
        return queryDataOne("meetingId = ?", new String[]{String.valueOf(meetingId)}, false);
    }

    public long update4Meetid(RegularMeeting meet) {

        // The meetingId clause is filled from meet.getId().
        return updateData(meet, "meetingId = ?", new String[]{String.valueOf(meet.getId())});
    }

}
