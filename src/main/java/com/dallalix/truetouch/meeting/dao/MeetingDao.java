/*
 * Stores and queries Meeting rows, usually selected by meetingId, by regularMeetingId for
 * recurring series, or by feedbackStatus compared against the ordinal of an EmParticipatResponse
 * value. Query methods wrap queryList between startReadableDatabase and closeDatabase. The batch
 * save and the delete use startWritableDatabase and closeDatabase in the same way. Other writes
 * hand off to the inherited saveData, updateData and queryData. Status updates put a single column
 * into ContentValues and match it against a meetingId or a regularMeetingId.
 */
package com.dallalix.truetouch.meeting.dao;

import android.content.ContentValues;

import com.dallalix.kdv.mt.mtapi.constant.EmParticipatResponse;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;
import com.pc.utils.StringUtils;

import java.util.List;

public class MeetingDao extends DbDaoImpl<Meeting> {

    
    /**
     * Each dao instance builds its own MeetingSQLiteDatabaseHelper.
     */
    public MeetingDao() {
        super(new MeetingSQLiteDatabaseHelper(), Meeting.class);
    }
    
    @Override
    public long saveData(Meeting arg) {
        return super.saveData(arg);
    }

    /**
     * Inserts every non-null meeting inside one writable open/close pair and returns the sum of
     * the positive values that insert gives back. A null or empty list returns 0 before the
     * database is opened. The method is synchronized on this instance, so two batch saves through
     * the same dao cannot overlap. Example: inserts returning 4, -1 and 6 give 10, because the -1
     * is not added.
     */
    public synchronized long saveData(List<Meeting> meetings) {
        if (meetings == null || meetings.isEmpty()) {
            return 0;
        }

        startWritableDatabase(false);
        long ret;
        int result = 0;
        for (Meeting meeting : meetings) {
            if (meeting == null) {
                continue;
            }

            if ((ret = insert(meeting)) > 0) {
                // The compound assignment narrows the long sum to int.
                result += ret;
            }
        }
        closeDatabase(false);

        return result;
    }

    @Override
    public List<Meeting> queryData() {
        return super.queryData();
    }
    
    /**
     * 查询已确认的会议
     * 
     * @return 
     */
    public List<Meeting> queryConfirmedMeets() {
        startReadableDatabase(false);
        // A meeting counts as confirmed when its feedbackStatus is neither the no-feedback ordinal
        // nor the reject ordinal, so any other response value is included.
        List<Meeting> meetings = queryList(null, "feedbackStatus!=? AND feedbackStatus!=?", new String[]{String.valueOf(EmParticipatResponse.emResponseNoFeedback.ordinal()), String.valueOf(EmParticipatResponse.emResponseReject.ordinal())}, null, null, null, null);
        closeDatabase(false);
        return meetings;
    }
    
    /**
     * 根据meetid查询会议
     * 
     * @return
     */
    public Meeting queryByMeetid(int meetid) {
        startReadableDatabase(false);
        List<Meeting> meeting = queryList(null,"meetingId = ?", new String[]{String.valueOf(meetid)}, null, null, null, null);
        closeDatabase(false);
        // Several rows may share a meetingId. Only the first row that queryList returns is used,
        // and null comes back when none match.
        if(null != meeting && meeting.size() > 0){
            return meeting.get(0);
        }else{
            return null;
        }
        
    }
    
    /**
     * 根据周期会议id查询周期内的所有会议
     * 
     * @param regularMeetingId
     * @return 
     */
    public List<Meeting> queryByregularMeetingId(int regularMeetingId) {
        startReadableDatabase(false);
        List<Meeting> meeting = queryList(null, "regularMeetingId = ?", new String[]{String.valueOf(regularMeetingId)}, null, null, null, null);
        closeDatabase(false);
        return meeting;
        
    }
    
    /**
     * 查询未确认的会议
     * 
     * @return 
     */
    public List<Meeting> queryUnconfirmedMeets() {
        startReadableDatabase(false);
        // Only the no-feedback ordinal counts as unconfirmed, so rejected meetings appear neither
        // here nor in queryConfirmedMeets.
        List<Meeting> meetings = queryList(null, "feedbackStatus=?", new String[]{String.valueOf(EmParticipatResponse.emResponseNoFeedback.ordinal())}, null, null, null, null);
        closeDatabase(false);
        return meetings;
    }

    /**
     * 查询指定会议为未确认的会议
     * 
     * @param meetingId
     * @return 
     */
    public List<Meeting> queryUnconfirmedMeets(int meetingId) {
        startReadableDatabase(false);
        // The list is empty unless this meetingId still holds the no-feedback ordinal, so its size
        // shows whether that meeting still awaits a response.
        List<Meeting> meetings = queryList(null, "meetingId=? AND feedbackStatus=?", new String[]{String.valueOf(meetingId),String.valueOf(EmParticipatResponse.emResponseNoFeedback.ordinal())}, null, null, null, null);
        closeDatabase(false);
        return meetings;
    }

    /**
     * 根据会议id更新数据
     *
     * @param meet
     * @return
     */
    public long update4Meetid(Meeting meet) {
        // The meetingId column is matched against meet.getId(). A null meet throws
        // NullPointerException before any database work.
        return updateData(meet, "meetingId = ?", new String[]{String.valueOf(meet.getId())});
    }
    
    /**
     * 更新会议状态
     * 
     * @param meetingId
     * @param status
     * @return 
     */
    public long updateStatus(int meetingId, int status) {
        ContentValues values = new ContentValues();
        // Only the status key is put, so only that column is handed to updateData for the rows
        // with this meetingId.
        values.put("status", status);
        return updateData(values, "meetingId=?", new String[]{String.valueOf(meetingId)});
    }

    /**
     * 更新反馈状态
     * 
     * @param meetingId
     * @param feedbackStatus
     * @return 
     */
    public long updateFeedbackStatus(int meetingId, int feedbackStatus) {
        ContentValues values = new ContentValues();
        values.put("feedbackStatus", feedbackStatus);
        return updateData(values, "meetingId=?", new String[]{String.valueOf(meetingId)});
    }

    /**
     * Writes the feedback status onto every row that shares the regularMeetingId, so one response
     * covers all stored occurrences of a recurring series in a single call.
     */
    public long updateFeedbackStatus4RegularMeeting(int regularMeetingId, int feedbackStatus) {
        ContentValues values = new ContentValues();
        values.put("feedbackStatus", feedbackStatus);
        return updateData(values, "regularMeetingId=?", new String[]{String.valueOf(regularMeetingId)});
    }

    /**
     * 根据会议id删除会议
     *
     * @param meetingId
     * @return
     */
    public boolean deleteByMeetingId(String meetingId) {
        // Returns false without opening the database when StringUtils.isNull reports the id.
        // Otherwise it returns true only if delete reports more than zero rows.
        if (StringUtils.isNull(meetingId))
            return false;

        startWritableDatabase(false);
        long result = delete("meetingId=?", new String[]{meetingId});
        closeDatabase(false);

        return result > 0;
    }

}
