/*
 * Persists an H.323 contact record in the contacts table through the ORM annotations, keeping an
 * alias, an E.164 number, an IP address, a uuid and an integer type. The type field holds an
 * EmContactType ordinal, and the boolean checks and setters translate to and from it. getName and
 * vBrief each pick a display string from alias, e164 and ipAddr, using different priority rules.
 * compareTo sorts contacts by getName through a pinyin comparator. equals matches on uuid first
 * and _id second, while hashCode uses _id.
 */
package com.dallalix.truetouch.contact.bean;

import android.graphics.Bitmap;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.contact.constant.EmContactType;
import com.dallalix.truetouchlibs.R;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.StringUtils;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.math.GUIDUtil;
import com.pc.utils.pingyin.PinyinComparator;

@Table(name = "contacts")
public class ContactH323 implements Comparable<ContactH323> {

    /**
     * Primary key mapped to the _id column; it is also the hash code and the fallback for equals.
     */
    @Id
    @Column(name="_id")
    private int _id;

    @Column(name = "uuid")
    private String uuid;         // 唯一标识
    @Column(name = "e164")
    private String e164;
    @Column(name = "ipAddr")
    private String ipAddr;
    @Column(name = "alias")
    private String alias;
    /**
     * Holds an EmContactType ordinal, so reordering that enum would change what stored values
     * mean.
     */
    @Column(name = "type")
    private int type;            // 联系人类型

    // getter AND setter
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getE164() {
        return e164;
    }

    public void setE164(String e164) {
        this.e164 = e164;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    // other public method
    public boolean isLocalContact() {
        return type == EmContactType.localcontact.ordinal();
    }

    public boolean isTagtMtAddr() {
        return type == EmContactType.tagtmtaddr.ordinal();
    }

    /**
     * These setters can produce only two kinds: true gives localcontact and false gives
     * tagtmtaddr, so setIsTagtMtAddr(!x) has the same effect as setIsLocalContact(x).
     */
    public void setIsLocalContact(boolean isLocalContact) {
        if (isLocalContact) {
            type = EmContactType.localcontact.ordinal();
        } else {
            type = EmContactType.tagtmtaddr.ordinal();
        }
    }

    public void setIsTagtMtAddr(boolean isTagtMtAddr) {
        if (isTagtMtAddr) {
            type = EmContactType.tagtmtaddr.ordinal();
        } else {
            type = EmContactType.localcontact.ordinal();
        }
    }


    /** 获取联系人名称 */
    public String getName() {

        if (!StringUtils.isNull(alias)) {
            return alias;
        } else if (!StringUtils.isNull(e164)) {
            return e164;
        } else if (!StringUtils.isNull(ipAddr)) {
            return ipAddr;
        } else {
            return "";
        }
    }

    /** VConf 精简显示的文本 */
    public String vBrief() {
        if (!StringUtils.isNull(alias) && !StringUtils.isNull(e164) && !StringUtils.isNull(ipAddr)) {
        	return getE164();
        }
        else if (!StringUtils.isNull(alias) && !StringUtils.isNull(e164) && StringUtils.isNull(ipAddr)) {
        	return getE164();
        }
        else if (StringUtils.isNull(alias) && !StringUtils.isNull(e164) && StringUtils.isNull(ipAddr)) {
        	return getE164();
        }
        else if (!StringUtils.isNull(alias) && StringUtils.isNull(e164) && !StringUtils.isNull(ipAddr)) {
        	return getIpAddr();
        }
        else if (StringUtils.isNull(alias) && !StringUtils.isNull(e164) && !StringUtils.isNull(ipAddr)) {
        	return getIpAddr();
        }
        else if (StringUtils.isNull(alias) && StringUtils.isNull(e164) && !StringUtils.isNull(ipAddr)) {
        	return getIpAddr();
        }
        else {
        	return "";
        }
    }

    /** uuid = 新生成的GUID */
    public void autoSetUUID() {
        // Replaces any existing uuid with a fresh GUID, which changes which contacts equals
        // matches by uuid.
        uuid = GUIDUtil.guid();
    }

    @Override
    public int compareTo(ContactH323 another) {
        // A null argument makes this contact sort ahead of it.
        if (null == another) {
            return -1;
        }

        // Any exception from the name comparison is swallowed, and the pair is treated as equal.
        try {
            return compareToName(getName(),
                    another.getName());
        } catch (Exception e) {
            return 0;
        }
    }
    private int compareToName(String name, String anotherName) {
        // Empty names sort first; two empty names compare as equal.
        if (StringUtils.isNull(anotherName)) {
            return StringUtils.isNull(name) ? 0 : 1;
        } else if (StringUtils.isNull(name)) {
            return -1;
        } else {
            // Ordering of two non-empty names is left entirely to PinyinComparator, built anew on
            // each comparison with the argument false.
            PinyinComparator pinyinComparator = new PinyinComparator(false);
            return pinyinComparator.compare(name, anotherName);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            // A non-ContactH323 argument makes this cast throw ClassCastException, which the catch
            // turns into false; a null argument passes the cast and is rejected by the next check.
            ContactH323 contact = (ContactH323) o;
            if (null == contact) {
                return false;
            } else {
                // When this uuid is set, a matching uuid decides equality; otherwise, and whenever
                // this uuid is empty, the two contacts match only on equal _id, so different uuids
                // with the same _id still count as equal.
                if (!StringUtils.isNull(uuid)) {
                    if (StringUtils.equals(uuid,
                            contact.getUuid())) {
                        return true;
                    } else {
                        return contact.get_id() == this.get_id();
                    }
                } else {
                    return contact.get_id() == this.get_id();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return _id;
    }
    
    public Bitmap getHeadDrawable() {
    	// Returns the same default head image for every contact, loaded from the drawable
    	// resources through the application context.
    	return ImageUtil.getBitmapByResouceId(TTBaseApplicationImpl.getContext(), R.drawable.head_default);
    }
}
