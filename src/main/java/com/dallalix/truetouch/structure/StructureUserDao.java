/*
 * Saves and looks up users by unwrapping each StructureUser into its StructureLeaf and passing
 * that to StructureLeafDao. A lookup turns a user moid into a leaf id with
 * StructureUser.genDomainLeafId or genPubGroupLeafId. The same moid is therefore searched under
 * one id in the domain directory and under another in public groups.
 */
package com.dallalix.truetouch.structure;

import java.util.ArrayList;
import java.util.List;

public class StructureUserDao {

    private StructureLeafDao structureLeafDao;

    public StructureUserDao() {
        structureLeafDao = new StructureLeafDao();
    }

    /**
     * 更新或保存用户
     * 参数：user 新增用户
     */
    public long updateOrSave(StructureUser user) {
        StructureLeaf leaf = user.getStructureLeaf();
        return structureLeafDao.updateOrSave(leaf);
    }
    
    /**
     * 保存用户
     * 参数：user 新增用户
     */
    public long save(StructureUser user) {
        StructureLeaf leaf = user.getStructureLeaf();
        return structureLeafDao.save(leaf);
    }

    /**
     * 批量更新或保存
     *
     * @param userList
     */
    public void updateOrSave(List<StructureUser> userList) {
        // Leaves keep the order of userList and go to the leaf DAO's batch method in a single
        // call.
        List<StructureLeaf> leafList = new ArrayList<>();
        for (StructureUser user : userList) {
            leafList.add(user.getStructureLeaf());
        }
        structureLeafDao.updateOrSave(leafList);
    }

    /**
     * 批量保存
     *
     * @param userList
     */
    public void save(List<StructureUser> userList) {
        List<StructureLeaf> leafList = new ArrayList<>();
        for (StructureUser user : userList) {
            leafList.add(user.getStructureLeaf());
        }
        structureLeafDao.save(leafList);
    }

    /**
     * 通过moid查询某个人员是否在域通讯录中。
     * 参数：moid 需要查询的用户的moid
     * @return
     *          如果用户不存在在域通讯录中则返回null，
     *          否则返回包含该用户的信息结构体。
     */
    public StructureUser queryDomainUser(String moid) {
        StructureUser domainUser = null;
        // Looks up only the domain-directory form of the id. It returns null when no leaf has that
        // id, and otherwise wraps the leaf it found.
        String id = StructureUser.genDomainLeafId(moid);
        StructureLeaf leaf = structureLeafDao.query(id);
        if (leaf != null) {
            domainUser = new StructureUser(leaf);
        }
        return domainUser;
    }

    /**
     * 通过moid查询某个人员是否在公共组中。
     * 参数：moid 需要查询的用户的moid
     * @return
     *          如果用户不存在在公共组中则返回null，
     *          否则返回包含该用户的信息结构体。
     */
    public StructureUser queryPubGroupUser(String moid) {
        StructureUser pubGroupUser = null;
        // Works like queryDomainUser but with the public-group form of the id.
        String id = StructureUser.genPubGroupLeafId(moid);
        StructureLeaf leaf = structureLeafDao.query(id);
        if (leaf != null) {
            pubGroupUser = new StructureUser(leaf);
        }
        return pubGroupUser;
    }

}
