/*
 * Data access for `HistoryMessageMap` rows in the main app database, where a row is identified by
 * its keyword together with its type. Saving, lookup and deletion all match on that same pair,
 * with the type stored and compared as a string. Each method brackets its statement between
 * opening and closing the database.
 */
package com.dallalix.truetouch.historymessage.dao;

import com.dallalix.truetouch.database.TTSQLiteDatabaseHelper;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageMap;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

public class HistoryMessageMapDao extends DbDaoImpl<HistoryMessageMap> {

    public HistoryMessageMapDao() {
        super(new TTSQLiteDatabaseHelper(), HistoryMessageMap.class);
    }

    /**
     * Synchronized, so two saves through the same DAO cannot interleave their check-and-write for
     * the same keyword and type.
     */
    public synchronized long updateOrSaveData(HistoryMessageMap model) {
        String whereClause = "keyword=? AND type=?";
        // The type is turned into a string because SQLite bind arguments are passed as strings
        // here.
        String[] whereArgs = {
                model.getKeyword(),
                String.valueOf(model.getType())
        };
        return updateOrSaveData(model, whereClause, whereArgs);
    }

    /**
     * Returns the first row whose keyword and type both match, or null when the query yields
     * nothing or a null list. Any extra duplicates are ignored.
     */
    public HistoryMessageMap queryByKeyword(String keyword, int type) {
        startReadableDatabase(false);
        List<HistoryMessageMap> list = queryList(null, "keyword = ? AND type=?",
                new String[] { keyword, String.valueOf(type) }, null, null, null, null);
        closeDatabase(false);
        if(list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    @Override
    public long delData(int id) {
        return super.delData(id);
    }

    public long del(String keyword, int type) {
        startWritableDatabase(false);
        // The count is the number of rows that matched both keyword and type, so it is 0 when
        // nothing was stored.
        long count = delete("keyword=?  AND type=?", new String[] {keyword, String.valueOf(type)});
        closeDatabase(false);
        return count;
    }
}
