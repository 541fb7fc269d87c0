/*
 * Presents a department as a StructureNode of type 3. Its node id and parent node id are built
 * from the domain moid and department ids, so departments and domains share one node tree. Getters
 * and setters read and write the wrapped node.
 */
package com.dallalix.truetouch.structure;

public class StructureDepartment {
    // NodeId=type__domainMoid_departmentId
    private static final String SEPARATOR = "__";
    private static final String SEPARATOR2 = "_";

    private StructureNode node;

    StructureDepartment(StructureNode node) {
	this.node = node;
    }

    public StructureDepartment(String name, String pinyin, String acronym, String moid,
	    int departmentId, int parentDepartmentId, String domainMoid) {
	String id = genNodeId(domainMoid, departmentId);
	// A parent id of 0 marks a top-level department, placed directly under its domain node. With
	// domainMoid abc, parent 0 gives 1__abc and parent 5 gives 3__abc_5.
	String parentId = (parentDepartmentId == 0) ? StructureDomain.genNodeId(domainMoid)
		: genNodeId(domainMoid, parentDepartmentId);
	node = new StructureNode(id, parentId, 3, name, pinyin, acronym, moid, departmentId,
		parentDepartmentId, domainMoid);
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

    StructureDepartment setNode(StructureNode node) {
	this.node = node;
	return this;
    }

    public String getMoid() {
	return node.getMoid();
    }

    public StructureDepartment setMoid(String moid) {
	node.setMoid(moid);
	return this;
    }

    public String getName() {
	return node.getName();
    }

    public StructureDepartment setName(String name) {
	node.setName(name);
	return this;
    }

    public String getDomainMoid() {
	return node.getDomainMoid();
    }

    public int getDepartmentId() {
	return node.getDepartmentId();
    }

    public int getParentDepartmentId() {
	return node.getParentDepartmentId();
    }

    /**
     * For domainMoid abc and department 7 this gives 3__abc_7.
     */
    static String genNodeId(String domainMoid, int departmentId) {
	// 3: department node type
	StringBuilder sb = new StringBuilder("3");
	sb.append(SEPARATOR).append(domainMoid).append(SEPARATOR2).append(departmentId);
	return sb.toString();
    }
}
