/*
 * Reads and writes Contact rows through the inherited DbDaoImpl methods over a database reached by
 * a TTSQLiteDatabaseHelper. Single-column lookups share one pattern: open the database for
 * reading, call queryList with a one-placeholder selection, close it, then return either the whole
 * list or its first row. Saves match on moId or MemberSn, and deletes open the database for
 * writing instead. searchContact and the two id collectors load the whole table through queryData
 * and filter it in memory rather than in SQL.
 */
package com.dallalix.truetouch.contact.dao;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.database.TTSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.collection.NullCollection;
import com.pc.utils.pingyin.PingYinUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactDao extends DbDaoImpl<Contact> {
    public ContactDao() {
        // Each DAO instance constructs its own TTSQLiteDatabaseHelper.
        super(new TTSQLiteDatabaseHelper(), Contact.class);
    }

    /**
     * Delegates to the inherited three-argument overload with moId = ? as the selection, binding
     * forceMoId through String.valueOf.
     */
    public long updateOrSaveData(Contact contact) {
        return updateOrSaveData(contact, "moId = ?", new String[]{String.valueOf(contact.forceMoId())});
    }

    /**
     * Same delegation, but selected by MemberSn, the column that queryBySn and deleteBySn also
     * use.
     */
    public long updateDataBySn(Contact contact){
        return updateOrSaveData(contact,"MemberSn = ?",new String[]{contact.getSn()});
    }

    @Override
    public List<Contact> queryData() {
        return super.queryData();
    }


    //查询联系人根据关键字:名称、长号、中文全拼、中文简拼
    public List<Contact> searchContact(String strKey){
        // A null or empty key yields null rather than an empty list, and so does an empty table,
        // so callers must null-check the result.
        if(StringUtils.isNull(strKey)){
           return null;
        }
        List<Contact> mlistContact = queryData();
        if(null==mlistContact||mlistContact.isEmpty()){
            return null;
        }
        //清除重复数据
        HashSet<Contact> hashSet = new HashSet<>(mlistContact);
        mlistContact.clear();mlistContact.addAll(hashSet);
        // Only the key and the two pinyin strings are lowercased; name and e164 are matched as
        // stored, so a stored name "Tom" is not matched directly by the key "Tom", which becomes
        // "tom".
        strKey = strKey.toLowerCase();//转小写不区分大小写（字母）
        List<Contact> mlistContactTemp = new ArrayList<>();
        for(Contact contact : mlistContact){
            String name = contact.getName();
            String e164 = contact.getE164();
            String namePs = PingYinUtil.getNamePingYin(name).toLowerCase();
            String namePsS = PingYinUtil.converterToFirstSpell(name).toLowerCase();

            // A contact missing any one of these four strings is left out of the results, even if
            // another field would have matched.
            if( StringUtils.isNull(name)
                    ||StringUtils.isNull(e164)
                    ||StringUtils.isNull(namePs)
                    ||StringUtils.isNull(namePsS)){
                continue;
            }

            boolean conName = name.contains(strKey);
            boolean conE164 = e164.contains(strKey);
            boolean conNamePs = namePs.contains(strKey);
            boolean conNamePsS = namePsS.contains(strKey);

            // Any substring hit is enough; for example, the key "100" keeps a contact whose e164
            // is "8610010", whatever its name.
            if(conName||conE164||conNamePs||conNamePsS){
                mlistContactTemp.add(contact);
            }
        }
        return mlistContactTemp;
    }

    //从数据库获取所有的ContacJid,
    public List<String> queryJidsFromData(){
        // The method always returns a list, which is empty when the table has no rows.
        List<String> jids = new ArrayList<>();
        List<Contact> datas = queryData();
        if(null!=datas&&!datas.isEmpty()) {
            for (Contact data : datas) {
                if(null==data)
                    continue;
                jids.add(data.getJid());
            }
            // removeAll with a NullCollection filters the gathered ids once after the loop rather
            // than checking each jid inside it.
            jids.removeAll(new NullCollection());
        }
        return jids;
    }

    //从数据库获取所有的moid,
    public List<String> queryMoidsFromData(){
        // Mirrors queryJidsFromData but collects forceMoId values; the list keeps the name jids
        // even though it holds moids.
        List<String> jids = new ArrayList<>();
        List<Contact> datas = queryData();
        if(null!=datas&&!datas.isEmpty()) {
            for (Contact data : datas) {
                if(null==data)
                    continue;
                jids.add(data.forceMoId());
            }
            jids.removeAll(new NullCollection());
        }
        return jids;
    }

    public Contact queryBySn(String sn) {
        // The database is closed right after queryList and before the result is inspected; every
        // lookup below repeats this open-query-close sequence.
        startReadableDatabase(false);
        List<Contact> listContact = queryList(null, "MemberSn = ?", new String[]{sn}, null, null, null, null);
        closeDatabase(false);
        // When several rows share a MemberSn, only the first one returned is used; no rows gives
        // null.
        if (null != listContact && listContact.size() > 0) {
            return listContact.get(0);
        }else
            return  null;
    }

    public boolean existsInDBByMoid(String moid){
        // A null or empty moid answers false without touching the database.
        if(StringUtils.isNull(moid)) {
            return false;
        }
        List<Contact> datas = queryContactsByMoId(moid);
        return null!=datas&&!datas.isEmpty();
    }

    public Contact queryByMoId(String moid) {
        List<Contact> listContact = queryContactsByMoId(moid);
        if (null != listContact && listContact.size() > 0) {
            return listContact.get(0);
        }else
            return null;
    }

    /**
     * Unlike the single-row helpers, this returns queryList's result unchanged, so the caller
     * handles whatever it yields when nothing matches.
     */
    public List<Contact> queryContactsByMoId(String moid) {
        startReadableDatabase(false);
        List<Contact> listContact = queryList(null, "moId = ?", new String[]{moid}, null, null, null, null);
        closeDatabase(false);
        return listContact;
    }

    public Contact queryByJid(String jid) {
        List<Contact> listContact = queryContactsByJid(jid);
        if (null != listContact && listContact.size() > 0) {
            return listContact.get(0);
        }else
            return null;
    }

    /**
     * The jid is matched against the MemberNo column.
     */
    public List<Contact> queryContactsByJid(String jid) {
        startReadableDatabase(false);
        List<Contact> listContact = queryList(null, "MemberNo = ?", new String[]{jid}, null, null, null, null);
        closeDatabase(false);
        return listContact;
    }


    public Contact queryByE164(String e164){
    List<Contact> listContact = queryContactsByE164(e164);
        if (null != listContact && listContact.size() > 0) {
        return listContact.get(0);
    }else
        return  null;
}

    public List<Contact> queryContactsByE164(String e164){
        startReadableDatabase(false);
        List<Contact> listContact = queryList( null, "e164 = ?", new String[]{e164}, null, null, null, null);
        closeDatabase(false);
        return listContact;
    }

    public List<Contact> queryContactsByGroupSn(String groupSn){
        startReadableDatabase(false);
        List<Contact> listContact = queryList(null, "GroupSn = ?", new String[]{groupSn}, null, null, null, null);
        closeDatabase(false);
        return listContact;
    }

    public Contact queryByGsnAndJid(String groupSn,String Jid) {
        startReadableDatabase(false);
        // The array binds in placeholder order: its first value goes to MemberNo and its second to
        // GroupSn.
        List<Contact> listContact = queryList(null, "MemberNo = ? AND GroupSn = ?", new String[]{Jid,groupSn}, null, null, null, null);
        closeDatabase(false);
        if (null != listContact && listContact.size() > 0) {
            return listContact.get(0);
        }else
            return null;
    }

    public Contact queryByGsnAndMoid(String groupSn,String moid) {
        startReadableDatabase(false);
        // Binding order here puts moid first for moId, then groupSn for GroupSn.
        List<Contact> listContact = queryList(null, "moId = ? AND GroupSn = ?", new String[]{moid,groupSn}, null, null, null, null);
        closeDatabase(false);
        if (null != listContact && listContact.size() > 0) {
            return listContact.get(0);
        }else
            return null;
    }

    public boolean deleteBySn(String sn) {
        // A null or empty sn returns false without opening the database.
        if(StringUtils.isNull(sn)) {
            return false;
        }
        startWritableDatabase(false);
        long deleteCount = delete("MemberSn = ?", new String[]{sn});
        closeDatabase(false);
        // True only when at least one row was removed; zero rows gives false.
        return deleteCount>0;
    }
}
