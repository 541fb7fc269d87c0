/*
 * Persistent meeting participant mapped to the meeting_person table. Equality and hashing use
 * moid, with entMail as the fallback when moid is empty. getDisplayName derives a readable label
 * from name, then the mail's local part, then moid. compareTo orders participants by
 * participatedMold from highest to lowest, so sorting a list puts larger mold values first, and
 * toString prints every column for logging.
 */
package com.dallalix.truetouch.meeting.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;

/**
 * 会议人员
 */
@Table(name = "meeting_person")
public class MeetingPerson implements Comparable<MeetingPerson>{

    /**
     * _id is the table key; equality and ordering ignore it.
     */
    @Id
    @Column(name="_id")
    private int _id;

    /**参会人Moid*/
    @Column(name="moid")
    private String moid;

    @Column(name="entMail")
    private String entMail;

    /**参会人名称*/
    @Column(name="name")
    private String name;//名称

    /**会议Id*/
    @Column(name="meetingId")
    private int meetingId;

    /**与会者种类  （SMcuConfPartMold）*/
    @Column(name="participatedMold")
    private int participatedMold;

    /*与会者呼叫方式  AddrType(-1:IP,0:E164,1:H323)*/
    @Column(name="participateType")
    private int participateType;

    /*与会者号码*/
    @Column(name="participateNO")
    private String participateNO;

    @Override
    public String toString() {
        return "MeetingPerson [_id=" + _id + ", moid=" + moid + ", entMail=" + entMail + ", name=" + name + ", meetingId=" + meetingId +
                ", participatedMold=" + participatedMold + ", participateType=" + participateType + ", participateNO=" + participateNO + "]";
    }

    /**
     * A null argument goes to Object.equals and gives false. When the other person's moid is
     * empty, the two match only if StringUtils.isEquals finds their entMail equal; otherwise
     * matching moids give true. Anything else, including a cast failure swallowed by the catch,
     * ends in Object.equals, which is true only for the same instance.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return super.equals(o);
        }
        try {
            MeetingPerson og = (MeetingPerson)o;
            if (StringUtils.isNull(og.moid)) {
                return StringUtils.isEquals(entMail, og.entMail);
            }
            if (og.moid.equals(this.moid)) {
                return true;
            }
        } catch (Exception e) {
        }
        return super.equals(o);
    }

    /**
     * Hashes moid, or entMail when moid is empty, as equals compares them. On any exception the
     * identity hash is used.
     */
    @Override
    public int hashCode() {
        try {
            // moid可能为空,此时只用entMail
            if (StringUtils.isNull(moid)) {
                return HashCodeHelper.getInstance().appendObj(entMail).getHashCode();
            }
            return HashCodeHelper.getInstance().appendObj(moid).getHashCode();
        } catch (Exception e) {
            return super.hashCode();
        }
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMoid() {
        return moid;
    }

    public void setMoid(String moid) {
        this.moid = moid;
    }

    public String getEntMail() {
        return entMail;
    }

    public void setEntMail(String entMail) {
        this.entMail = entMail;
    }

    public String getName() {
        return name;
    }

    /**显示名称<br>
     * 如果存储的联系人名称为空,则解析邮箱得到一个临时名称[邮箱@前字符串],邮箱也为空则返回moid*/
    public String getDisplayName() {
        // Fallback chain: a non-empty name wins. Otherwise a mail such as "ab@cd" yields "ab", and
        // a mail without '@' is returned whole. With no mail the moid is returned, which may
        // itself be null.
        if (!StringUtils.isNull(name)) {
            return name;
        }
        if (!StringUtils.isNull(entMail)) {
            if (entMail.contains("@")) {
                return entMail.substring(0,entMail.indexOf("@"));
            }
            return entMail;
        }
        return moid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public int getParticipatedMold() {
        return participatedMold;
    }

    public void setParticipatedMold(int participatedMold) {
        this.participatedMold = participatedMold;
    }

    public int getParticipateType() {
        return participateType;
    }

    public void setParticipateType(int participateType) {
        this.participateType = participateType;
    }

    public String getParticipateNO() {
        return participateNO;
    }

    public void setParticipateNO(String participateNO) {
        this.participateNO = participateNO;
    }

    /**
     * Sort key is participatedMold in descending order: with molds 3 and 1, the 3 returns -1 and
     * comes first, and equal molds give 0. A null argument returns -1, placing this object before
     * it.
     */
    @Override
    public int compareTo(MeetingPerson another) {
        if (another == null) {
            return -1;
        }
        if (this == another) {
            return 0;
        }
        if (getParticipatedMold() == another.getParticipatedMold()) {
            return 0;
        } else if(getParticipatedMold() < another.getParticipatedMold()) {
            return 1;
        } else {
            return -1;
        }
    }
}
