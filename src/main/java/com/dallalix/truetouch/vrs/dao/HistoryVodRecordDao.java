/*
 * Stores on-demand history records in the app's SQLite database through the generic DAO base,
 * finding rows by their dwPrgId column.
 */
package com.dallalix.truetouch.vrs.dao;

import com.dallalix.truetouch.database.TTSQLiteDatabaseHelper;
import com.dallalix.truetouch.vrs.bean.HistoryVodRecord;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

/**
 * <p>Title: HistoryVodRecordDao.java<／p>
 *历史点播记录dao
 *
 */
public class HistoryVodRecordDao extends DbDaoImpl<HistoryVodRecord> {

	public HistoryVodRecordDao() {
		super(new TTSQLiteDatabaseHelper(), HistoryVodRecord.class);
	}

	public long updateOrSaveData(HistoryVodRecord historyVodRecord) {
		// The record's dwPrgId becomes the match condition for the base class's update-or-save.
		return updateOrSaveData(historyVodRecord, "dwPrgId = ?",
				new String[] { String.valueOf(historyVodRecord.getDwPrgId()) });
	}

	/**
	 * moid is compared to dwPrgId; returns the first match, or null when none matches.
	 */
	public HistoryVodRecord queryByPrgId(String moid) {
		List<HistoryVodRecord> records = queryHistoryVodRecordsByMoId(moid);
		if (records != null && records.size() > 0) {
			return records.get(0);
		}
		return null;
	}

	public List<HistoryVodRecord> queryHistoryVodRecordsByMoId(String moid) {
		List<HistoryVodRecord> result;
		// The readable database is opened before the query and closed right after it.
		startReadableDatabase(false);
		result = queryList(null, "dwPrgId = ?", new String[] { moid }, null,
				null, null, null);
		closeDatabase(false);
		return result;
	}

}
