package com.dallalix.truetouch.contactgroup.dao;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.database.TTSQLiteDatabaseHelper;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.db.orm.dao.DbDaoImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.collection.NullCollection;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupDao extends DbDaoImpl<ContactGroup> {


    //默认分组名称
    public static final String DEFAULT_GROUP = "未分组联系人";
    //默认分组的sn值
    public static final int DEFAULT_GROUP_SN = 1;

    public ContactGroupDao() {
        super(new TTSQLiteDatabaseHelper(), ContactGroup.class, Contact.class);
    }


    /**
     *<p> 更新数据库中的数据，如果数据不存在则插入数据库。 </p>
     *<p> 详细描述:根据组的sn进行更新。</p>
     *@Title updateOrSaveData
     *@param data 要更新或插入的组数据
     *@return long 更新或插入的结果
     */
    public long updateOrSaveData(ContactGroup data) {
        // Rows are matched on GroupSn, and the sn is passed as its string form in the bind
        // argument.
        return updateOrSaveData(data, "GroupSn = ?", new String[]{String.valueOf(data.getGroupSn())});
    }


    /**
     *<p> 查询数据库中的所有组的组名。 </p>
     *<p> 详细描述: 组名为空的分组不计入。</p>
     *@Title queryGroupNames
     *@return List<String> 联系人分组的名字的集合
     */
    public List<String> queryGroupNames() {
        List<ContactGroup> list = queryData();
        // An empty table gives null, not an empty list, so callers must check for null.
        if(list == null || list.isEmpty())
            return null;

        List<String> groupNames = new ArrayList<>();
        for (ContactGroup data : list) {
            // Groups with a null or empty name are skipped, so the result can be shorter than the
            // number of stored groups.
            if(StringUtils.isNull(data.getGroupName()))
                continue;

            groupNames.add(data.getGroupName());
        }
        return groupNames;
    }


    /**
     *<p> 查询数据库中的所有组的sn值。 </p>
     *<p> 详细描述: 默认的分组sn为"1"。</p>
     *@Title queryGroupsn
     *@return List<String> 联系人分组的sn的集合
     */
    public List<String> queryGroupsn() {
        List<ContactGroup> list = queryData();
        if(list == null || list.isEmpty())
            return null;

        List<String> groupsn = new ArrayList<>();
        for (ContactGroup data : list) {
            groupsn.add(data.getGroupSn());
        }
        return groupsn;
    }


    /**
     *<p> 根据分组的sn，从数据库中找到一个唯一的分组对应的组类 </p>
     *<p> 详细描述: </p>
     *@Title queryByGsn
     *@param gsn 通讯录分组的sn
     *@return ContactGroup 返回对应sn的实体类数据
     */
    public ContactGroup queryByGsn(String gsn) {
        startReadableDatabase(false);
        // Only the first matching row is returned. Any other rows with the same sn are ignored.
        List<ContactGroup> list = queryList(null, "GroupSn = ?", new String[]{gsn}, null, null, null, null);
        closeDatabase(false);
        if(list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    /**
     *<p> 根据分组的名称，从数据库中找到对应的分组 </p>
     *<p> 详细描述: </p>
     *@Title queryByGName
     *@param gname 通讯录分组的名称
     *@return ContactGroup 返回对应名称的实体类数据
     */
    public ContactGroup queryByGName(String gname) {
        startReadableDatabase(false);
        List<ContactGroup> list = queryList(null,  "Groupname = ?", new String[]{gname}, null, null, null, null);
        closeDatabase(false);
        if(list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    /**
     *<p> 根据行id删除分组 </p>
     *<p> 详细描述: </p>
     *@Title delData
     *@param lockDatabase 是否使用事务
     *@param rowIds 行id
     *@return
     */
    @Override
    public long delData(boolean lockDatabase, int... rowIds) {
        return super.delData(lockDatabase, rowIds);
    }

    /**
     *<p> 清除分组分组集合之外的组 </p>
     *<p> 详细描述: </p>
     *@Title cleanGroupEx
     *@param gsnList 需保留的分组sn
     */
    public void cleanGroupEx(List<String> gsnList){
        KLog.p("cleanGroupEx:  " + (gsnList==null?"null":gsnList.size()));
        // A null or empty keep-list returns before any delete, so this call never removes every
        // group at once.
        if(gsnList==null || gsnList.isEmpty())
            return;
        // Mutates the caller's list. Entries matching NullCollection are removed before whereArgs
        // is sized, so the array length always equals the remaining entry count.
        gsnList.removeAll(new NullCollection());
        if(gsnList.isEmpty())
            return;

        String[] whereArgs = new String[gsnList.size()];
        StringBuffer whereClauseBuffer = new StringBuffer();
        // Joins one "GroupSn != ?" per kept sn with AND. For ["1","5"] the clause is "GroupSn != ?
        // AND GroupSn != ?" with args {"1","5"}, so every group whose sn is neither 1 nor 5 is
        // deleted.
        for(int i=0; i<gsnList.size(); i++){
            whereClauseBuffer.append("GroupSn != ?");
            if(i != gsnList.size() -1){
                whereClauseBuffer.append(" AND ");
            }

            whereArgs[i] = gsnList.get(i);
        }

        startWritableDatabase(false);
        delete(whereClauseBuffer.toString(), whereArgs);
        closeDatabase(false);
    }

}
