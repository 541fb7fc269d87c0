/*
 * Data access for `HistoryMessageH323` rows, bound to the H.323 database helper. Each custom query
 * opens the database, runs one statement and closes it again before returning.
 */
package com.dallalix.truetouch.historymessage.dao;

import com.dallalix.truetouch.database.H323SQLiteDatabaseHelper;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageH323;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

public class HistoryMessageH323Dao extends DbDaoImpl<HistoryMessageH323> {

    public HistoryMessageH323Dao() {
        super(new H323SQLiteDatabaseHelper(), HistoryMessageH323.class);
    }
    
    @Override
    public List<HistoryMessageH323> queryData() {
        return super.queryData();
    }
    
    /**
     * 按_id降序排列查询全部数据
     */
    public List<HistoryMessageH323> queryDataDesc() {
    	// The readable database must be started before `queryList` and closed afterwards. Null
    	// selection, grouping and limit arguments mean every row is returned, highest `_id` first.
    	startReadableDatabase(false);
    	List<HistoryMessageH323> list = queryList(null, null, null, null, null, "_id desc", null);
    	closeDatabase(false);
    	return list;
    }
    
    public long clearData() {
    	// The returned count is whatever `deleteAll` reports for the wiped table.
    	startWritableDatabase(false);
    	long num = deleteAll();
    	closeDatabase(false);
    	return num;
    }
    
}
