/*
 * Reads RecentUser rows through a DbDaoImpl bound to TTSQLiteDatabaseHelper, a different helper
 * from the one LoginInfoDao uses. Each lookup opens the database, queries one column, closes it,
 * and returns the first match or null.
 */
package com.dallalix.truetouch.account.dao;

import com.dallalix.truetouch.account.bean.RecentUser;
import com.dallalix.truetouch.database.TTSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

/**
 * 功能描述：最近登录用户数据库操作类
 */
public class RecentUserDao extends DbDaoImpl<RecentUser>{

    public RecentUserDao() {
        super(new TTSQLiteDatabaseHelper(), RecentUser.class);
    }

    /**
     * 查询用户数据表中的数据
     * @param _moid 用户moid
     * @return {@link RecentUser}
     */
    public RecentUser queryByMoid(String _moid) {

        startReadableDatabase(false);
        List<RecentUser> list = queryList(null, "moid = ?", new String[]{_moid} , null, null, null, null);
        closeDatabase(false);

        // With no orderBy, the first of several matching rows is whichever queryList yields first.
        if(list != null && list.size() > 0){

            return list.get( 0 );
        }

        return null;
    }

    /**
     * 通过jid查询
     * @param jid 用户的jid
     */
    public RecentUser queryByJid(String jid){
        startReadableDatabase(false);
        List<RecentUser> list = queryList(null, "jid = ?", new String[]{jid} , null, null, null, null);
        closeDatabase(false);

        if(list != null && list.size() > 0){

            return list.get( 0 );
        }

        return null;
    }
}
