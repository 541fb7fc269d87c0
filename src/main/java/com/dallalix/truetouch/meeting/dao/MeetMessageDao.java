/*
 * Binds MeetMessage to the meeting database helper and adds nothing to DbDaoImpl, so every read
 * and write goes through inherited methods.
 */
package com.dallalix.truetouch.meeting.dao;

import com.dallalix.truetouch.meeting.bean.MeetMessage;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;

public class MeetMessageDao extends DbDaoImpl<MeetMessage> {

    
    public MeetMessageDao() {
        super(new MeetingSQLiteDatabaseHelper(), MeetMessage.class);
    }
    
}
