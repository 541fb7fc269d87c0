/*
 * Persistent contact group mapped by the ORM annotations to the contactgroups table, carrying its
 * contacts as a one-to-many relation keyed on GroupSn. Getters replace a null string field with ""
 * and a null contact list with a new empty list, storing the replacement, so callers never receive
 * null. equals and hashCode depend on the group number alone, and sorting puts group number "1"
 * first, then groups whose names StringUtils.isNull flags, then the rest in pinyin order of name.
 */
package com.dallalix.truetouch.contactgroup.bean;

import com.dallalix.truetouch.contact.bean.Contact;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Relations;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "contactgroups")
public class ContactGroup implements Comparable<ContactGroup>, Serializable {
	
	@Column(name = "_id")
	@Id
    private int _id;
    
    @Column(name = "Groupname")
	private String groupName;

	@Column(name = "GroupSn")
	private String groupSn;
	
	@Column(name = "GroupLevel")
	private String groupLevel;
	
	@Column(name = "ParentGroupSn")
	private String parentGroupSn;

	@Relations(type = "one2many", foreignKey = "GroupSn", action = "query_insert",name = "contactlist")
	private List<Contact> contactlist;

	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
	}

	public String getGroupName() {
		// Writing "" back into the field means later reads and persistence see an empty name;
		// toString reads the field directly and so also sees "".
		if (groupName == null) {
			groupName = "";
		}
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupSn() {
		if (groupSn == null) {
			groupSn = "";
		}
		return groupSn;
	}

	public void setGroupSn(String groupSn) {
		this.groupSn = groupSn;
	}

	public String getGroupLevel() {
		if (groupLevel == null) {
			groupLevel = "";
		}
		return groupLevel;
	}

	public void setGroupLevel(String groupLevel) {
		this.groupLevel = groupLevel;
	}

	public String getParentGroupSn() {
		if (parentGroupSn == null) {
			parentGroupSn = "";
		}
		return parentGroupSn;
	}
	
	public void setParentGroupSn(String parentGroupSn) {
		this.parentGroupSn = parentGroupSn;
	}

	/**
	 * The lazily created list is kept in the field, so contacts added to the returned list stay
	 * attached to this group.
	 */
	public List<Contact> getContactlist() {
		if (contactlist == null) {
			contactlist = new ArrayList<Contact>();
		}
		return contactlist;
	}

	public void setContactlist(List<Contact> contactlist) {
		this.contactlist = contactlist;
	}
	

    @Override
    public int compareTo(ContactGroup another) {
        // This group sorts ahead of a null peer.
        if (another == null) return -1;
        // 分组号为 1 的分组排在最前
        if (StringUtils.isEquals(String.valueOf(1), another.getGroupSn())) return 1;
        if (StringUtils.isEquals(String.valueOf(1), getGroupSn())) return -1;
        // An unnamed peer sorts ahead of a named group, an unnamed group ahead of a named peer,
        // and two unnamed groups compare equal.
        if (StringUtils.isNull(another.getGroupName())) return StringUtils.isNull(getGroupName()) ? 0 : 1;
        if (StringUtils.isNull(getGroupName())) return -1;
        return new PinyinComparator(false).compare(getGroupName(), another.getGroupName());
    }

    @Override
    public boolean equals(Object o) {
        if(o==null) return false;
        // Only getGroupSn values are compared, so a group with a null number equals one numbered
        // "" because both read as "".
        ContactGroup g = (ContactGroup) o;
        return g.getGroupSn().equals(this.getGroupSn());
    }

    @Override
    public String toString() {
        if (StringUtils.isNull(groupName)) return super.toString();
        else return groupName;
    }

    @Override
    public int hashCode() {
        // The hash uses the same group number as equals; if the helper throws, the identity hash
        // from Object is returned instead.
        try { return HashCodeHelper.getInstance().appendObj(getGroupSn()).getHashCode(); } catch (Exception e) { }
        return super.hashCode();
    }

}
