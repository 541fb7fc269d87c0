/*
 * Persists MeetingRoom rows keyed by the roomid column, which is filled from each room's getId().
 * The three-argument updateOrSaveData override only delegates to the base, and the one-argument
 * form builds the roomid match for it. The list form does its own exists check and then updates or
 * inserts, all inside one open/close pair.
 */
package com.dallalix.truetouch.meeting.dao;

import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

public class MeetingRoomDao extends DbDaoImpl<MeetingRoom> {

    public MeetingRoomDao() {
        super(new MeetingSQLiteDatabaseHelper(), MeetingRoom.class);
    }

    @Override
    public long updateOrSaveData(MeetingRoom arg, String whereClause,
            String[] whereArgs) {
        return super.updateOrSaveData(arg, whereClause, whereArgs);
    }
    
    public long updateOrSaveData(MeetingRoom arg) {
        if (null == arg) {
            return 0;
        }
        return updateOrSaveData(arg, "roomid=?", new String[]{String.valueOf(arg.getId())});
    }

    // 返回最后一条记录的更新或插入结果
    public long updateOrSaveData(List<MeetingRoom> arg) {
        // Returns only the last non-null room's update or insert result, and 0 when nothing was
        // written.
        long result = 0;
        if (null != arg && !arg.isEmpty()) {
            startWritableDatabase(false);
            for (MeetingRoom p : arg) {
                if (null == p) {
                    continue;
                }
                String[] args = new String[]{String.valueOf(p.getId())};
                if(exists("roomid=?", args)) {
                    result = update(p, "roomid=?", args);
                }else {
                    result = insert(p);
                }
            }
            closeDatabase(false);
        }
        return result;
    }

    /**
     * 根据roomid查询会议室信息
     * 
     * @param roomid
     * @return 
     */
    public MeetingRoom queryByRoomid(int roomid) {
        // Converts the int roomid to the string argument the clause needs, then takes a single
        // room from queryDataOne.
        return queryDataOne("roomid = ?", new String[]{String.valueOf(roomid)}, false);
    }

}
