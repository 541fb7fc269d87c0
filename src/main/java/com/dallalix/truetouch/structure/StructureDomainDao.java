/*
 * Presents the organisation structure's domains as a view over the node store. Every read and
 * write goes to a StructureNodeDao: a domain's moid becomes a node key through
 * StructureDomain.genNodeId, and each returned StructureNode is wrapped in a StructureDomain or a
 * StructureDepartment. Domains and departments are told apart only by the node type passed to
 * querySpecifiedTypeSubNodes. The recursive queries are built on the single-level ones, and
 * deletion also reaches member rows through a StructureLeafDao.
 */
package com.dallalix.truetouch.structure;

import java.util.ArrayList;
import java.util.List;

public class StructureDomainDao {

    /**
     * Both DAOs are created once in the constructor and reused by every call on this instance.
     */
    private StructureNodeDao structureNodeDao;
    private StructureLeafDao structureLeafDao;

    public StructureDomainDao(){
        structureNodeDao = new StructureNodeDao();
        structureLeafDao = new StructureLeafDao();
    }

    /**
     * 更新或者保存
     * @param structureDomain
     * @return
     */
    public long updateOrSave(StructureDomain structureDomain) {
        // Only the wrapped node is written, and the returned long is whatever
        // StructureNodeDao.updateOrSave reports.
        return structureNodeDao.updateOrSave(structureDomain.getNode());
    }

    /**
     * 保存
     * @param structureDomain
     * @return
     */
    public long save(StructureDomain structureDomain) {
        return structureNodeDao.save(structureDomain.getNode());
    }

    public void updateOrSave(List<StructureDomain> structureDomain) {
        // Unwraps each domain into its node so that the whole list reaches the node DAO in one
        // batch call.
        List<StructureNode> nodes = new ArrayList<>();
        for(StructureDomain domain : structureDomain){
            nodes.add(domain.getNode());
        }
        structureNodeDao.updateOrSave(nodes);
    }

    public void save(List<StructureDomain> structureDomain) {
        List<StructureNode> nodes = new ArrayList<>();
        for(StructureDomain domain : structureDomain){
            nodes.add(domain.getNode());
        }
        structureNodeDao.save(nodes);
    }

    public boolean isExist(String moid){
        return structureNodeDao.isExist(StructureDomain.genNodeId(moid));
    }

    public StructureDomain query(String moid) {
        StructureNode node = structureNodeDao.query(StructureDomain.genNodeId(moid));
        // A missing node maps to null rather than to an empty domain.
        return node != null ? new StructureDomain(node) : null;
    }

    public List<StructureDomain> query(List<String> moids) {
        List<String> nodeIds = new ArrayList<>();
        for(String moid : moids){
            nodeIds.add(StructureDomain.genNodeId(moid));
        }
        // One domain is built for each node returned, in the node DAO's order.
        List<StructureNode> nodes = structureNodeDao.query(nodeIds);
        List<StructureDomain> domains = new ArrayList<StructureDomain>();
        for (StructureNode node : nodes){
            domains.add(new StructureDomain(node));
        }
        return domains;
    }

    public List<StructureDomain> queryTopLevelDomains(){
        // 节点类型 1：域
        List<StructureNode> nodes = structureNodeDao.querySpecifiedTypeSubNodes(StructureDomain.genNodeId(""), 1);
        List<StructureDomain> domains = new ArrayList<StructureDomain>();
        for (StructureNode node : nodes){
            domains.add(new StructureDomain(node));
        }
        return domains;
    }

    public List<StructureDomain> querySubDomains(String moid){
        // Returns only the direct children of the given domain; querySubDomainsRecurrently builds
        // on this for deeper levels.
        List<StructureNode> nodes = structureNodeDao.querySpecifiedTypeSubNodes(StructureDomain.genNodeId(moid), 1);
        List<StructureDomain> domains = new ArrayList<StructureDomain>();
        for (StructureNode node : nodes){
            domains.add(new StructureDomain(node));
        }
        return domains;
    }

    public List<StructureDomain> querySubDomainsRecurrently(String moid){
        List<StructureDomain> domains = new ArrayList<StructureDomain>();
        List<StructureDomain> subDomains = querySubDomains(moid);
        // Direct children are added first, then each child's whole subtree in turn. For A with
        // children B and C, where B has child D, the result is [B, C, D]. The starting domain
        // itself is not included.
        domains.addAll(subDomains);
        for(StructureDomain domain : subDomains){
            domains.addAll(querySubDomainsRecurrently(domain.getMoid()));
        }
        return domains;
    }

    public List<StructureDepartment> queryTopLevelDepartments(String moid){
        // 节点类型 3：部门
        List<StructureNode> nodes = structureNodeDao.querySpecifiedTypeSubNodes(StructureDomain.genNodeId(moid), 3);
        List<StructureDepartment> departments = new ArrayList<StructureDepartment>();
        for (StructureNode node : nodes){
            departments.add(new StructureDepartment(node));
        }
        return departments;
    }

    public List<StructureDepartment> queryAllDepartments(String moid){
        List<StructureDepartment> departments = new ArrayList<StructureDepartment>();
        List<StructureDepartment> topDeps = queryTopLevelDepartments(moid);
        departments.addAll(topDeps);

        // Top-level departments come from the node store, but their descendants are fetched
        // through StructureDepartmentDao, keyed by each department's domain moid and department
        // id.
        StructureDepartmentDao dao = new StructureDepartmentDao();
        for(StructureDepartment department : topDeps){
            departments.addAll(dao.querySubDepartmentRecurrently(department.getDomainMoid(), department.getDepartmentId()));
        }
        return departments;
    }

    public int queryUserNumRecurrently(String moid){
        StructureDomain domain = query(moid);
        // An unknown moid counts as 0 users, and no subdomains are looked up.
        if (domain == null){
            return 0;
        }

        int userNum = 0;
        List<StructureDomain> subDomains = querySubDomainsRecurrently(moid);
        // Sums the stored userNum of the domain and of every descendant domain rather than
        // counting member rows. For example, 5 in the domain plus 3 and 2 in two subdomains gives
        // 10.
        userNum += domain.getUserNum();
        for(StructureDomain dom : subDomains){
            userNum += dom.getUserNum();
        }

        return userNum;
    }

    public void delete(String moid) {
        //删除域下的所有成员
        structureLeafDao.deleteOffDomianMoid(moid);
        //删除域及其下所有部门
        structureNodeDao.deleteDepartmentsByDomainMoid(moid);
        // Member rows are removed by domain moid first, then the domain's departments, and only
        // then the domain's own node.
        structureNodeDao.delete(StructureDomain.genNodeId(moid));
    }

}
