/*
 * Reads and writes ConfDetailInfo rows in the conference database through DbDaoImpl, always
 * selecting rows by the confE164 column with the model's or caller's E164 value as the single bind
 * argument.
 */
package com.dallalix.truetouch.vconf.dao;

import com.dallalix.truetouch.vconf.bean.ConfDetailInfo;
import com.dallalix.truetouch.vconf.database.VConfSQLiteHelper;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

/**
 * @see ConfDetailInfo
 */
public class ConfDetailInfoDao extends DbDaoImpl<ConfDetailInfo> {
	
	public ConfDetailInfoDao() {
		super(new VConfSQLiteHelper(), ConfDetailInfo.class);
	}
	
	/** 更新数据(根据会议e164号) */
	public long updateDataByE164(ConfDetailInfo model) {
		return updateData(model, "confE164 = ?", new String[]{model.getConfE164()});
	}

	/** 更新或保存数据(根据会议e164号) */
	public long updateOrSaveData(ConfDetailInfo model) {
		return updateOrSaveData(model, "confE164 = ?", new String[]{model.getConfE164()});
	}
	
	/** 根据会议e164号获取会议详细信息,无查询结果时返回null */
	public ConfDetailInfo queryByE164(String confE164) {
		// The readable handle is opened before the query and closed after it; only the first match
		// is returned, so duplicate confE164 rows beyond it are ignored, and null means no match.
		startReadableDatabase(false);
		final List<ConfDetailInfo> list = queryList(null, "confE164 = ?", new String[] { confE164 }, null, null, null, null);
		closeDatabase(false);
		if(list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
}
