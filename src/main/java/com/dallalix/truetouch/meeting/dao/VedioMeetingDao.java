/*
 * Binds VedioMeeting to the meeting database and adds a single-row lookup by the e164 column.
 */
package com.dallalix.truetouch.meeting.dao;

import com.dallalix.truetouch.meeting.bean.VedioMeeting;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;

public class VedioMeetingDao extends DbDaoImpl<VedioMeeting> {

    
    public VedioMeetingDao() {
        super(new MeetingSQLiteDatabaseHelper(), VedioMeeting.class);
    }
    
    /**
     * The e164 string goes into the clause argument unchanged.
     */
    public VedioMeeting queryByE164(String e164) {
        return queryDataOne("e164 = ?", new String[]{e164}, false);
    }
    
}
