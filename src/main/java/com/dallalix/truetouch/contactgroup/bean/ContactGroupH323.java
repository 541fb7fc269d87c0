/*
 * Contact group for H323 contacts, stored in the same contactgroups table and columns as
 * ContactGroup but with an int group number; the constants name number 1 for the online group and
 * 2 for the local one. Unlike ContactGroup, getGroupName returns the stored value, null included,
 * and sorting pins no group first. equals and hashCode both rely on the int group number.
 */
package com.dallalix.truetouch.contactgroup.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

/**
 *  用于H323的联系人分组
 *  online为在线 = 1;
 *  local为本地 = 2;
 *
 */
@Table(name = "contactgroups")
public class ContactGroupH323 implements Comparable<ContactGroupH323> {

    @Column(name = "_id")
    @Id
    private int _id;

    @Column(name = "Groupname")
    private String groupName;

    @Column(name = "GroupSn")
    private int groupSn;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupSn() {
        return groupSn;
    }

    public void setGroupSn(int groupSn) {
        this.groupSn = groupSn;
    }

    /**
     * Matches the class comment: group number 1 is the online group, 2 the local group.
     */
    public static final int onlineGsn = 1;
    public static final int localGsn = 2;

    @Override
    public int compareTo(ContactGroupH323 another) {
        if (another == null) return -1;
        // When the peer is unnamed and this group named, the result is 1, so unnamed groups come
        // before named ones; named groups then follow pinyin order.
        if (StringUtils.isNull(another.getGroupName())) return 1;
        if (StringUtils.isNull(getGroupName())) return -1;
        return new PinyinComparator(false).compare(getGroupName(), another.getGroupName());
    }

    @Override
    public boolean equals(Object o) {
        if(o==null) return false;
        ContactGroupH323 g = (ContactGroupH323) o;
        // Only numbers are compared, so two groups with different names but both numbered 2 are
        // equal.
        return g.getGroupSn()==this.getGroupSn();
    }

    @Override
    public String toString() {
        if (StringUtils.isNull(groupName)) return super.toString();
        else return groupName;
    }

    @Override
    public int hashCode() {
        try { return HashCodeHelper.getInstance().appendObj(groupSn).getHashCode(); } catch (Exception e) { }
        return super.hashCode();
    }
}
