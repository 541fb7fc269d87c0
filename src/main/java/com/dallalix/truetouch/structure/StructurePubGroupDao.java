/*
 * Stores and reads public groups by turning each group moid into its node id with
 * StructurePubGroup.genNodeId. Group rows then go to StructureNodeDao and member rows to
 * StructureLeafDao, both keyed by that node id. Nodes that come back are wrapped in
 * StructurePubGroup, and leaves in StructureUser. The recursive queries build on querySubPubGroups
 * and queryUserCount, and each group they visit costs a separate query.
 */
package com.dallalix.truetouch.structure;

import java.util.ArrayList;
import java.util.List;

public class StructurePubGroupDao {

    private StructureNodeDao structureNodeDao;
    private StructureLeafDao structureLeafDao;

    public StructurePubGroupDao() {
        structureNodeDao = new StructureNodeDao();
        structureLeafDao = new StructureLeafDao();
    }

    /**
     * 更新或保存一个公共组
     * 
     * @param structurePubGroup StructurePubGroup
     * @return
     */
    public long updateOrSave(StructurePubGroup structurePubGroup) {
        StructureNode node = structurePubGroup.getNode();
        return structureNodeDao.updateOrSave(node);
    }
    
    /**
     * 保存公共组
     * 
     * @param structurePubGroup StructurePubGroup
     * @return
     */
    public long save(StructurePubGroup structurePubGroup) {
        StructureNode node = structurePubGroup.getNode();
        return structureNodeDao.save(node);
    }

    /**
     * 判断公共组是否存在
     * 
     * @param moid
     * @return
     */
    public boolean isExist(String moid) {
        String id = StructurePubGroup.genNodeId(moid);
        return structureNodeDao.isExist(id);
    }

    /**
     * 根据moid查询公共组
     * @param moid
     * @return
     */
    public StructurePubGroup query(String moid) {
        // Returns null when no row has the group's node id.
        StructurePubGroup pubGroup = null;
        String id = StructurePubGroup.genNodeId(moid);
        StructureNode node = structureNodeDao.query(id);
        if (node != null) {
            pubGroup = new StructurePubGroup(node);
        }
        return pubGroup;
    }

    /**
     * 批量查询公共组
     * @param moidList
     * @return
     */
    public List<StructurePubGroup> query(List<String> moidList){
        // A moid with no stored row is simply absent from the result, so the result can be shorter
        // than moidList.
        List<String> nodeIdList = new ArrayList<>();
        for (String moid : moidList) {
            String id = StructurePubGroup.genNodeId(moid);
            nodeIdList.add(id);
        }
        List<StructureNode> nodeList = structureNodeDao.query(nodeIdList);
        List<StructurePubGroup> pubGroupList = new ArrayList<>();
        for (StructureNode node : nodeList) {
            pubGroupList.add(new StructurePubGroup(node));
        }
        return pubGroupList;
    }

    /**
     * 查询moid节点下的一级公共组
     * @param moid
     * @return
     */
    public List<StructurePubGroup> querySubPubGroups(String moid) {
        String id = StructurePubGroup.genNodeId(moid);
        // Returns any node whose parentId equals this group's node id; there is no type check.
        List<StructureNode> nodeList = structureNodeDao.querySubNodes(id);
        List<StructurePubGroup> pubGroupList = new ArrayList<>();
        for (StructureNode node : nodeList) {
            pubGroupList.add(new StructurePubGroup(node));
        }
        return pubGroupList;
    }

    /**
     * 递归查询moid节点下的所有公共组
     * @param moid
     * @return
     */
    public List<StructurePubGroup> querySubPubGroupsRecurrently(String moid) {
        // Goes depth first, listing the direct children and then each child's descendants in turn.
        // If A has children B and C, and B has child D, the result is [B, C, D]. A group without
        // children yields an empty list.
        List<StructurePubGroup> pubGroupList = new ArrayList<>();

        List<StructurePubGroup> list = querySubPubGroups(moid);
        if (!list.isEmpty()) {
            pubGroupList.addAll(list);
            for (StructurePubGroup pubGroup : list) {
                pubGroupList.addAll(querySubPubGroupsRecurrently(pubGroup.getMoid()));
            }
        }
        return pubGroupList;
    }

    /**
     * 计算moid节点下的的成员数目
     * @param moid
     * @return
     */
    public int queryUserCount(String moid) {
        String nodeId = StructurePubGroup.genNodeId(moid);
        int num = structureLeafDao.queryCountByNodeId(nodeId);
        return num;
    }

    /**
     * 递归计算moid节点下的的成员数目
     * @param moid
     * @return
     */
    public int queryUserCountRecurrently(String moid) {
        // Counts the group's own members and then each descendant's members once. Example: 2
        // direct members in A, 3 in B and 1 in D give 6.
        int num = 0;

        num += queryUserCount(moid);
        List<StructurePubGroup> pubGroupList = querySubPubGroupsRecurrently(moid);
        for (StructurePubGroup pubGroup : pubGroupList) {
            num += queryUserCount(pubGroup.getMoid());
        }
        return num;
    }

    /**
     * 查询moid节点下的直接成员列表
     * @param moid
     * @return
     */
    public List<StructureUser> queryUserList(String moid) {
        // Returns direct members only; members of subgroups are not included.
        String nodeId = StructurePubGroup.genNodeId(moid);
        List<StructureLeaf> leafList = structureLeafDao.queryByNodeId(nodeId);
        List<StructureUser> userList = new ArrayList<>();
        for (StructureLeaf leaf : leafList) {
            userList.add(new StructureUser(leaf));
        }
        return userList;
    }

    /**
     * 查询公共组树的顶层公共组
     * @return
     */
    public List<StructurePubGroup> queryTopLevelPubGroups() {
        List<StructurePubGroup> list = new ArrayList<>();
        // Top-level groups are stored with an empty parentId.
        List<StructureNode> nodes = structureNodeDao.querySpecifiedTypeRootNodes(StructureNode.TYPE_PUBGROUP);
        for (StructureNode node : nodes) {
            list.add(new StructurePubGroup(node));
        }
        return list;
    }

    /**
     * 根据moid删除公共组，同时删除其所有成员
     * @param moid
     */
    public void delete(String moid) {
        // Removes the member rows attached to the node id first, then the group row itself; the
        // group's subgroups are not touched.
        String id = StructurePubGroup.genNodeId(moid);
        structureLeafDao.deleteOffNode(id);
        structureNodeDao.delete(id);
    }
}
