/*
 * Maps one row of the StructureNode table to a Java object through the ORM annotations, with one
 * column per field. Rows form a tree: each node's parentId holds the id of its parent, and a root
 * carries an empty parentId. Three constructors fill the fields a node's kind does not use with -1
 * or an empty string. One of them is for departments, and the other two differ only in groupName.
 * Most setters return this so calls can be chained, but setPinyin and setAcronym return void.
 */
package com.dallalix.truetouch.structure;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

@Table(name = "StructureNode")
public class StructureNode {

    /**
     * Codes for the type column, visible only inside this package. TYPE_ANY makes
     * StructureNodeDao.queryByNameFuzzily drop its type condition. StructurePubGroup writes
     * TYPE_PUBGROUP, and deleteDepartmentsByDomainMoid selects TYPE_DEPARTMENT.
     */
    static final int TYPE_ANY = 0; // general type
    static final int TYPE_DOMAIN = 1; // domain type
    static final int TYPE_PUBGROUP = 2; // public group type
    static final int TYPE_DEPARTMENT = 3; // department type

    @Id
    @Column(name="_id")
    private int _id;

    /**
     * For a public group StructurePubGroup builds this as the type code, two underscores and the
     * moid, so moid g1 gives 2__g1.
     */
    @Column(name = "id")
    private String id; // id consists of {type} and {moid}
    /**
     * An empty string, not null, marks a root, because
     * StructureNodeDao.querySpecifiedTypeRootNodes matches parentId against an empty string.
     */
    @Column(name = "parentId")
    private String parentId; // id of parent node, consists of parent's {type} and {moid}
    @Column(name = "type")
    private int type; // type of node
    /**
     * Public groups keep their user count here, and department nodes get -1.
     */
    @Column(name = "leafNum")
    private int leafNum;

    @Column(name = "name")
    private String name; // name of node
    @Column(name = "pinyin")
    private String pinyin; // pinyin of name.
    @Column(name = "acronym")
    private String acronym;

    @Column(name = "moid")
    private String moid; // moid of node
    @Column(name = "parentMoid")
    private String parentMoid; // parent node's moid
    @Column(name = "version")
    private int version; // version of node

    @Column(name = "groupName")
    private String groupName;

    /**
     * Only the department constructor sets these three fields. The other constructors put -1, -1
     * and an empty domainMoid, and deleteDepartmentsByDomainMoid selects on domainMoid together
     * with type.
     */
    @Column(name = "departmentId")
    private int departmentId;
    @Column(name = "parentDepartmentId")
    private int parentDepartmentId;
    @Column(name = "domainMoid")
    private String domainMoid;

    /**
     * Leaves every field at its Java default, 0 or null.
     */
    public StructureNode() {

    }

    /**
     * Constructor for non-department nodes that also takes groupName; the department fields get -1
     * and an empty domainMoid.
     */
    public StructureNode(String id, String parentId, int type, int leafNum, String name,
            String pinyin, String acronym, String moid, String parentMoid, int version, String groupName) {
        super();
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        this.leafNum = leafNum;
        this.name = name;
        this.pinyin = pinyin;
        this.acronym = acronym;
        this.moid = moid;
        this.parentMoid = parentMoid;
        this.version = version;
        this.groupName = groupName;
        this.departmentId = -1;
        this.parentDepartmentId = -1;
        this.domainMoid = "";
    }
    
    /**
     * Node of a department; leafNum, parentMoid, version and groupName get default values.
     */
    public StructureNode(String id, String parentId, int type, String name,
            String pinyin, String acronym, String moid, int departmentId, int parentDepartmentId, String domainMoid) {
        super();
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        // A department does not use these fields, so the integer ones get -1 and the text ones
        // empty strings rather than null.
        this.leafNum = -1;
        this.name = name;
        this.pinyin = pinyin;
        this.acronym = acronym;
        this.moid = moid;
        this.parentMoid = "";
        this.version = -1;
        this.groupName = "";
        this.departmentId = departmentId;
        this.parentDepartmentId = parentDepartmentId;
        this.domainMoid = domainMoid;
    }
    
    /**
     * Same as the eleven-argument constructor except that groupName becomes an empty string;
     * StructurePubGroup builds its nodes with this one.
     */
    public StructureNode(String id, String parentId, int type, int leafNum, String name,
            String pinyin, String acronym, String moid, String parentMoid, int version) {
        super();
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        this.leafNum = leafNum;
        this.name = name;
        this.pinyin = pinyin;
        this.acronym = acronym;
        this.moid = moid;
        this.parentMoid = parentMoid;
        this.version = version;
        this.groupName = "";
        this.departmentId = -1;
        this.parentDepartmentId = -1;
        this.domainMoid = "";
    }

    @Override
    public String toString() {
        // Lists every field, including _id, with string values in single quotes;
        // StructurePubGroup.toString returns this text.
        return "StructureNode{" +
                "_id=" + _id +
                ", id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", type=" + type +
                ", leafNum=" + leafNum +
                ", name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", acronym='" + acronym + '\'' +
                ", moid='" + moid + '\'' +
                ", parentMoid='" + parentMoid + '\'' +
                ", version=" + version +
                ", groupName='" + groupName + '\'' +
                ", departmentId=" + departmentId +
                ", parentDepartmentId=" + parentDepartmentId +
                ", domainMoid='" + domainMoid + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public StructureNode setId(String id) {
        this.id = id;
        return this;
    }

    public int getType() {
        return type;
    }

    public StructureNode setType(int type) {
        this.type = type;
        return this;
    }

    public int getLeafNum() {
        return leafNum;
    }

    public StructureNode setLeafNum(int leafNum) {
        this.leafNum = leafNum;
        return this;
    }

    public String getMoid() {
        return moid;
    }

    public StructureNode setMoid(String moid) {
        this.moid = moid;
        return this;
    }

    public String getParentMoid() {
        return parentMoid;
    }

    public StructureNode setParentMoid(String parentMoid) {
        this.parentMoid = parentMoid;
        return this;
    }

    public String getName() {
        return name;
    }

    public StructureNode setName(String name) {
        this.name = name;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Unlike most setters here, this one and setAcronym return void, so a chain of calls cannot
     * continue through them.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAcronym() {
        return acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public String getParentId() {
        return parentId;
    }

    public StructureNode setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public StructureNode setVersion(int version) {
        this.version = version;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public StructureNode setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public int getParentDepartmentId() {
        return parentDepartmentId;
    }

    public StructureNode setParentDepartmentId(int parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
        return this;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public StructureNode setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
        return this;
    }

    public String getDomainMoid() {
        return domainMoid;
    }

    public StructureNode setDomainMoid(String domainMoid) {
        this.domainMoid = domainMoid;
        return this;
    }
}
