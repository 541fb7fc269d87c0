/*
 * Presents a domain as a StructureNode of type 1, whose id and parent id are derived from the
 * domain's moid and its parent's moid. The setters for moid and parent moid update both the moid
 * field and the derived id, which keeps the node id in step with the moid. The user count is kept
 * in the node's leaf count.
 */
package com.dallalix.truetouch.structure;

/**
 * 域信息
 */
public class StructureDomain {
    private static final String SEPARATOR = "__";

    private StructureNode node;


    StructureDomain(StructureNode node) {
		this.node = node;
    }

    public StructureDomain(String name, String pinyin, String acronym, String moid,
	    String parentMoid, int version, String groupName) {
		// This constructor starts the user count at 0; the next constructor takes it as userNum.
		node = new StructureNode(genNodeId(moid), genNodeId(parentMoid), 1, 0, name, pinyin,
			acronym, moid, parentMoid, version, groupName);
    }

    public StructureDomain(String name, String pinyin, String acronym, String moid,
	    String parentMoid, int userNum, int version, String groupName) {
		node = new StructureNode(genNodeId(moid), genNodeId(parentMoid), 1, userNum, name, pinyin,
			acronym, moid, parentMoid, version, groupName);
    }
    
    @Override
    public String toString() {
		if (node != null)
			return node.toString();
		return "";
    }

    StructureNode getNode() {
    	return node;
    }

    StructureDomain setNode(StructureNode node) {
    	this.node = node;
    	return this;
    }

    public String getMoid() {
    	return node.getMoid();
    }

    public StructureDomain setMoid(String moid) {
    	// The id and moid change together so the node id stays derivable from the moid.
    	node.setId(genNodeId(moid));
    	node.setMoid(moid);
    	return this;
    }

    public String getName() {
    	return node.getName();
    }

    public StructureDomain setName(String name) {
    	node.setName(name);
    	return this;
    }
    
    public int getUserNum() {
    	return node.getLeafNum();
    }
    
    public StructureDomain setUserNum(int userNum) {
    	node.setLeafNum(userNum);
    	return this;
    }

    public String getParentMoid() {
    	return node.getParentMoid();
    }

    public StructureDomain setParentMoid(String parentMoid) {
    	node.setParentId(genNodeId(parentMoid));
    	node.setParentMoid(parentMoid);
    	return this;
    }
    
    public int getVersion() {
    	return node.getVersion();
    }
    
    public StructureDomain setVersion(int version) {
    	node.setVersion(version);
    	return this;
    }

    public String getGroupName() {
    	return node.getGroupName();
    }
    
    public StructureDomain setGroupName(String groupName) {
    	node.setGroupName(groupName);
    	return this;
    }

    static String genNodeId(String domainMoid) {
    	// 1: domain node type
    	StringBuilder sb = new StringBuilder("1");
    	// Moid abc gives 1__abc, the same id StructureDepartment uses as the parent of a top-level
    	// department. A null moid gives 1__null through StringBuilder.
    	sb.append(SEPARATOR).append(domainMoid);
    	return sb.toString();
    }
}
