/*
 * Holds one leaf entry of the organisation structure as an ORM entity, mapped by annotations onto
 * the StructureLeaf table with one column per field. Entries are tied into the tree by nodeId,
 * which StructureLeafDao uses to list, count and delete the entries of a node, and by domainMoid,
 * which it uses for domain-wide search and deletion. Together, id and departmentId form the key
 * StructureLeafDao matches on when deciding between update and insert. Each setter returns the
 * same object, so a leaf can be filled in one chained expression.
 */
package com.dallalix.truetouch.structure;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

@Table(name = "StructureLeaf")
public class StructureLeaf {

    static final int TYPE_DOMAIN_USER = 11;
    static final int TYPE_PUBGROUP_USER = 12;

    /**
     * The table's primary key. No constructor or setter writes it, and the DAO never selects by
     * it, looking rows up by id and departmentId instead.
     */
    @Id
    @Column(name = "_id")
    private int _id;
    /**
     * Not the primary key. StructureLeafDao.query and delete select by this column, and together
     * with departmentId it decides between update and insert.
     */
    @Column(name = "id")
    private String id;            //成员或会议的id
    /**
     * Matched by StructureLeafDao.queryByMoId, which returns the first row with this value.
     */
    @Column(name = "moid")
    private String moid;
    @Column(name = "groupMoid")
    private String groupMoid;
    @Column(name = "account")
    private String account;       //账号
    @Column(name = "name")
    private String name;          //成员或会议的名称
    /**
     * Matched with LIKE '%key%', along with name and acronym, by every keyword search in
     * StructureLeafDao. Its accessors are getNamePinyin and setNamePinyin.
     */
    @Column(name = "pinyin")
    private String pinyin;        //名称全拼
    /**
     * Read and written through getNameAcronym and setNameAcronym, and matched by substring in the
     * same keyword searches as pinyin.
     */
    @Column(name = "acronym")
    private String acronym;       //名称首字母简拼
    @Column(name = "brief")
    private String brief;
    @Column(name = "devType")
    private String devType;
    /**
     * Looked up by exact value in queryByE164, and matched by substring, together with mobile, in
     * queryUnderNodeIds and queryUnderDomainMoids.
     */
    @Column(name = "e164")
    private String e164;
    @Column(name = "email")
    private String email;
    @Column(name = "extNum")
    private String extNum;
    /**
     * Compared with = rather than LIKE in the two ByJid queries.
     */
    @Column(name = "jid")
    private String jid;
    @Column(name = "mobile")
    private String mobile;
    @Column(name = "portrait128")
    private String portrait128;
    @Column(name = "portrait40")
    private String portrait40;
    @Column(name = "portrait64")
    private String portrait64;
    @Column(name = "seat")
    private String seat;
    /**
     * Stored as an int; the DAO turns it into a string with +"" before binding it as a query
     * argument.
     */
    @Column(name = "departmentId")
    private int departmentId;     //归属子节点
    /**
     * Selects rows in queryUnderDomainMoids, queryUnderDomainMoidsByJid and deleteOffDomianMoid.
     */
    @Column(name = "domainMoid")
    private String domainMoid;    //归属域节点
    /**
     * Key for per-node listing, counting and deletion, including deleteNotInNodes, which removes
     * every row whose nodeId lies outside a given set.
     */
    @Column(name = "nodeId")
    private String nodeId;        //节点的id，方便查询

    /**
     * Leaves every String field null and both int fields at 0.
     */
    public StructureLeaf(){
        super();
    }

    /**
     * Assigns each argument to the field of the same name; _id is not a parameter and stays 0.
     */
    public StructureLeaf(String id, String moid, String groupMoid, String account, String name, String pinyin, String acronym,
                         String brief, String devType, String e164, String email, String extNum, String jid, String mobile,
                         String portrait128, String portrait40, String portrait64, String seat,
                         int departmentId, String domainMoid, String nodeId) {
        this.id = id;
        this.moid = moid;
        this.groupMoid = groupMoid;
        this.account = account;
        this.name = name;
        this.pinyin = pinyin;
        this.acronym = acronym;
        this.brief = brief;
        this.devType = devType;
        this.e164 = e164;
        this.email = email;
        this.extNum = extNum;
        this.jid = jid;
        this.mobile = mobile;
        this.portrait128 = portrait128;
        this.portrait40 = portrait40;
        this.portrait64 = portrait64;
        this.seat = seat;
        this.departmentId = departmentId;
        this.domainMoid = domainMoid;
        this.nodeId = nodeId;
    }

    @Override
    public String toString() {
        // Builds a multi-line debug string with newlines between field groups. Pinyin and acronym
        // are read through getNamePinyin and getNameAcronym, and null fields print as "null",
        // which is how StringBuffer.append renders them.
        StringBuffer b = new StringBuffer();
        b.append("{ ");
            b.append("id=").append(getId());
            b.append(" moid=").append(getMoid());
            b.append(" groupMoid=").append(getGroupMoid());
            b.append(" account=").append(getAccount());
            b.append(" name=").append(getName());
            b.append(" pinyin=").append(getNamePinyin());
            b.append(" acronym=").append(getNameAcronym());
            b.append("\n");
            b.append(" brief=").append(getBrief());
            b.append(" devType=").append(getDevType());
            b.append(" e164=").append(getE164());
            b.append(" email=").append(getEmail());
            b.append(" extNum=").append(getExtNum());
            b.append("\n");
            b.append(" jid=").append(getJid());
            b.append(" mobile=").append(getMobile());
            b.append(" portrait128=").append(getPortrait128());
            b.append(" portrait40=").append(getPortrait40());
            b.append(" portrait64=").append(getPortrait64());
            b.append("\n");
            b.append(" seat=").append(getSeat());
            b.append(" departmentId=").append(getDepartmentId());
            b.append(" domainMoid=").append(getDomainMoid());
            b.append(" nodeId=").append(getNodeId());
            b.append("\n");
        b.append("}");
        return b.toString();
    }

    // <editor-fold desc="自动生成的代码">

    public String getId() {
        // Returns the id column, not the _id primary key, which has no accessor.
        return id;
    }

    /**
     * Each setter assigns its field and returns this, e.g. new
     * StructureLeaf().setId(x).setDepartmentId(2).
     */
    public StructureLeaf setId(String id) {
        this.id = id;
        return this;
    }

    public String getMoid() {
        return moid;
    }

    public StructureLeaf setMoid(String moid) {
        this.moid = moid;
        return this;
    }

    public String getGroupMoid() {
        return groupMoid;
    }

    public StructureLeaf setGroupMoid(String groupMoid) {
        this.groupMoid = groupMoid;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public StructureLeaf setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getName() {
        return name;
    }

    public StructureLeaf setName(String name) {
        this.name = name;
        return this;
    }

    public String getNamePinyin() {
        return pinyin;
    }

    public StructureLeaf setNamePinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public String getNameAcronym() {
        return acronym;
    }

    public StructureLeaf setNameAcronym(String acronym) {
        this.acronym = acronym;
        return this;
    }

    public String getBrief() {
        return brief;
    }

    public StructureLeaf setBrief(String brief) {
        this.brief = brief;
        return this;
    }

    public String getDevType() {
        return devType;
    }

    public StructureLeaf setDevType(String devType) {
        this.devType = devType;
        return this;
    }

    public String getE164() {
        return e164;
    }

    public StructureLeaf setE164(String e164) {
        this.e164 = e164;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public StructureLeaf setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getExtNum() {
        return extNum;
    }

    public StructureLeaf setExtNum(String extNum) {
        this.extNum = extNum;
        return this;
    }

    public String getJid() {
        return jid;
    }

    public StructureLeaf setJid(String jid) {
        this.jid = jid;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public StructureLeaf setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getPortrait128() {
        return portrait128;
    }

    public StructureLeaf setPortrait128(String portrait128) {
        this.portrait128 = portrait128;
        return this;
    }

    public String getPortrait40() {
        return portrait40;
    }

    public StructureLeaf setPortrait40(String portrait40) {
        this.portrait40 = portrait40;
        return this;
    }

    public String getPortrait64() {
        return portrait64;
    }

    public StructureLeaf setPortrait64(String portrait64) {
        this.portrait64 = portrait64;
        return this;
    }

    public String getSeat() {
        return seat;
    }

    public StructureLeaf setSeat(String seat) {
        this.seat = seat;
        return this;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    /**
     * Changing departmentId changes which row updateOrSave matches: if the new pair is not found,
     * a row is inserted and the row under the old department is left untouched.
     */
    public StructureLeaf setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
        return this;
    }

    public String getDomainMoid() {
        return domainMoid;
    }

    public StructureLeaf setDomainMoid(String domainMoid) {
        this.domainMoid = domainMoid;
        return this;
    }

    public String getNodeId() {
        return nodeId;
    }

    public StructureLeaf setNodeId(String nodeId) {
        this.nodeId = nodeId;
        return this;
    }


    // </editor-fold>

}
