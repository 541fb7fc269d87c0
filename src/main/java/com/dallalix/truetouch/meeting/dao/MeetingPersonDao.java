/*
 * Persists MeetingPerson rows keyed by the moid column, with single and batch upserts, a lookup
 * and a delete. The single upsert hands the moid match to the inherited updateOrSaveData. The
 * batch version opens the writable database once, checks exists for each person and calls update
 * or insert itself before closing.
 */
package com.dallalix.truetouch.meeting.dao;

import com.dallalix.truetouch.meeting.bean.MeetingPerson;
import com.dallalix.truetouch.meeting.database.MeetingSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;
import com.pc.utils.StringUtils;

import java.util.List;

/**
 * 与会人员相关操作:
 * 1,查询，通过moid。
 * 2,更新或保存人员数据。
 * @ClassName: MeetingPersonDao
 */
public class MeetingPersonDao extends DbDaoImpl<MeetingPerson> {

    public MeetingPersonDao() {
        super(new MeetingSQLiteDatabaseHelper(), MeetingPerson.class);
    }

    public long updateOrSaveData(MeetingPerson arg) {
        if (null == arg) {
            return 0;
        }
        return updateOrSaveData(arg, "moid=?", new String[]{String.valueOf(arg.getMoid())});
    }

    // 返回最后一条记录的更新或插入结果
    public long updateOrSaveData(List<MeetingPerson> arg) {
        // result is overwritten on each pass, so only the last non-null person's outcome is
        // returned. It stays 0 when the list is null, empty or holds only nulls. Duplicate moids
        // in one list still work: the first is inserted, and the second then passes exists and is
        // updated.
        long result = 0;
        if (null != arg && !arg.isEmpty()) {
            startWritableDatabase(false);
            for (MeetingPerson p : arg) {
                if (null == p) {
                    continue;
                }
                String[] args = new String[]{String.valueOf(p.getMoid())};
                if(exists("moid=?", args)) {
                    result = update(p, "moid=?", args);
                }else {
                    result = insert(p);
                }
            }
            closeDatabase(false);
        }
        return result;
    }

    /**
     * 根据moid查询与会人员信息
     * 
     * @param moid
     * @return 
     */
    public MeetingPerson queryByMoid(String moid) {
        startReadableDatabase(false);
        List<MeetingPerson> person = queryList(null, "moid = ?", new String[]{moid}, null, null, null, null);
        closeDatabase(false);
        // No order is given, so when several rows share a moid the one returned is whichever
        // queryList puts first.
        if (null != person && person.size() > 0) {
            return person.get(0);
        } else {
            return null;
        }
    }

    /**
     * 根据moid删除与会人员信息
     * 
     * @param moid
     * @return 
     */
    public boolean deleteByMoid(String moid) {
        if (StringUtils.isNull(moid)) return false;
        
        startWritableDatabase(false);
        long result = delete("moid = ?", new String[]{moid});
        closeDatabase(false);
        return result > 0;
    }

}
