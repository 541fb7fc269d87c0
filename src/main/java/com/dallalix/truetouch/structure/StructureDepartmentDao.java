/*
 * Stores and queries departments through StructureNodeDao, and the users in them through
 * StructureLeafDao, keyed by node ids from StructureDepartment.genNodeId. Saving unwraps each
 * department to its node, and lookups wrap the returned nodes back into departments. Recursive
 * queries walk the tree one level at a time through querySubDepartments, and counting and deletion
 * build on that walk to cover whole subtrees.
 */
package com.dallalix.truetouch.structure;

import java.util.ArrayList;
import java.util.List;

public class StructureDepartmentDao {
    private StructureNodeDao structureNodeDao;
    private StructureLeafDao structureLeafDao;

    public StructureDepartmentDao() {
		structureNodeDao = new StructureNodeDao();
		structureLeafDao = new StructureLeafDao();
    }

    public long updateOrSave(StructureDepartment structureDepartment) {
		// Departments have no storage of their own; the wrapped node is what gets written.
		return structureNodeDao.updateOrSave(structureDepartment.getNode());
    }
    
    public long save(StructureDepartment structureDepartment) {
    	return structureNodeDao.save(structureDepartment.getNode());
    }
    
    public void updateOrSave(List<StructureDepartment> structureDepartment) {
    	List<StructureNode> nodeList = new ArrayList<StructureNode>();
    	for (StructureDepartment node : structureDepartment) {
			nodeList.add(node.getNode());
		}
		// The list overload hands all nodes to StructureNodeDao in one call.
		structureNodeDao.updateOrSave(nodeList);
    }

    public void save(List<StructureDepartment> structureDepartment) {
	List<StructureNode> nodeList = new ArrayList<StructureNode>();
	for (StructureDepartment node : structureDepartment) {
	    nodeList.add(node.getNode());
	}
	structureNodeDao.save(nodeList);
    }
    
    public StructureDepartment query(String domainMoid, int departmentId) {
		// Returns null when no node has the derived id.
		StructureNode node = structureNodeDao.query(StructureDepartment.genNodeId(domainMoid, departmentId));
		StructureDepartment structureDepartment = null;
		if (node != null) 
			structureDepartment = new StructureDepartment(node);
		return structureDepartment;
    }

    /**
     * 查询直接从属于某部门的部门，即下一级部门
     * @param domainMoid
     * @param departmentId 父部门ID
     * @return
     */
    public List<StructureDepartment> querySubDepartments(String domainMoid, int departmentId) {
	// The department itself is left out of the result.
	return querySubDepartments(domainMoid, departmentId, false);
    }

    public List<StructureDepartment> querySubDepartments(String domainMoid, int departmentId, boolean includeSelf) {
	List<StructureNode> subNodes = structureNodeDao.querySubNodes(StructureDepartment.genNodeId(domainMoid, departmentId), includeSelf);
	List<StructureDepartment> subDepartments = new ArrayList<StructureDepartment>();
	for (StructureNode node : subNodes) {
	    subDepartments.add(new StructureDepartment(node));
	}
	return subDepartments;
    }
    
    /**
     * 递归查询从属于某部门的部门，即下几级部门
     * @param domainMoid
     * @param departmentId
     * @return
     */
    public List<StructureDepartment> querySubDepartmentRecurrently(String domainMoid, int departmentId) {
		// Each level appends its direct children before their subtrees. For example, department 1
		// with children 2 and 3, where 2 has child 4, gives [2, 3, 4]. The department itself is
		// not included.
		List<StructureDepartment> subDepartmentList = new ArrayList<StructureDepartment>();
		List<StructureDepartment> tmpDepartmentList = querySubDepartments(domainMoid, departmentId);
		if (tmpDepartmentList.isEmpty())
		    return subDepartmentList;
		subDepartmentList.addAll(tmpDepartmentList);
		for (StructureDepartment tmpDepartment : tmpDepartmentList) {
		    // The recursion uses each child's own domain moid, read from its node.
		    subDepartmentList.addAll(querySubDepartmentRecurrently(tmpDepartment.getDomainMoid(), tmpDepartment.getDepartmentId()));
		}
		return subDepartmentList;
    }

    /**
     * 获取某部门下的人员数量
     * @param domainMoid
     * @param departmentId
     * @return
     */
    public int queryUserCount(String domainMoid, int departmentId) {
    	// Counts only the users directly on this department's node, not those in sub-departments.
    	return structureLeafDao.queryCountByNodeId(StructureDepartment.genNodeId(domainMoid, departmentId));
    }
    
    
    /**
     * 递归获取某部门下的以及此部门下的所有子部门下的所有人员数量
     * @param domainMoid
     * @param departmentId
     * @return
     */
    public int queryUserCountRecurrently(String domainMoid, int departmentId) {
    	// The department's own users are counted separately because the recursive walk leaves the
    	// department itself out. The descendants are then counted in one call over their node ids.
    	int count = 0;
    	count += queryUserCount(domainMoid, departmentId);

    	List<StructureDepartment> departmentList = querySubDepartmentRecurrently(domainMoid, departmentId);
    	List<String> idList = new ArrayList<String>();
    	for (StructureDepartment structureDepartment : departmentList) {
    		idList.add(structureDepartment.getNode().getId());
		}
    	count += structureLeafDao.queryCountByNodeIds(idList);
    	
	return count;
    }

    /**
     * 获取某部门下的所有人员
     * @param domainMoid
     * @param departmentId
     * @return
     */
    public List<StructureUser> queryUserList(String domainMoid, int departmentId) {
    	// Only direct members of this department are returned.
    	List<StructureLeaf> structureLeafList = structureLeafDao.queryByNodeId(StructureDepartment.genNodeId(domainMoid, departmentId));
    	List<StructureUser> structureUserList = new ArrayList<StructureUser>();
    	for (StructureLeaf structureLeaf : structureLeafList) {
			structureUserList.add(new StructureUser(structureLeaf));
		}
    	
    	return structureUserList;
    }
    
    
    public void delete(String domainMoid, int departmentId) {
		// Descendants are gathered before anything is deleted, since the walk reads the stored
		// nodes that are removed below.
		List<StructureDepartment> to_BeDeletedDepartments = querySubDepartmentRecurrently(domainMoid, departmentId);

		List<String> to_BeDeletedUsersNodeIds = new ArrayList<String>();
		String deletedDepartmentNodeId = StructureDepartment.genNodeId(domainMoid, departmentId);
		to_BeDeletedUsersNodeIds.add(deletedDepartmentNodeId);
		structureNodeDao.delete(deletedDepartmentNodeId);
		for (StructureDepartment organization : to_BeDeletedDepartments) {
			to_BeDeletedUsersNodeIds.add(organization.getNode().getId());
			structureNodeDao.delete(organization.getNode().getId());
		}
		// Users under the department and every descendant are removed in one call, after all their
		// nodes are gone.
		structureLeafDao.deleteOffNodes(to_BeDeletedUsersNodeIds);
    }
    

    // 待实现
    public void deleteOffDomain(String domainMoid, int domainVersion) {
    	
    }
    

}
