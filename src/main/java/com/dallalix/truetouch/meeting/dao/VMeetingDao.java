/*
 * Binds VMeeting to the meeting database and adds a single-row lookup by the e164 column.
 */
package com.dallalix.truetouch.meeting.dao;

import com.dallalix.truetouch.meeting.bean.VMeeting;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;

public class VMeetingDao extends DbDaoImpl<VMeeting> {

    
    public VMeetingDao() {
        super(new MeetingSQLiteDatabaseHelper(), VMeeting.class);
    }
    
    /**
     * The e164 string goes into the clause argument unchanged.
     */
    public VMeeting queryByE164(String e164) {
        return queryDataOne("e164 = ?", new String[]{e164}, false);
    }
    
}
