/*
 * Reads FreeRoom rows through the DbDaoImpl base and adds one lookup by the id column.
 */
package com.dallalix.truetouch.meeting.dao;

import com.dallalix.truetouch.meeting.bean.FreeRoom;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;

public class FreeRoomDao extends DbDaoImpl<FreeRoom> {

    
    public FreeRoomDao() {
        super(new MeetingSQLiteDatabaseHelper(), FreeRoom.class);
    }
    
    /**
     * Returns one row whose id column matches. String.valueOf turns a null id into the text "null"
     * rather than throwing.
     */
    public FreeRoom queryById(String id) {
        return super.queryDataOne("id = ?", new String[]{String.valueOf(id)}, false);
    }

}
