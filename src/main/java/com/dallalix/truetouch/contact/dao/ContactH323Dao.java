/*
 * Stores and queries ContactH323 rows in a database reached through H323SQLiteDatabaseHelper,
 * apart from ContactDao's helper. Rows are keyed by uuid for saves, lookups and deletes, can also
 * be fetched by e164, and can be listed or deleted in bulk by contact type. Each query and delete
 * opens the database, runs one single-placeholder statement and closes it again. searchContact
 * loads every row through queryData and filters in memory.
 */
package com.dallalix.truetouch.contact.dao;

import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.constant.EmContactType;
import com.dallalix.truetouch.database.H323SQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PingYinUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactH323Dao extends DbDaoImpl<ContactH323> {
    public ContactH323Dao() {
        super(new H323SQLiteDatabaseHelper(), ContactH323.class);
    }

    public long updateOrSaveData(ContactH323 contactH323) {
        // Saves match on uuid, converted to a string with String.valueOf before binding.
        return updateOrSaveData(contactH323, "uuid = ?", new String[]{String.valueOf(contactH323.getUuid())});
    }

    public ContactH323 queryByUUID(String uuid) {
        List<ContactH323> listContact = queryContactsByUUID(uuid);
        // If several rows share a uuid, the first one returned wins; none gives null.
        if (null != listContact && listContact.size() > 0) {
            return listContact.get(0);
        }else
            return null;
    }

    public List<ContactH323> queryContactsByUUID(String uuid) {
        startReadableDatabase(false);
        List<ContactH323> listContact = queryList(null, "uuid = ?", new String[]{uuid}, null, null, null, null);
        closeDatabase(false);
        return listContact;
    }

    public ContactH323 queryByE164(String e164){
        List<ContactH323> listContact = queryContactsByE164(e164);
        if (null != listContact && listContact.size() > 0) {
            return listContact.get(0);
        }else
            return null;
    }

    public List<ContactH323> queryContactsByE164(String e164){
        startReadableDatabase(false);
        List<ContactH323> listContact = queryList( null, "e164 = ?", new String[]{e164}, null, null, null, null);
        closeDatabase(false);
        return listContact;
    }

    public List<ContactH323> queryContacts(EmContactType type){
        startReadableDatabase(false);
        // The type column is compared to type.toString(), so stored values must use that same text
        // form.
        List<ContactH323> listContact = queryList(null, "type = ?", new String[]{type.toString()}, null, null, null, null);
        closeDatabase(false);
        return listContact;
    }

    @Override
    public List<ContactH323> queryData() {
        return super.queryData();
    }

    public void cleanContactsByType(EmContactType type){
        startWritableDatabase(false);
        // Removes every row of the given type; the number of deleted rows is discarded.
        delete("type = ?",new String[]{type.toString()});
        closeDatabase(false);
    }

    @Override
    public long delData(int id) {
        return super.delData(id);
    }

    public long delData4UUID(String uuid) {
        if(StringUtils.isNull(uuid)) {
            // A null or empty uuid returns 0 without opening the database.
            return 0;
        }
        startWritableDatabase(false);
        long deleteCount = delete("uuid = ?", new String[]{uuid});
        closeDatabase(false);
        return deleteCount;
    }

    //查询联系人根据关键字:名称、长号、IP、中文全拼、中文简拼
    public List<ContactH323> searchContact(String strKey){
        // Returns null for an empty key or an empty table, not an empty list.
        if(StringUtils.isNull(strKey)){
            return null;
        }
        List<ContactH323> mlistContact = queryData();
        if(null==mlistContact||mlistContact.isEmpty()){
            return null;
        }
        // There is no deduplication here, and a contact lacking e164 or ip can still match on its
        // other fields, unlike ContactDao.searchContact, which skips such contacts.
        List<ContactH323> mlistContactTemp = new ArrayList<>();
        // Only the key and the pinyin strings are lowercased; alias, e164 and ip are compared as
        // stored.
        strKey = strKey.toLowerCase();//转小写不区分大小写（字母）
        for(ContactH323 contact : mlistContact){

            //联系人数据              e164 alias ip
            String alias = contact.getAlias();
            String e164 = contact.getE164();
            String ip = contact.getIpAddr();

            String namePs = PingYinUtil.getNamePingYin(alias).toLowerCase();
            String namePsS = PingYinUtil.converterToFirstSpell(alias).toLowerCase();

            if(!StringUtils.isNull(e164)){
                boolean conE164 = e164.contains(strKey);
                if(conE164){
                   mlistContactTemp.add(contact);continue;
                }
            }

            if(!StringUtils.isNull(ip)){
                boolean conIP = ip.contains(strKey);
                if(conIP){mlistContactTemp.add(contact);continue;}
            }

            // The alias matches directly, or through its full or initial pinyin.
            if(!StringUtils.isNull(alias)){
                boolean conName = alias.contains(strKey);
                boolean conNamePs = namePs.contains(strKey);
                boolean conNamePsS = namePsS.contains(strKey);
                if(conName||conNamePs||conNamePsS){
                    mlistContactTemp.add(contact);
                }
            }
        }
        return mlistContactTemp;
    }

}
