/*
 * Stores VConf rows in the conference database, keyed by confE164 for save and lookup and grouped
 * by the confListType column for bulk reads and deletes. Value 0 is the one the hold methods use,
 * 1 is added by the hold-or-book methods, and 2 is used by the template methods. Each method opens
 * a readable or writable handle, runs one query or delete, then closes the handle before
 * returning.
 */
package com.dallalix.truetouch.vconf.dao;

import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.database.VConfSQLiteHelper;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

/** 
 * {@link VConf}
 */
public class VConfDao extends DbDaoImpl<VConf> {
	
	public VConfDao() {
		super(new VConfSQLiteHelper(), VConf.class);
	}
	
	/** 更新或保存数据(根据会议e164号) */
	public long updateOrSaveData(VConf model) {
		return updateOrSaveData(model, "confE164 = ?", new String[]{model.getAchConfE164()});
	}
	
	/** 根据会议e164号获取会议,无查询结果时返回null */
	public VConf queryByE164(String confE164) {
		startReadableDatabase(false);
		final List<VConf> list = queryList(null, "confE164 = ?", new String[] { confE164 }, null, null, null, null);
		closeDatabase(false);
		if(list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
	/** 查询所有保持或预约的会议 */
	public List<VConf> queryHoldOrBook() {
		startReadableDatabase(false);
		final List<VConf> list = queryList(null, "confListType = ?  or confListType =?", new String[] { String.valueOf(0), String.valueOf(1)}, null, null, null, null);
		closeDatabase(false);
		// An empty result comes back as null rather than an empty list, so callers must
		// null-check; the same holds for queryHold and queryTmplt.
		if(list != null && list.size() > 0) {
			return list;
		}
		return null;
	}
	
	/** 查询所有保持会议 */
	public List<VConf> queryHold() {
		startReadableDatabase(false);
		final List<VConf> list = queryList(null, "confListType = ?", new String[] { String.valueOf(0)}, null, null, null, null);
		closeDatabase(false);
		if(list != null && list.size() > 0) {
			return list;
		}
		return null;
	}
	
	/** 查询所有模板 */
	public List<VConf> queryTmplt() {
		startReadableDatabase(false);
		final List<VConf> list = queryList(null, "confListType=?", new String[] { String.valueOf(2)}, null, null, null, null);
		closeDatabase(false);
		if(list != null && list.size() > 0) {
			return list;
		}
		return null;
	}

	/** 清空所有保持会议 */
	public boolean cleanHold() {
		startWritableDatabase(false);
		final long result = delete("confListType=?", new String[]{String.valueOf(0)});
		closeDatabase(false);
		// True only when delete reports a result above zero, so clearing an already empty set
		// returns false; the other clean methods behave the same way.
		return result > 0;
	}
	
	/** 清空所有保持或预约的会议 */
	public boolean cleanHoldOrBook() {
		startWritableDatabase(false);
		final long result = delete("confListType=? or confListType=?", new String[] { String.valueOf(0), String.valueOf(1)});
		closeDatabase(false);
		return result > 0;
	}
	
	/** 清空所有模板 */
	public boolean cleanTmplt() {
		startWritableDatabase(false);
		final long result = delete("confListType=?", new String[]{String.valueOf(2)});
		closeDatabase(false);
		return result > 0;
	}

}
