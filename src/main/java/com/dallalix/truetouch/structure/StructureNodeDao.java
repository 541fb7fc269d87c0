/*
 * Reads and writes StructureNode rows through the DbDaoImpl base, which uses a
 * StructureSQLiteHelper for the database. Every lookup, update and delete matches the string id
 * column, never _id. Methods that call the base's low-level insert, update, exists, queryList or
 * delete open the database first with startWritableDatabase or startReadableDatabase, and close it
 * with closeDatabase(false) before returning. Single-call helpers such as saveData,
 * updateOrSaveData, queryDataOne and queryData are called without that bracket. A list of ids
 * becomes an IN clause with one ? per id, after which the trailing comma is removed.
 */
package com.dallalix.truetouch.structure;

import com.dallalix.truetouch.structure.database.StructureSQLiteHelper;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StructureNodeDao extends DbDaoImpl<StructureNode> {

    public StructureNodeDao() {
        super(new StructureSQLiteHelper(), StructureNode.class);
    }

    /**
     * 保存一个数据（不需要检查数据是否存在）
     *
     * @param structureNode
     * @return 插入行ID，-1为保存失败
     */
    public long save(StructureNode structureNode) {
        return saveData(structureNode);
    }

    /**
     * 保存数据（不需要检查数据是否存在）
     *
     * @param dataList
     */
    public void save(List<StructureNode> dataList) {
        // The database is opened once for the whole batch and not once per row, and each node is
        // inserted without checking for an existing id.
        startWritableDatabase(false);
        for (StructureNode data : dataList) {
            this.insert(data);
        }
        closeDatabase(false);
    }

    /**
     * 更新或保存一个数据
     *
     * @param structureNode
     * @return 插入行ID，-1为保存失败
     */
    public long updateOrSave(StructureNode structureNode) {
        return updateOrSaveData(structureNode, "id = ?", new String[]{structureNode.getId()});
    }

    /**
     * 更新或保存数据
     *
     * @param dataList
     */
    public void updateOrSave(List<StructureNode> dataList) {
        startWritableDatabase(false);
        for (StructureNode data : dataList) {
            String[] whereArgs = new String[]{data.getId()};
            // Each node is checked by id and then updated or inserted. If the list holds the same
            // id twice, the first is inserted and the second updates that row.
            if (this.exists("id = ?", whereArgs)) {
                this.update(data, "id = ?", whereArgs);
            } else {
                this.insert(data);
            }
        }
        closeDatabase(false);
    }

    /**
     * 判断id节点是否存在
     * @param id
     * @return
     */
    public boolean isExist(String id) {
        startReadableDatabase(false);
        boolean result = this.exists("id = ?", new String[]{id});
        closeDatabase(false);
        return result;
    }

    public StructureNode query(String id) {
        return queryDataOne("id = ?", new String[]{id});
    }

    public List<StructureNode> query(List<String> idList){
        startReadableDatabase(false);
        // For idList [a, b] the loop yields id in (?,? and the last comma is then dropped, giving
        // id in (?,?) with args [a, b]. An empty list has no comma to trim and gives id in ( ).
        StringBuffer selection = new StringBuffer();
        int len = idList.size();
        String[] selectionArgs = new String[len];
        selection.append("id in (");
        for (int i = 0; i < len; ++i) {
            selection.append("?,");
            selectionArgs[i] = idList.get(i);
        }
        if (len > 0) {
            selection.deleteCharAt(selection.length() - 1);
        }
        selection.append(") ");
        List<StructureNode> dataList = queryList(selection.toString(), selectionArgs);
        closeDatabase(false);
        return dataList;
    }

    public List<StructureNode> query(){
        return queryData();
    }

    /**
     * 根据名称模糊查询节点
     * @param name
     * @return
     */
    public List<StructureNode> queryByNameFuzzily(String parentId, String name, int type) {
        startReadableDatabase(false);
        String selections;
        String[] selectionArgs;
        // Four cases follow. TYPE_ANY drops the type condition, and a null parentId drops the
        // parent condition. name is bound as given, so the caller must put any % wildcards in it.
        // Example: parentId 2__g1, type 3 and name %li% give parentId = ? AND type = ? AND (name
        // LIKE ? ) with args [2__g1, 3, %li%].
        if (type == StructureNode.TYPE_ANY) {
            if (parentId != null) {
                selections = "parentId = ? AND (name LIKE ? ) ";
                selectionArgs = new String[]{parentId, name};
            } else {
                selections = "name LIKE ? ";
                selectionArgs = new String[]{name};
            }
        } else {
            if (parentId != null) {
                selections = "parentId = ? AND type = ? AND (name LIKE ? ) ";
                // Selection arguments are strings, so the int type is bound as text.
                selectionArgs = new String[]{parentId, type + "", name};
            } else {
                selections = "type = ? AND name LIKE ? ";
                selectionArgs = new String[]{type + "", name};
            }
        }
        List<StructureNode> dataList = queryList(selections, selectionArgs);
        closeDatabase(false);
        return dataList;
    }
    
    /**
     * 按名称、拼音或缩写模糊查询某些域下的节点
     * @param domains
     * @param name
     * @return
     */
    public List<StructureNode> queryUnderDomainMoids(List<String> domains, String name) {
        startReadableDatabase(false);
        StringBuffer selections = new StringBuffer();
        List<String> selectionArgs = new ArrayList<String>();
        selections.append("domainMoid in (");
		Iterator<String> iterator = domains.iterator();
		while (iterator.hasNext()) {
			String domainMoid = iterator.next();
			selections.append("?,");
			selectionArgs.add(domainMoid);
		}
		// An empty domain list has no comma to trim and leaves domainMoid in ().
		if (!domains.isEmpty()) {
			selections.deleteCharAt(selections.length() - 1);
		}
		selections.append(")");
        selections.append(" AND (name LIKE ? OR pinyin LIKE ? OR acronym LIKE ?)");
        // Unlike queryByNameFuzzily, this method wraps name in % and matches it against name,
        // pinyin and acronym alike. For domains [d1, d2] and name wa the args are [d1, d2, %wa%,
        // %wa%, %wa%].
        String pattern = "%" + name + "%";
        selectionArgs.add(pattern);
        selectionArgs.add(pattern);
        selectionArgs.add(pattern);

        List<StructureNode> dataList = new ArrayList<StructureNode>(queryList(selections.toString(),
                selectionArgs.toArray(new String[0])));
        closeDatabase(false);
        return dataList;
    }

    public List<StructureNode> querySubNodes(String id) {
        return querySubNodes(id, false);
    }

    /**
     * 根据parentId查询子节点，当includeSelf为true时，同时查询id节点本身
     *
     * @param id
     * @param includeSelf
     * @return
     */
    public List<StructureNode> querySubNodes(String id, boolean includeSelf) {
        startReadableDatabase(false);
        // The result is never null, because a null or empty query result leaves this fresh list
        // empty. With includeSelf the same id is bound twice, once for parentId and once for id,
        // so the node itself comes back along with its direct children.
        List<StructureNode> dataList = new ArrayList<>();
        if (includeSelf) {
            StringBuilder selection = new StringBuilder();
            selection.append("parentId = ?").append(" OR id = ?");
            List<StructureNode> temp = queryList(selection.toString(), new String[]{id, id});
            if (temp != null && !temp.isEmpty()) {
                dataList.addAll(temp);
            }
        } else {
            StringBuilder selection = new StringBuilder();
            selection.append("parentId = ?");
            List<StructureNode> temp = queryList(selection.toString(), new String[]{id});
            if (temp != null && !temp.isEmpty()) {
                dataList.addAll(temp);
            }
        }
        closeDatabase(false);

        return dataList;
    }

    /**
     * 查询指定id的节点下一级的特定类型节点
     * @param id
     * @param type
     * @return
     */
    public List<StructureNode> querySpecifiedTypeSubNodes(String id, int type) {
        startReadableDatabase(false);
        StringBuilder selection = new StringBuilder();
        // Matches only direct children, whose parentId equals id, that have the given type; deeper
        // descendants are not searched.
        selection.append("parentId = ? AND type = ?");
        List<StructureNode> dataList = queryList(selection.toString(), new String[]{id, type + ""});
        closeDatabase(false);
        return dataList;
    }

    public List<StructureNode> querySpecifiedTypeRootNodes(int type) {
        startReadableDatabase(false);
        StringBuilder selection = new StringBuilder();
        selection.append("parentId = ? AND type = ?");
        // Roots are rows whose parentId is the empty string, as StructurePubGroup stores for a
        // group without a parent; a row whose parentId is SQL NULL would not match.
        List<StructureNode> dataList = queryList(selection.toString(), new String[]{"", type + ""});
        closeDatabase(false);
        return dataList;
    }

    public long delete(String id) {
        startWritableDatabase(false);
        // Returns the number the base delete reports for rows matching this id.
        long num = this.delete("id = ?", new String[]{id});
        closeDatabase(false);
        return num;
    }

    public long deleteDepartmentsByDomainMoid(String domainMoid) {
        startWritableDatabase(false);
        // Removes only department-type rows of that domain; nodes of other types with the same
        // domainMoid stay.
        long num = this.delete("type = ? AND domainMoid = ?", new String[]{StructureNode.TYPE_DEPARTMENT + "", domainMoid});
        closeDatabase(false);
        return num;
    }

    /**
     * 根据id集合删除
     * @param idList
     */
    public long deleteList(List<String> idList){
        startWritableDatabase(false);
        // Builds the IN clause the same way as query(List<String>), so an empty list yields id in
        // ( ).
        StringBuffer selection = new StringBuffer();
        int len = idList.size();
        String[] selectionArgs = new String[len];
        selection.append("id in (");
        for (int i = 0; i < len; ++i) {
            selection.append("?,");
            selectionArgs[i] = idList.get(i);
        }
        if (len > 0) {
            selection.deleteCharAt(selection.length() - 1);
        }
        selection.append(") ");
        long num = this.delete(selection.toString(), selectionArgs);
        closeDatabase(false);
        return num;
    }

    /**
     * 删除不在idList中的成员
     * @param idList
     * @return
     */
    public long deleteNotInList(List<String> idList) {
        startWritableDatabase(false);
        // A null or empty list means no id is kept, so every row is deleted.
        if (idList == null || idList.isEmpty()) {
            long num = this.deleteAll();
            closeDatabase(false);
            return num;
        }
        StringBuffer selection = new StringBuffer();
        int len = idList.size();
        String[] selectionArgs = new String[len];
        selection.append("id not in (");
        for (int i = 0; i < len; ++i) {
            selection.append("?,");
            selectionArgs[i] = idList.get(i);
        }
        // The early return above guarantees at least one placeholder, so the trailing comma is
        // trimmed without a length test; [x] gives id not in (?) .
        selection.deleteCharAt(selection.length() - 1).append(") ");
        long num = this.delete(selection.toString(), selectionArgs);
        closeDatabase(false);
        return num;
    }
}
