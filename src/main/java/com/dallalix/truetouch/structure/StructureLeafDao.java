/*
 * Reads and writes StructureLeaf rows in the SQLite database opened through StructureSQLiteHelper,
 * on top of the generic DbDaoImpl base. Most methods wrap their work between startReadableDatabase
 * or startWritableDatabase and closeDatabase. WHERE clauses are built from "?" placeholders with a
 * matching argument array, so values are bound rather than spliced into the SQL text. The count
 * and fuzzy search methods split large node-id lists into batches of MAX_COUNT_PER_ONCE, while the
 * other list-based queries put every id into one IN clause.
 */
package com.dallalix.truetouch.structure;

import com.dallalix.truetouch.structure.database.StructureSQLiteHelper;
import com.pc.db.orm.dao.DbDaoImpl;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StructureLeafDao extends DbDaoImpl<StructureLeaf> {

    /**
     * Batch size for the chunked IN queries. 900 placeholders, or 903 with the three LIKE
     * arguments, stays below SQLite's default limit of 999 host parameters per statement.
     */
    private final int MAX_COUNT_PER_ONCE = 900;

    public StructureLeafDao() {
        super(new StructureSQLiteHelper(),StructureLeaf.class);
    }

    /**
     * 保存数据
     * @param structureLeaf
     * @return
     */
    public long save(StructureLeaf structureLeaf) {
        // Delegates to the base class's saveData and returns its result unchanged.
        return saveData(structureLeaf);
    }

    public void save(List<StructureLeaf> structureLeafs) {
        // Opens the database once for the whole list, inserts each leaf without checking for an
        // existing row, then closes.
        startWritableDatabase(false);
        for(StructureLeaf leaf : structureLeafs){
            insert(leaf);
        }
        closeDatabase(false);
    }

    /**
     * 更新或者插入 (根据有没有成员id和部门id确定)
     * @param structureLeaf
     * @return
     */
    public long updateOrSave(StructureLeaf structureLeaf) {
        // The departmentId is bound as a string. A leaf with the same id in another department is
        // a separate row and is not updated.
        return updateOrSaveData(structureLeaf, "id = ? and departmentId = ?", new String[]{structureLeaf.getId(), structureLeaf.getDepartmentId()+""});
    }

    /**
     * 更新或者插入 (根据有没有成员id和部门id确定)
     * @param structureLeafs
     */
    public void updateOrSave(List<StructureLeaf> structureLeafs) {
        startWritableDatabase(false);
        for(StructureLeaf leaf : structureLeafs){
            String[] args = {leaf.getId(), leaf.getDepartmentId()+""};
            // Each leaf costs an exists query plus either an update or an insert, all inside the
            // one open/close pair.
            if(exists("id = ? and departmentId = ?", args)){
                update(leaf, "id = ? and departmentId = ?", args);
            }else {
                insert(leaf);
            }
        }
        closeDatabase(false);
    }

    public StructureLeaf query(String id) {
        // Selects by the id column alone, so when the same id exists in several departments,
        // queryDataOne decides which row comes back.
        return queryDataOne("id = ?", new String[]{id});
    }

    public List<StructureLeaf> query() {
        return queryData();
    }

    /**
     * 查询指定节点内的成员
     * @param nodeId
     * @return
     */
    public List<StructureLeaf> queryByNodeId(String nodeId) {
        startReadableDatabase(false);
        List<StructureLeaf> leaves = queryList("nodeId = ?", new String[]{nodeId});
        closeDatabase(false);
        return leaves;
    }

    /**
     * 查询指定节点内的成员个数
     * @param nodeId
     * @return
     */
    public int queryCountByNodeId(String nodeId) {
        startReadableDatabase(false);
        int count = queryCount("nodeId = ?", new String[]{nodeId});
        closeDatabase(false);
        return count;
    }

    /**
     * 查询一堆节点容器类节点（如域、公共群组、部门等）的下级成员个数
     * @param nodeIds
     * @return
     */
    public int queryCountByNodeIds(List<String> nodeIds) {
        // Returns 0 early, without opening the database.
        if (nodeIds.isEmpty()) {
            return 0;
        }
        startReadableDatabase(false);

        int curPos = 0;
        int sum = nodeIds.size() ;
        int count = 0;

        // sum is reduced by 900 before each test, so a full batch runs only while more than 900
        // ids would remain after it. For example, 2000 ids give 1100 and then 200 (two batches of
        // 900), then -700, which leaves a last batch of 900 + (-700) = 200.
        while ((sum -= MAX_COUNT_PER_ONCE) > 0 ){ //一次查900条数据
            StringBuffer where = new StringBuffer();
            String[] whereArgs = new String[MAX_COUNT_PER_ONCE];
            where.append("nodeId in (");
            for(int i = 0; i < MAX_COUNT_PER_ONCE; i++, curPos++){
                where.append("?,");
                whereArgs[i] = nodeIds.get(curPos);
            }
            where.deleteCharAt(where.length()-1).append(")");
            count += queryCount(where.toString(), whereArgs);
        }

        // The final batch always runs and holds the remaining 1 to 900 ids. With exactly 900 ids
        // no loop batch runs, and this batch takes all of them.
        StringBuffer where = new StringBuffer();
        String[] whereArgs = new String[MAX_COUNT_PER_ONCE + sum];
        where.append("nodeId in (");
        for(int i = 0; i < MAX_COUNT_PER_ONCE + sum; i++, curPos++){
            where.append("?,");
            whereArgs[i] = nodeIds.get(curPos);
        }
        where.deleteCharAt(where.length()-1).append(")");
        // Counts from all batches are added into one total.
        count += queryCount(where.toString(), whereArgs);

        closeDatabase(false);
        return count;
    }

    /**
     * 查询一堆节点下指定关键字所有的成员
     * @param nodeIds
     * @return
     */
    public List<StructureLeaf> queryFuzzilyUnderNodeIds(List<String> nodeIds, String key) {
        // Empty input returns a new empty list without touching the database.
        if (nodeIds.isEmpty()) {
            return new ArrayList<>();
        }
        startReadableDatabase(false);

        int curPos = 0;
        int sum = nodeIds.size() ;
        List<StructureLeaf> leafs = new ArrayList<>();
        while ((sum -= MAX_COUNT_PER_ONCE)>0){
            StringBuffer where = new StringBuffer();
            // Three extra slots after the 900 ids hold the same %key% pattern for name, pinyin and
            // acronym.
            String[] whereArgs = new String[MAX_COUNT_PER_ONCE+3];
            where.append("nodeId in (");
            for(int i = 0; i < MAX_COUNT_PER_ONCE; i++, curPos++){
                where.append("?,");
                whereArgs[i] = nodeIds.get(curPos);
            }
            where.deleteCharAt(where.length()-1).append(")");
            where.append("AND (name LIKE ? OR pinyin LIKE ? OR acronym LIKE ?) ");
            whereArgs[MAX_COUNT_PER_ONCE] = "%"+key+"%";
            whereArgs[MAX_COUNT_PER_ONCE + 1] = "%"+key+"%";
            whereArgs[MAX_COUNT_PER_ONCE + 2] = "%"+key+"%";
            List<StructureLeaf> list = queryList(where.toString(), whereArgs);
            leafs.addAll(list);
        }

        StringBuffer where = new StringBuffer();
        // The last batch sizes its array for its remaining ids plus the three patterns, which
        // start at index MAX_COUNT_PER_ONCE + sum.
        String[] whereArgs = new String[MAX_COUNT_PER_ONCE+sum+3];
        where.append("nodeId in (");
        for(int i = 0; i < MAX_COUNT_PER_ONCE + sum; i++, curPos++){
            where.append("?,");
            whereArgs[i] = nodeIds.get(curPos);
        }
        where.deleteCharAt(where.length()-1).append(")");
        where.append("AND (name LIKE ? OR pinyin LIKE ? OR acronym LIKE ?) ");
        whereArgs[MAX_COUNT_PER_ONCE + sum] = "%"+key+"%";
        whereArgs[MAX_COUNT_PER_ONCE + sum + 1] = "%"+key+"%";
        whereArgs[MAX_COUNT_PER_ONCE + sum + 2] = "%"+key+"%";
        List<StructureLeaf> list = queryList(where.toString(), whereArgs);
        // Results of all batches are concatenated in batch order.
        leafs.addAll(list);

        closeDatabase(false);
        return leafs;
    }

    /**
     * 查询一堆节点下指定关键字的成员
     * @param nodeIds
     * @return
     */
    public List<StructureLeaf> queryUnderNodeIds(List<String> nodeIds, String key) {
        // Unlike the fuzzy variant, all ids go into a single IN clause with no batching, and the
        // key is also matched against e164 and mobile.
        startReadableDatabase(false);

        StringBuffer where = new StringBuffer();
        List<String> whereArgs = new ArrayList<>();
        where.append("nodeId in (");
        for(String s : nodeIds){
            where.append("?,");
            whereArgs.add(String.valueOf(s));
        }
        where.deleteCharAt(where.length()-1).append(")");
        where.append(" AND (name LIKE ? OR pinyin LIKE ? OR acronym LIKE ? OR e164 LIKE ? OR mobile LIKE ? )");
        // Five copies of %key%, one for each LIKE placeholder, follow the node ids in argument
        // order.
        for(int i = 0; i < 5; i++){
            whereArgs.add("%"+key+"%");
        }

        List<StructureLeaf> leafs = new ArrayList<>();
        List<StructureLeaf> list = queryList(where.toString(), whereArgs.toArray(new String[0]));
        leafs.addAll(list);

        closeDatabase(false);
        return leafs;
    }


    /**
     * Same keyword search as queryUnderNodeIds, but scoped by domainMoid instead of nodeId.
     */
    public List<StructureLeaf> queryUnderDomainMoids(List<String> domainMoids, String key){
        startReadableDatabase(false);

        StringBuffer where = new StringBuffer();
        List<String> whereArgs = new ArrayList<>();
        where.append("domainMoid in (");
        for(String s : domainMoids){
            where.append("?,");
            whereArgs.add(String.valueOf(s));
        }
        where.deleteCharAt(where.length()-1).append(")");
        where.append(" AND (name LIKE ? OR pinyin LIKE ? OR acronym LIKE ? OR e164 LIKE ? OR mobile LIKE ? )");
        for(int i = 0; i < 5; i++){
            whereArgs.add("%"+key+"%");
        }

        List<StructureLeaf> leafs = new ArrayList<>();
        List<StructureLeaf> list = queryList(where.toString(), whereArgs.toArray(new String[0]));
        leafs.addAll(list);

        closeDatabase(false);
        return leafs;
    }

    /**
     * 查询一堆节点下指定账号的成员jid
     * @param nodeIds
     * @return
     */
    public List<StructureLeaf> queryUnderNodeIdsByJid(List<String> nodeIds, String jid) {
        // Exact jid match within the given nodes. String.valueOf turns a null jid into the text
        // "null", so that text is what gets compared.
        startReadableDatabase(false);

        StringBuffer where = new StringBuffer();
        List<String> whereArgs = new ArrayList<>();
        where.append("nodeId in (");
        for(String s : nodeIds){
            where.append("?,");
            whereArgs.add(String.valueOf(s));
        }
        where.deleteCharAt(where.length()-1).append(")");
        where.append(" AND (jid = ?)");
        whereArgs.add(String.valueOf(jid));

        List<StructureLeaf> leafs = new ArrayList<>();
        List<StructureLeaf> list = queryList(where.toString(), whereArgs.toArray(new String[0]));
        leafs.addAll(list);

        closeDatabase(false);
        return leafs;
    }

    /**
     * 查询一堆域下指定账号的成员jid
     * @param domainMoids
     * @return
     */
    public List<StructureLeaf> queryUnderDomainMoidsByJid(List<String> domainMoids, String jid) {
        // Domain-scoped counterpart of queryUnderNodeIdsByJid, with the jid argument bound last.
        startReadableDatabase(false);

        StringBuffer where = new StringBuffer();
        List<String> whereArgs = new ArrayList<>();
        where.append("domainMoid in (");
        for(String s : domainMoids){
            where.append("?,");
            whereArgs.add(String.valueOf(s));
        }
        where.deleteCharAt(where.length()-1).append(")");
        where.append(" AND (jid = ?)");
        whereArgs.add(String.valueOf(jid));

        List<StructureLeaf> leafs = new ArrayList<>();
        List<StructureLeaf> list = queryList(where.toString(), whereArgs.toArray(new String[0]));
        leafs.addAll(list);

        closeDatabase(false);
        return leafs;
    }

    /**
     * 删除指定id的成员
     * @param id
     * @return
     */
    public long delete(String id) {
        startWritableDatabase(false);
        // Removes every row with this id across all departments, and returns the base delete's
        // result.
        long result = delete("id = ?", new String[]{id});
        closeDatabase(false);
        return result;
    }

    /**
     * 删除指定节点下的所有成员
     * @param nodeId
     * @return
     */
    public long deleteOffNode(String nodeId) {
        startWritableDatabase(false);
        // Removes all rows whose nodeId equals the argument, whatever their domain.
        long result = delete("nodeId = ?", new String[]{nodeId});
        closeDatabase(false);
        return result;
    }

    /**
     * 删除指定域下的所有成员
     * @param domainMoid
     * @return
     */
    public long deleteOffDomianMoid(String domainMoid) {
        startWritableDatabase(false);
        // Called by StructureDomainDao.delete before the domain's department and domain nodes are
        // removed.
        long result = delete("domainMoid = ?", new String[]{domainMoid});
        closeDatabase(false);
        return result;
    }

    /**
     * 删除指定的节点下的所有成员
     * @param nodeIds
     * @return
     */
    public long deleteOffNodes(List<String> nodeIds) {
        // Deletes the rows of any of the given nodes in one statement, with no batching.
        startWritableDatabase(false);
        StringBuffer where = new StringBuffer();
        List<String> whereArgs = new ArrayList<>();
        where.append("nodeId in (");
        for(String s : nodeIds){
            where.append("?,");
            whereArgs.add(String.valueOf(s));
        }
        where.deleteCharAt(where.length()-1).append(") ");
        long result = delete(where.toString(), whereArgs.toArray(new String[0]));
        closeDatabase(false);
        return result;
    }

    /**
     * 批量删除不在nodeIds集合中的节点，如：nodeIds的节点总共为A、B、C，则最终where语句为
     * where nodeId not in ('A', 'B', 'C')
     * @param nodeIds 参数不能为null或者没有元素，否则会删除所有的叶子节点 !!!!
     * @return
     */
    public long deleteNotInNodes(List<String> nodeIds) {
        startWritableDatabase(false);
        // With no ids to keep, deleteAll runs, and the database is closed before returning its
        // result.
        if (nodeIds == null || nodeIds.isEmpty()){
            long result = deleteAll();
            closeDatabase(false);
            return result;
        }
        StringBuffer where = new StringBuffer();
        String[] whereAgrs = new String[nodeIds.size()];
        where.append("nodeId not in (");
        // Every id is bound in one statement, and rows whose nodeId is not among them are removed.
        for(int i=0; i<whereAgrs.length; i++){
            where.append("?,");
            whereAgrs[i] = nodeIds.get(i);
        }
        where.deleteCharAt(where.length()-1).append(") ");
        long result = delete(where.toString(), whereAgrs);
        closeDatabase(false);
        return result;
    }

    // 根据moid查询人员信息moid，为指定moid的人员
    public StructureLeaf queryByMoId(String moid) {
        // Input that StringUtils.isNull rejects returns null without opening the database.
        if(StringUtils.isNull(moid))
        {
            return null;
        }
        startReadableDatabase(false);
        // The seven-argument queryList is given only the moId filter and its argument; the
        // remaining arguments are null.
        List<StructureLeaf> listDatas = queryList(null,
                "moId = ?",
                new String[] {moid},
                null,null,null,null);
        closeDatabase(false);
        // Keeps only the first match, and maps a null or empty result to null.
        return (listDatas != null && listDatas.size() > 0) ? listDatas.get(0) :  null;
    }

    // 根据e164号查询人员信息，为指定e164号的人员
    public StructureLeaf queryByE164(String e164) {
        // Same pattern as queryByMoId, but filtered by e164: rejected input gives null, and
        // otherwise the first matching row is returned.
        if(StringUtils.isNull(e164))
        {
            return null;
        }
        startReadableDatabase(false);
        List<StructureLeaf> listDatas = queryList(null,
                "e164 = ?",
                new String[] {e164},
                null,null,null,null);
        closeDatabase(false);
        return (listDatas != null && listDatas.size() > 0) ? listDatas.get(0) :  null;
    }

}
