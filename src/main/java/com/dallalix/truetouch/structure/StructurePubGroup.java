package com.dallalix.truetouch.structure;

import com.pc.utils.StringUtils;

/**
 * Public group view over a StructureNode of type TYPE_PUBGROUP. Every accessor reads or writes the
 * wrapped node.
 */
public class StructurePubGroup {

    private static final String SEPARATOR = "__";
    private StructureNode node;

    StructurePubGroup(StructureNode node) {
        this.node = node;
    }

    /**
     * Both the node id and parentId are built from moids. Moid "g1" with parent "p1" gives id
     * "2__g1" and parentId "2__p1". A top-level group (null or empty parent) gets the empty
     * parentId that the root query looks for. userNum is stored as leafNum.
     */
    public StructurePubGroup(String name, String pinyin, String acronym, String moid, String parent, int userNum, int version) {
        node = new StructureNode(genNodeId(moid), StringUtils.isNull(parent) ? "" : genNodeId(parent), StructureNode.TYPE_PUBGROUP, userNum, name, pinyin, acronym, moid, parent, version);
    }
    
    @Override
    public String toString() {
        // toString tolerates a null node; the other accessors dereference it directly.
        String info = "";
        if (node != null) {
            info = node.toString();
        }
        return info;
    }

    /**
     * @return the node
     */
    StructureNode getNode() {
        return node;
    }

    /**
     * @param node the node to set
     * @return
     */
    StructurePubGroup setNode(StructureNode node) {
        this.node = node;
        return this;
    }

    /**
     * get the moid of pub group.
     * @return
     */
    public String getMoid() {
        return node.getMoid();
    }

    /**
     * set the moid of pub group.
     * @param moid
     */
    public StructurePubGroup setMoid(String moid) {
        // id and moid change together, so the stored key keeps matching genNodeId(moid).
        node.setId(genNodeId(moid));
        node.setMoid(moid);
        return this;
    }

    /**
     * get the name of pub group.
     * @return
     */
    public String getName() {
        return node.getName();
    }

    /**
     * set the name of pub group.
     * @param name
     */
    public StructurePubGroup setName(String name) {
        node.setName(name);
        return this;
    }

    /**
     * get the moid of parent pub group.
     * @return
     */
    public String getParentMoid() {
        return node.getParentMoid();
    }

    /**
     * set the moid of parent pub group.
     * @param parentMoid
     */
    public StructurePubGroup setParentMoid(String parentMoid) {
        // parentId is rebuilt along with parentMoid to keep the two consistent.
        node.setParentId(StringUtils.isNull(parentMoid) ? "" : genNodeId(parentMoid));
        node.setParentMoid(parentMoid);
        return this;
    }

    /**
     * get user number of the pub group.
     * @return
     */
    public int getUsrNum() {
        return node.getLeafNum();
    }

    /**
     * set the user number of the pub group.
     * @param usrNum
     */
    public StructurePubGroup setUsrNum(int usrNum) {
        node.setLeafNum(usrNum);
        return this;
    }
    
    /**
     * get the version of pub group.
     * @return
     */
    public int getVersion() {
        return node.getVersion();
    }
    
    /**
     * set the version of pub group.
     * @param version
     * @return
     */
    public StructurePubGroup setVersion(int version) {
        node.setVersion(version);
        return this;
    }
    
    /**
     * product the primary id of pub group.
     * @param pubGroupMoid
     * @return
     */
    static String genNodeId(String pubGroupMoid) {
        // Example: moid "abc" gives "2__abc". A null moid gives "2__null", since StringBuilder
        // appends null as that text.
        StringBuilder builder = new StringBuilder();
        builder.append(StructureNode.TYPE_PUBGROUP)
               .append(SEPARATOR).append(pubGroupMoid);
        return builder.toString();
    }
    
}
