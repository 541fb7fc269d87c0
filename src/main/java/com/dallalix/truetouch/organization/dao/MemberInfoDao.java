/*
 * Stores MemberInfo rows and reads them back by moId, jid, e164 or entMail, and also builds
 * whole-table views keyed or listed by those identifiers. Both write methods search for an
 * existing row, copy its _id into the given item and update it, or insert the item when nothing
 * matches. The two differ only in whether a match on e164 also counts. The single-row lookups
 * reject an argument that StringUtils.isNull flags, open the database, run one filtered query,
 * close it and return the first row or null. The map and list builders all start from queryData
 * and skip entries whose key StringUtils.isNull flags.
 */
package com.dallalix.truetouch.organization.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.dallalix.truetouch.database.GeneralSQLiteDatabaseHelper;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.pc.db.orm.dao.DbDaoImpl;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberInfoDao extends DbDaoImpl<MemberInfo> {

    /*************************************************************************************
     * MemberInfo存库
     *************************************************************************************/
    private MemberInfoDao(SQLiteOpenHelper helper, Class<MemberInfo> type,
            Class relationsClazz) {
        super(helper, type, relationsClazz);
    }

    private MemberInfoDao(SQLiteOpenHelper helper, Class<MemberInfo> type) {
        super(helper, type);
    }

    /**
     * The only public constructor; it pairs a new GeneralSQLiteDatabaseHelper with the MemberInfo
     * class.
     */
    public MemberInfoDao() {
        this(new GeneralSQLiteDatabaseHelper(), MemberInfo.class);
    }

    @Override
    public long saveData(MemberInfo item) {
        return super.saveData(item);
    }

    @Override
    public long updateData(MemberInfo t) {
        return super.updateData(t);
    }
    
    public long updateOrSaveData(MemberInfo item) {
        if(null==item) {
            return -1 ;
        }
        startWritableDatabase(false) ;
        // A row counts as the same member when either its moId or its e164 equals the item's. If
        // several rows match, only the first result's _id is used, so an item whose moId matches
        // one row and whose e164 matches another updates whichever comes first.
        List<MemberInfo> queryResult = this.queryList(null, "moId = ? or e164 = ?", new String[] { item.getMoId(),item.getE164() }, null, null, null, null) ;
        long result = -1 ;
        if(null!=queryResult&&!queryResult.isEmpty()) {
            // The caller's item is mutated: its _id is overwritten with the stored row's value so
            // that update targets that row.
            item.set_id(queryResult.get(0).get_id());
            result = this.update(item) ;
        }else {
            result = this.insert(item) ;
        }
        closeDatabase(false) ;
        return result ;
    }
    
    /**
     * Works like updateOrSaveData but matches on moId only, so a row that shares just the e164 is
     * not merged and a new row is inserted instead.
     */
    public long upOrSaveMemberinfo(MemberInfo item){
        if(item == null){
            return -1;
        }
        startWritableDatabase(false);
        long result = -1;
        List<MemberInfo> queryResult = this.queryList(null, "moId = ?", new String[]{item.getMoId()}, null, null, null, null);
        if(null!=queryResult&&!queryResult.isEmpty()) {
            item.set_id(queryResult.get(0).get_id());
            result = this.update(item) ;
        }else {
            result = this.insert(item) ;
        }
        closeDatabase(false) ;
        return result;
    }

    public MemberInfo queryByMoId(String moid) {
        if(StringUtils.isNull(moid)) {
            return null ;
        }
        startReadableDatabase(false) ;
        List<MemberInfo> queryResult = this.queryList(null, "moId = ?", new String[] { moid }, null, null, null, null) ;
        // The database is closed before the result is inspected; the list already holds the
        // MemberInfo beans, so no further access is needed.
        closeDatabase(false) ;
        if(null!=queryResult&&queryResult.size()>0) {
            return queryResult.get(0) ;
        }
        return null ;
    }
    public MemberInfo queryByJid(String jid) {
        if(StringUtils.isNull(jid)) {
            return null ;
        }
        startReadableDatabase(false) ;
        List<MemberInfo> queryResult = this.queryList(null, "jid = ?", new String[] { jid }, null, null, null, null) ;
        closeDatabase(false) ;
        if(null!=queryResult&&queryResult.size()>0) {
            return queryResult.get(0) ;
        }
        return null ;
    }
    public MemberInfo queryByE164(String e164) {
        if(StringUtils.isNull(e164)) {
            return null ;
        }
        startReadableDatabase(false) ;
        List<MemberInfo> queryResult = this.queryList(null, "e164 = ?", new String[] { e164 }, null, null, null, null) ;
        closeDatabase(false) ;
        if(null!=queryResult&&queryResult.size()>0) {
            return queryResult.get(0) ;
        }
        return null ;
    }
    /**
     * Returns one member for an entMail match, while queryByEmail below returns every match.
     */
    public MemberInfo queryByEmailOne(String email){
        if(StringUtils.isNull(email)){
            return null;
        }
        startReadableDatabase(false);
        List<MemberInfo> queryResult = this.queryList(null, "entMail = ?", new String[] { email }, null, null, null, null) ;
        closeDatabase(false) ;
        if(null!=queryResult&&queryResult.size()>0) {
            return queryResult.get(0) ;
        }
        return null;
    }
    /**
     * Unlike queryByEmailOne, this hands back the whole result list, so callers see every member
     * sharing the address; an email that isNull flags gives null rather than an empty list.
     */
    public List<MemberInfo> queryByEmail(String email){
        if(StringUtils.isNull(email)){
            return null;
        }
        startReadableDatabase(false);
        List<MemberInfo> queryResult = this.queryList(null, "entMail = ?", new String[] { email }, null, null, null, null) ;
        closeDatabase(false) ;
        return queryResult;
    }
    /**
     * Returns "" when queryByMoId finds no member; otherwise it returns whatever getMobileNum
     * holds.
     */
    public String getMobileNumByMoid(String moId){
        MemberInfo mp = queryByMoId(moId);
        if(mp!=null){
            return mp.getMobileNum();
        }
        return "";
    }
    @Override
    public List<MemberInfo> queryData() {
        return super.queryData();
    }

    /**
     * Keys each member by moId. HashMap.put replaces an earlier entry, so when two rows share a
     * moId the later one in queryData's order wins. An empty or null query result gives an empty
     * map, never null.
     */
    public Map<String, MemberInfo> queryDataMap() {
        Map<String, MemberInfo> dataMap = new HashMap<String, MemberInfo>();
        List<MemberInfo> resultList = this.queryData();
        if (null == resultList || resultList.isEmpty()) {
            return dataMap;
        }
        for (MemberInfo item : resultList) {
            if (null == item || StringUtils.isNull(item.getMoId())) {
                continue;
            }
            dataMap.put(item.getMoId(), item);
        }
        return dataMap;
    }
    /**
     * Same as queryDataMap but keyed by jid, again with the later row winning on a duplicate jid.
     */
    public Map<String, MemberInfo> queryDataMapForJid()  {
        Map<String, MemberInfo> dataMap = new HashMap<String, MemberInfo>();
        List<MemberInfo> resultList = this.queryData();
        if (null == resultList || resultList.isEmpty()) {
            return dataMap;
        }
        for (MemberInfo item : resultList) {
            if (null == item || StringUtils.isNull(item.getJid())) {
                continue;
            }
            dataMap.put(item.getJid(), item);
        }
        return dataMap;
    }
    
    /**
     * Builds a list of distinct moIds in first-seen order; the contains check scans the list for
     * each row, so rows with moIds a, b, a give [a, b].
     */
    public List<String> queryDataMoids() {
        List<String> moids = new ArrayList<String>();
        List<MemberInfo> resultList = this.queryData();
        if (null == resultList || resultList.isEmpty()) {
            return moids;
        }
        for (MemberInfo item : resultList) {
            if (null == item 
                    || StringUtils.isNull(item.getMoId())
                    || moids.contains(item.getMoId())) {
                continue;
            }
            moids .add(item.getMoId()) ;
        }
        return moids;
    }
    /**
     * Distinct jids in first-seen order, built the same way as queryDataMoids.
     */
    public List<String> queryDataJids() {
        List<String> jids = new ArrayList<String>();
        List<MemberInfo> resultList = this.queryData();
        if (null == resultList || resultList.isEmpty()) {
            return jids;
        }
        for (MemberInfo item : resultList) {
            if (null == item 
                    || StringUtils.isNull(item.getJid())
                    || jids.contains(item.getJid())) {
                continue;
            }
            jids.add(item.getJid()) ;
        }
        return jids;
    }
    /**
     * Distinct e164 values in first-seen order; an empty query gives an empty list, not null.
     */
    public List<String> queryDataE164s() {
        List<String> e164s = new ArrayList<String>();
        List<MemberInfo> resultList = this.queryData();
        if (null == resultList || resultList.isEmpty()) {
            return e164s;
        }
        for (MemberInfo item : resultList) {
            if (null == item 
                    || StringUtils.isNull(item.getE164())
                    || e164s.contains(item.getE164())) {
                continue;
            }
            e164s.add(item.getE164()) ;
        }
        return e164s;
    }
}
