/*
 * Persists MeetingRoomsRelation rows keyed by the meeting_id column, whose value comes from
 * getMeetingId(). Single saves go through the inherited updateOrSaveData. List saves open the
 * writable database once and choose update or insert for each row after an exists check.
 */
package com.dallalix.truetouch.meeting.dao;

import com.dallalix.truetouch.meeting.bean.MeetingRoomsRelation;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

public class MeetingRoomsRelationDao extends DbDaoImpl<MeetingRoomsRelation> {

    public MeetingRoomsRelationDao() {
        super(new MeetingSQLiteDatabaseHelper(), MeetingRoomsRelation.class);
    }

    public long updateOrSaveData(MeetingRoomsRelation arg) {
        if (null == arg) {
            return 0;
        }
        return updateOrSaveData(arg, "meeting_id=?", new String[]{String.valueOf(arg.getMeetingId())});
    }

    // 返回最后一条记录的更新或插入结果
    public long updateOrSaveData(List<MeetingRoomsRelation> arg) {
        // Only the last non-null relation's result is returned, and 0 for a null or empty list.
        long result = 0;
        if (null != arg && !arg.isEmpty()) {
            startWritableDatabase(false);
            for (MeetingRoomsRelation p : arg) {
                if (null == p) {
                    continue;
                }
                String[] args = new String[]{String.valueOf(p.getMeetingId())};
                // A meeting that already has a stored relation is updated rather than given a
                // second row.
                if(exists("meeting_id=?", args)) {
                    result = update(p, "meeting_id=?", args);
                }else {
                    result = insert(p);
                }
            }
            closeDatabase(false);
        }
        return result;
    }

    /**
     * 根据meetingId查询会议中的会议室关系
     * 
     * @param meetingId
     * @return 
     */
    public MeetingRoomsRelation queryByMeetingId(int meetingId) {
        return queryDataOne("meeting_id = ?", new String[]{String.valueOf(meetingId)}, false);
    }

}
