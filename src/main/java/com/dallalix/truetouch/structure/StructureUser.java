package com.dallalix.truetouch.structure;

/**
 * User view over a StructureLeaf. The same moid can be stored both as a domain leaf "11__moid" and
 * as a public group leaf "12__moid"; the differing prefixes keep the two ids apart.
 */
public class StructureUser {

    private static final String SEPARATOR = "__";
    private StructureLeaf structureLeaf;

    /**
     * construct a StructureUser
     * @param leaf
     *          the StructureLeaf
     */
    public StructureUser(StructureLeaf leaf) {
        // Wraps the given leaf without copying it, so the setters below change that same object.
        structureLeaf = leaf;
    }

    /**
     * construct a StructureUser which can be used to save to domain leaf table
     * @param moid
     *          moid
     * @param account
     *          account
     * @param name
     *          name
     * @param namePinyin
     *          name pinyin
     * @param nameAcronym
     *          name Acronym
     * @param brief
     *          brief
     * @param devType
     *          device type
     * @param e164
     *          e164
     * @param email
     *          email
     * @param extNum
     *          ext number
     * @param jid
     *          jid
     * @param mobile
     *          mobile
     * @param portrait128
     *          head picture 128
     * @param portrait40
     *          head picture 40
     * @param portrait64
     *          head picture 64
     * @param seat
     *          seat
     * @param departmentId
     *          department id
     * @param domainMoid
     *          domain moid
     */
    public StructureUser(String moid, 
                         String account, 
                         String name, 
                         String namePinyin, 
                         String nameAcronym, 
                         String brief, 
                         String devType, 
                         String e164, 
                         String email, 
                         String extNum, 
                         String jid, 
                         String mobile, 
                         String portrait128, 
                         String portrait40, 
                         String portrait64, 
                         String seat, 
                         int departmentId,
                         String domainMoid) {
        // Domain leaf: groupMoid is "", and the parent node id comes from
        // StructureDepartment.genNodeId for the domain and department. Moid "u1" gives leaf id
        // "11__u1".
        structureLeaf = new StructureLeaf(genDomainLeafId(moid), 
                                           moid, 
                                           "", 
                                           account, 
                                           name, 
                                           namePinyin, 
                                           nameAcronym, 
                                           brief, 
                                           devType, 
                                           e164, 
                                           email, 
                                           extNum, 
                                           jid, 
                                           mobile, 
                                           portrait128, 
                                           portrait40, 
                                           portrait64, 
                                           seat, 
                                           departmentId,
                                           domainMoid,
                                           StructureDepartment.genNodeId(domainMoid, departmentId));
    }
    
    /**
     * construct a StructureUser which can be used to save to pubgroup leaf table
     * 
     * @param moid
     *          moid
     * @param groupMoid
     *          group moid
     * @param account
     *          account
     * @param name
     *          name
     * @param namePinyin
     *          name pinyin
     * @param nameAcronym
     *          name Acronym
     * @param brief
     *          brief
     * @param e164
     *          e164
     * @param email
     *          email
     * @param extNum
     *          ext number
     * @param jid
     *          jid
     * @param mobile
     *          mobile
     * @param portrait128
     *          head picture 128
     * @param portrait40
     *          head picture 40
     * @param portrait64
     *          head picture 64
     * @param seat
     *          seat
     */
    public StructureUser(String moid, 
                         String groupMoid,
                         String account, 
                         String name, 
                         String namePinyin, 
                         String nameAcronym, 
                         String brief, 
                         String e164, 
                         String email, 
                         String extNum, 
                         String jid, 
                         String mobile, 
                         String portrait128, 
                         String portrait40, 
                         String portrait64, 
                         String seat) {
        // Public group leaf: devType is "", departmentId is -1, domainMoid is "", and the parent
        // node is "2__" plus groupMoid. The leaf id depends only on the user moid, so "u1" gives
        // "12__u1" under any group.
        structureLeaf = new StructureLeaf(genPubGroupLeafId(moid), 
                                           moid, 
                                           groupMoid, 
                                           account, 
                                           name, 
                                           namePinyin, 
                                           nameAcronym, 
                                           brief, 
                                           "", 
                                           e164, 
                                           email, 
                                           extNum, 
                                           jid, 
                                           mobile, 
                                           portrait128, 
                                           portrait40, 
                                           portrait64, 
                                           seat, 
                                           -1,
                                           "",
                                           StructurePubGroup.genNodeId(groupMoid));
    }
    
    /**
     * to string
     */
    @Override
    public String toString() {
        // An empty string stands for a missing leaf. The getters and setters below dereference the
        // leaf and throw NullPointerException when it is null.
        if (structureLeaf == null) {
            return "";
        }
        return structureLeaf.toString();
    }

    /**
     * get StructureLeaf of user.
     * @return the structureLeaf
     */
    StructureLeaf getStructureLeaf() {
        // Package-private; StructureUserDao uses it to hand the leaf to StructureLeafDao.
        return structureLeaf;
    }

    /**
     * set StructureLeaf of user.
     * @param structureLeaf the structureLeaf to set
     * @return
     */
    StructureUser setStructureLeaf(StructureLeaf structureLeaf) {
        this.structureLeaf = structureLeaf;
        return this;
    }

    /**
     * get user moid.
     * @return the moid
     */
    public String getMoid() {
        return structureLeaf.getMoid();
    }

    /**
     * set user moid.
     * @param moid the moid to set
     * @return
     */
    public StructureUser setMoid(String moid) {
        // This method passes the moid on and does not itself rebuild the leaf id from it.
        structureLeaf.setMoid(moid);
        return this;
    }

    /**
     * get group moid.
     * @return the groupMoid
     */
    public String getGroupMoid() {
        // A leaf built by the domain constructor holds "" here.
        return structureLeaf.getGroupMoid();
    }

    /**
     * get the account.
     * @return the account
     */
    public String getAccount() {
        return structureLeaf.getAccount();
    }

    /**
     * set the account.
     * @param account the account to set
     * @return
     */
    public StructureUser setAccount(String account) {
        structureLeaf.setAccount(account);
        return this;
    }

    /**
     * get the name of user.
     * @return the name
     */
    public String getName() {
        return structureLeaf.getName();
    }

    /**
     * set the name of user.
     * @param name the name to set
     * @return
     */
    public StructureUser setName(String name) {
        structureLeaf.setName(name);
        return this;
    }

    /**
     * get the pinyin of use name.
     * @return the namePinyin
     */
    public String getNamePinyin() {
        return structureLeaf.getNamePinyin();
    }

    /**
     * set the pinyin of use name.
     * @param namePinyin the namePinyin to set
     * @return
     */
    public StructureUser setNamePinyin(String namePinyin) {
        structureLeaf.setNamePinyin(namePinyin);
        return this;
    }

    /**
     * get the acronym of user name.
     * @return the nameAcronym
     */
    public String getNameAcronym() {
        return structureLeaf.getNameAcronym();
    }

    /**
     * set the acronym of user name.
     * @param nameAcronym the nameAcronym to set
     * @return
     */
    public StructureUser setNameAcronym(String nameAcronym) {
        structureLeaf.setNameAcronym(nameAcronym);
        return this;
    }

    /**
     * get the brief of user.
     * @return the brief
     */
    public String getBrief() {
        return structureLeaf.getBrief();
    }

    /**
     * set the brief of user.
     * @param brief the brief to set
     * @return
     */
    public StructureUser setBrief(String brief) {
        structureLeaf.setBrief(brief);
        return this;
    }

    /**
     * get the dev type.
     * @return the devType
     */
    public String getDevType() {
        // A leaf built by the public group constructor holds "" here.
        return structureLeaf.getDevType();
    }

    /**
     * set the dev type.
     * @param devType the devType to set
     * @return
     */
    public StructureUser setDevType(String devType) {
        structureLeaf.setDevType(devType);
        return this;
    }

    /**
     * get the e164.
     * @return the e164
     */
    public String getE164() {
        return structureLeaf.getE164();
    }

    /**
     * set the e164.
     * @param e164 the e164 to set
     * @return
     */
    public StructureUser setE164(String e164) {
        structureLeaf.setE164(e164);
        return this;
    }

    /**
     * get the email.
     * @return the email
     */
    public String getEmail() {
        return structureLeaf.getEmail();
    }

    /**
     * set the email.
     * @param email the email to set
     * @return
     */
    public StructureUser setEmail(String email) {
        structureLeaf.setEmail(email);
        return this;
    }

    /**
     * get the ext number.
     * @return the extNum
     */
    public String getExtNum() {
        return structureLeaf.getExtNum();
    }

    /**
     * set the ext number.
     * @param extNum the extNum to set
     * @return
     */
    public StructureUser setExtNum(String extNum) {
        structureLeaf.setExtNum(extNum);
        return this;
    }

    /**
     * get the jid.
     * @return the jid
     */
    public String getJid() {
        return structureLeaf.getJid();
    }

    /**
     * set the jid.
     * @param jid the jid to set
     * @return
     */
    public StructureUser setJid(String jid) {
        structureLeaf.setJid(jid);
        return this;
    }

    /**
     * get the mobile.
     * @return the mobile
     */
    public String getMobile() {
        return structureLeaf.getMobile();
    }

    /**
     * set the mobile.
     * @param mobile the mobile to set
     * @return
     */
    public StructureUser setMobile(String mobile) {
        structureLeaf.setMobile(mobile);
        return this;
    }

    /**
     * get head picture 128.
     * @return the portrait128
     */
    public String getPortrait128() {
        return structureLeaf.getPortrait128();
    }

    /**
     * set head picture 128.
     * @param portrait128 the portrait128 to set
     * @return
     */
    public StructureUser setPortrait128(String portrait128) {
        structureLeaf.setPortrait128(portrait128);
        return this;
    }

    /**
     * get head picture 40.
     * @return the portrait40
     */
    public String getPortrait40() {
        return structureLeaf.getPortrait40();
    }

    /**
     * set head picture 40.
     * @param portrait40 the portrait40 to set
     * @return
     */
    public StructureUser setPortrait40(String portrait40) {
        structureLeaf.setPortrait40(portrait40);
        return this;
    }

    /**
     * get head picture 64.
     * @return the portrait64
     */
    public String getPortrait64() {
        return structureLeaf.getPortrait64();
    }

    /**
     * set head picture 64.
     * @param portrait64 the portrait64 to set
     * @return
     */
    public StructureUser setPortrait64(String portrait64) {
        structureLeaf.setPortrait64(portrait64);
        return this;
    }

    /**
     * get the seat.
     * @return the seat
     */
    public String getSeat() {
        return structureLeaf.getSeat();
    }

    /**
     * set the seat.
     * @param seat the seat to set
     * @return
     */
    public StructureUser setSeat(String seat) {
        structureLeaf.setSeat(seat);
        return this;
    }
    
    /**
     * get the department id.
     * @return
     */
    public int getDepartmentId() {
        // A leaf built by the public group constructor holds -1 here.
        return structureLeaf.getDepartmentId();
    }
    
    /**
     * get domain moid
     * @return
     */
    public String getDomainMoid() {
        // A leaf built by the public group constructor holds "" here.
        return structureLeaf.getDomainMoid();
    }

    /**
     * Moid "u1" gives "11__u1". The domain constructor and queryDomainUser both build the id this
     * way, so a stored leaf and its lookup match.
     */
    static String genDomainLeafId(String moid) {
        StringBuilder builder = new StringBuilder();
        builder.append(11)
               .append(SEPARATOR).append(moid);
        return builder.toString();
    }

    /**
     * Moid "u1" gives "12__u1", and a null moid gives "12__null". The public group constructor and
     * queryPubGroupUser both build the id this way.
     */
    static String genPubGroupLeafId(String moid) {
        StringBuilder builder = new StringBuilder();
        builder.append(12)
               .append(SEPARATOR).append(moid);
        return builder.toString();
    }

}
