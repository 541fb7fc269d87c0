/*
 * Stores structure rows by moid and answers keyword, jid and department searches across a whole
 * structure. Each search first loads the structure row. It then gathers every domain under the
 * top-level domains and every public group under the top-level public groups. Finally it asks
 * StructureLeafDao or StructureNodeDao for matching rows under those ids, matching domains by
 * their moid and public groups by their node id. Results are wrapped as StructureUser or
 * StructureDepartment objects.
 */
package com.dallalix.truetouch.structure;

import android.util.Log;

import com.dallalix.truetouch.structure.database.StructureSQLiteHelper;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class StructureBlocDao extends DbDaoImpl<StructureBloc> {

	public StructureBlocDao() {
    	// All reads and writes go through the structure database helper, mapped to the
    	// StructureBloc table.
    	super(new StructureSQLiteHelper(), StructureBloc.class);	
	}

	public void calibrate() {
    	
	}

	public long updateOrSave(StructureBloc structureBloc) {
		// The moid is the match condition, so a structure is identified by its moid, not by its
		// _id column.
		return updateOrSaveData(structureBloc, "moid = ?", new String[]{structureBloc.getMoid()});
	}

	public StructureBloc query(String moid) {
		return queryDataOne("moid = ?", new String[]{moid});
	}
	
	public long delete(String moid) {
		long rst = 0;
		// The writable database is opened before the inherited delete and closed after it, and the
		// delete's result is returned.
		startWritableDatabase(false);
		rst = delete("moid = ?", new String[]{moid});
		closeDatabase(false);
		return rst;
	}
	
	/**
	 * 获取某一结构体所有下级域及下级域的下级域<br>
	 * 包括所有节点
	 */
	private List<StructureDomain> queryAllDomains(String moid) {
		// The order is all top-level domains first, then each one's descendants in turn. For
		// example, top-level [d1, d2] where d1 has child d3 gives [d1, d2, d3]. An unknown moid,
		// or a missing or empty top-level list, yields an empty list.
		List<StructureDomain> allDomains = new ArrayList<StructureDomain>();

		StructureBloc sb = query(moid);
		if (sb == null)
			return allDomains;
		StructureDomainDao structureDomainDao = new StructureDomainDao();
		List<String> domainList = sb.getTopLevelDomainList();
		if (domainList == null || domainList.isEmpty())
		    return allDomains;
		List<StructureDomain> topDomains = structureDomainDao.query(domainList); 
		allDomains.addAll(topDomains);
		for (StructureDomain domain : topDomains) {
			allDomains.addAll(structureDomainDao.querySubDomainsRecurrently(domain.getMoid()));
		}
		
		return allDomains;
	}
	
	/**
	 * 获取某一结构体所有公共组及公共组的下级公共组<br>
	 * 包括所有节点
	 */
	private List<StructurePubGroup> queryAllPubGroups(String moid) {
		// Same walk as queryAllDomains, over the public group tree.
		List<StructurePubGroup> allPubGroups = new ArrayList<StructurePubGroup>();

		StructureBloc sb = query(moid);
		if (sb == null)
			return allPubGroups;
		StructurePubGroupDao structurePubGroupDao = new StructurePubGroupDao();
		List<String> pubGrounpList = sb.getTopLevelPubGroupList();
		if (pubGrounpList == null || pubGrounpList.isEmpty())
		    return allPubGroups;
		List<StructurePubGroup> topPubGroups = structurePubGroupDao.query(pubGrounpList); 
		allPubGroups.addAll(topPubGroups);
		for (StructurePubGroup pubGroup : topPubGroups) {
			allPubGroups.addAll(structurePubGroupDao.querySubPubGroupsRecurrently(pubGroup.getMoid()));
		}
		
		return allPubGroups;
	}
	
	/**
	 * 按关键字查询
	 * <p>返回值可能为null
	 */
	public List<StructureUser> search(String moid, String key) {
		// A missing structure gives null, while a structure with no matches gives an empty list,
		// so callers must check for both.
		StructureBloc sb = query(moid);
		if (sb == null)
			return null;

		List<StructureUser> structureUserList = new ArrayList<StructureUser>();
		// queryAllDomains loads the structure row again, and so does queryAllPubGroups below.
		List<StructureDomain> structureDomainList = queryAllDomains(moid);
		List<String> domainMoidList = new ArrayList<String>();
		for (StructureDomain structureDomain : structureDomainList) {
			domainMoidList.add(structureDomain.getMoid());
		}
		if (!domainMoidList.isEmpty()) {
			StructureLeafDao structureLeafDao = new StructureLeafDao();
			// Users found under domains come first in the result, followed by those found under
			// public groups.
			List<StructureLeaf> structureLeafList = structureLeafDao.queryUnderDomainMoids(domainMoidList, key);
			for (StructureLeaf structureLeaf : structureLeafList) {
				structureUserList.add(new StructureUser(structureLeaf));
			}
		}
		
		List<StructurePubGroup> structurePubGroupList = queryAllPubGroups(moid);
		List<String> pubGroupIdList = new ArrayList<String>();
		for (StructurePubGroup structurePubGroup : structurePubGroupList) {
			// Public groups are collected by node id, not by moid, for queryUnderNodeIds.
			pubGroupIdList.add(structurePubGroup.getNode().getId());
		}
		if (!pubGroupIdList.isEmpty()) {
			StructureLeafDao structureLeafDao = new StructureLeafDao();
			List<StructureLeaf> structureLeafList = structureLeafDao.queryUnderNodeIds(pubGroupIdList, key);
			for (StructureLeaf structureLeaf : structureLeafList) {
				structureUserList.add(new StructureUser(structureLeaf));
			}
		}
		
		return structureUserList;
	}

    /**
	 * 按Jid查询
     * @param moid 结构moid
     * <p>返回值可能为null
     */
    public List<StructureUser> searchByJid(String moid, String jid) {
	// Same two-phase walk as search, but leaves are filtered by jid instead of a keyword; null
	// again means the structure was not found.
	StructureBloc sb = query(moid);
	if (sb == null)
	    return null;

	List<StructureUser> structureUserList = new ArrayList<StructureUser>();
	List<StructureDomain> structureDomainList = queryAllDomains(moid);
	List<String> domainMoidList = new ArrayList<String>();
	for (StructureDomain structureDomain : structureDomainList) {
	    domainMoidList.add(structureDomain.getMoid());
	}
	if (!domainMoidList.isEmpty()) {
	    StructureLeafDao structureLeafDao = new StructureLeafDao();
	    List<StructureLeaf> structureLeafList = structureLeafDao.queryUnderDomainMoidsByJid(domainMoidList, jid);
	    for (StructureLeaf structureLeaf : structureLeafList) {
		structureUserList.add(new StructureUser(structureLeaf));
	    }
	}

	List<StructurePubGroup> structurePubGroupList = queryAllPubGroups(moid);
	List<String> pubGroupIdList = new ArrayList<String>();
	for (StructurePubGroup structurePubGroup : structurePubGroupList) {
	    pubGroupIdList.add(structurePubGroup.getNode().getId());
	}
	if (!pubGroupIdList.isEmpty()) {
	    StructureLeafDao structureLeafDao = new StructureLeafDao();
	    List<StructureLeaf> structureLeafList = structureLeafDao.queryUnderNodeIdsByJid(pubGroupIdList, jid);
	    for (StructureLeaf structureLeaf : structureLeafList) {
		structureUserList.add(new StructureUser(structureLeaf));
	    }
    	}
        return structureUserList;
    }


    /**
	 * 按关键字查询部门信息
     *
     * <p>返回值可能为null
     */
    public List<StructureDepartment> searchDepartment(String moid, String key) {
	// Unlike the user searches, this one rejects null arguments up front and logs them.
	if (moid == null || key == null) {
	    Log.e("StructureBlocDao", "moid == null || key == null");
	    return null;
	}

	StructureBloc sb = query(moid);
	if (sb == null) {
	    Log.e("StructureBlocDao", "structureBloc == null");
	    return null;
	}

	List<StructureDepartment> structureDepartmentList = new ArrayList<StructureDepartment>();
	// Only the domain tree is searched; public groups are not consulted here.
	List<StructureDomain> structureDomainList = queryAllDomains(moid);
	List<String> domainMoidList = new ArrayList<String>();
	for (StructureDomain structureDomain : structureDomainList) {
	    domainMoidList.add(structureDomain.getMoid());
	}
	if (!domainMoidList.isEmpty()) {
	    StructureNodeDao structureNodeDao = new StructureNodeDao();
	    List<StructureNode> nodeList = structureNodeDao.queryUnderDomainMoids(domainMoidList, key);
	    for (StructureNode node : nodeList) {
		structureDepartmentList.add(new StructureDepartment(node));
	    }
	}
	return structureDepartmentList;
    }

}
