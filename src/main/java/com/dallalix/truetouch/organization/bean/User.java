/*
 * Holds one user record as a plain bean that the ORM annotations map onto the user_table table,
 * with one column per field. The _id field carries @Id and is the row key. UserDao matches stored
 * rows on the separate id field and copies the stored _id into the bean before updating it. Most
 * String getters turn a null field into an empty string so callers can use the value without a
 * null check, while getDefaultUid and getUid return the field as stored. equals and hashCode fall
 * back to Object, so two instances are equal only when they are the same object.
 */
package com.dallalix.truetouch.organization.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/**
 * Column names are given as string literals, so renaming a field leaves its column name unchanged;
 * the two have to be edited together to keep them matching.
 */
@Table(name = "user_table")
public class User {

    /**
     * Primary key of the mapped row, kept apart from id below; UserDao.updateOrSaveData overwrites
     * this value with the stored row's _id before calling update.
     */
    @Id
    @Column(name = "_id")
    private int _id;
    /**
     * Lookup key that UserDao.updateOrSaveData queries with "id = ?"; an int field defaults to 0,
     * so a bean whose id was never set is matched against id 0.
     */
    @Column(name = "id")
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "email")
    private String email;
    @Column(name = "mugshot128")
    private String mugshot128;
    @Column(name = "mugshot64")
    private String mugshot64;
    @Column(name = "mugshot40")
    private String mugshot40;
    @Column(name = "personalBriefly")
    private String personalBriefly;
    @Column(name = "followersNum")
    private int followersNum;
    @Column(name = "fansNum")
    private int fansNum;
    @Column(name = "friendsNum")
    private int friendsNum;
    @Column(name = "threadNum")
    private int threadNum;
    @Column(name = "userId")
    private int userId;
    @Column(name = "jobTitle")
    private String jobTitle;
    @Column(name = "location")
    private String location;
    @Column(name = "workPhone")
    private String workPhone;
    @Column(name = "mobilePhone")
    private String mobilePhone;
    /**
     * The birth date is kept as three separate int columns, each 0 when never set.
     */
    @Column(name = "birthYear")
    private int birthYear;
    @Column(name = "birthMonth")
    private int birthMonth;
    @Column(name = "birthDay")
    private int birthDay;
    /**
     * The boolean fields default to false when not set, so an unset flag and an explicit false are
     * stored the same way.
     */
    @Column(name = "beenFollowed")
    private boolean beenFollowed;
    @Column(name = "beenFollowBoth")
    private boolean beenFollowBoth;
    @Column(name = "online")
    private boolean online;
    @Column(name = "wbOnline")
    private boolean wbOnline;
    @Column(name = "tlOnline")
    private boolean tlOnline;
    @Column(name = "tdOnline")
    private boolean tdOnline;
    @Column(name = "tpOnline")
    private boolean tpOnline;
    @Column(name = "tsOnline")
    private boolean tsOnline;
    /**
     * Unlike most of the other String fields, defaultUid and uid have getters that pass null
     * through.
     */
    @Column(name = "defaultUid")
    private String defaultUid;
    @Column(name = "uid")
    private String uid;
	@Column(name = "e164")
	private String e164;
	@Column(name = "jid")
	private String jid;
    @Column(name = "enableWeibo")
    private boolean enableWeibo;
    @Column(name = "depts")
    private String depts;
    
    public int get_id() {
        return _id;
    }

    /**
     * The parameter is named id, but it writes the _id key, not the id field.
     */
    public void set_id(int id) {
        this._id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns "" when the name was never set or was set to null; the setter stores null as given,
     * so the field itself can still be null.
     */
    public String getName() {
        return name == null ? "" : name;
    }
	

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMugshot128() {
        return mugshot128 == null ? "" : mugshot128;
    }

    public void setMugshot128(String mugshot128) {
        this.mugshot128 = mugshot128;
    }

    public String getMugshot64() {
        return mugshot64 == null ? "" : mugshot64;
    }

    public void setMugshot64(String mugshot64) {
        this.mugshot64 = mugshot64;
    }

    public String getMugshot40() {
        return mugshot40 == null ? "" : mugshot40;
    }

    public void setMugshot40(String mugshot40) {
        this.mugshot40 = mugshot40;
    }

    public String getPersonalBriefly() {
        return personalBriefly == null ? "" : personalBriefly;
    }

    public void setPersonalBriefly(String personalBriefly) {
        this.personalBriefly = personalBriefly;
    }

    public int getFollowersNum() {
        return followersNum;
    }

    public void setFollowersNum(int followersNum) {
        this.followersNum = followersNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(int friendsNum) {
        this.friendsNum = friendsNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getJobTitle() {
        return jobTitle == null ? "" : jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWorkPhone() {
        return workPhone == null ? "" : workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getMobilePhone() {
        return mobilePhone == null ? "" : mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public boolean isBeenFollowed() {
        return beenFollowed;
    }

    public void setBeenFollowed(boolean beenFollowed) {
        this.beenFollowed = beenFollowed;
    }

    public boolean isBeenFollowBoth() {
        return beenFollowBoth;
    }

    public void setBeenFollowBoth(boolean beenFollowBoth) {
        this.beenFollowBoth = beenFollowBoth;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isWbOnline() {
        return wbOnline;
    }

    public void setWbOnline(boolean wbOnline) {
        this.wbOnline = wbOnline;
    }

    public boolean isTlOnline() {
        return tlOnline;
    }

    public void setTlOnline(boolean tlOnline) {
        this.tlOnline = tlOnline;
    }

    public boolean isTdOnline() {
        return tdOnline;
    }

    public void setTdOnline(boolean tdOnline) {
        this.tdOnline = tdOnline;
    }

    public boolean isTpOnline() {
        return tpOnline;
    }

    public void setTpOnline(boolean tpOnline) {
        this.tpOnline = tpOnline;
    }

    public boolean isTsOnline() {
        return tsOnline;
    }

    public void setTsOnline(boolean tsOnline) {
        this.tsOnline = tsOnline;
    }

    /**
     * Returns the field as stored, which can be null, unlike the getters that map null to "".
     */
    public String getDefaultUid() {
        return defaultUid;
    }

    public void setDefaultUid(String defaultUid) {
        this.defaultUid = defaultUid;
    }

    /**
     * Same as getDefaultUid: a null uid is returned as null, not "".
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

	/**
	 * Maps a null e164 to "", like getJid below.
	 */
	public String getE164() {
		return this.e164 == null ? "" : e164;
	}

	public void setE164(String e164) {
		this.e164 = e164;
	}

    public String getJid() {
        return this.jid == null ? "" : jid;
    }

	public void setJid(String jid) {
		this.jid = jid;
	}
	   
    public boolean isEnableWeibo() {
        return enableWeibo;
    }

    public void setEnableWeibo(boolean enableWeibo) {
        this.enableWeibo = enableWeibo;
    }
    
    /**
     * Returns "" for a null depts; the setter stores whatever string it is given, null included.
     */
    public String getDepts() {
        return this.depts == null ? "" : this.depts ;
    }

    public void setDepts(String depts) {
        this.depts = depts;
    }

    /**
     * Delegates to Object, so equality is reference identity: two User beans loaded from the same
     * row are not equal, and collections treat them as separate entries.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Matches equals by also using Object's identity hash, so hash-based collections stay
     * consistent with it.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
