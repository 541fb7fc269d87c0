/*
 * Maps one organization member to a row of the memberInfo table through the column annotations,
 * and holds identity, contact, profile and permission fields. Department membership is kept as a
 * JSON array of integer ids in the private depts column. setDepts(List) writes that column,
 * getDeptArr parses it, and getDepartmentArr and getFirstDepartment look each id up through a new
 * DepartmentDao. getDisplayName and getSingleContact turn the stored fields into a display label
 * and a Contact. equals compares only moId, and hashCode hands only moId to HashCodeHelper, so two
 * objects with different _id values but the same moId count as the same member.
 */
package com.dallalix.truetouch.organization.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.organization.dao.DepartmentDao;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;
import com.pc.utils.collection.NullCollection;
import com.pc.utils.pingyin.PingYinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员信息<br/>
 */
@Table(name = "memberInfo")
public class MemberInfo {

    /**
     * Primary key column _id; it stays private and is read and written through get_id and set_id.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    /* 账号 */
    @Column(name = "account")
    public String account;

    /* 用户移动电话 */
    @Column(name = "mobileNum")
    public String mobileNum;

    /* e164号 */
    @Column(name = "e164")
    public String e164;

    /* 企业邮箱 */
    @Column(name = "entMail")
    public String entMail;

    /* uuid */
    @Column(name = "moId")
    public String moId;

    /* jid */
    @Column(name = "jid")
    public String jid;

    /* 终端设备的 guid */
    @Column(name = "deviceGuid")
    public String deviceGuid;

    /* 服务id */
    @Column(name = "nuServerID")
    public String nuServerID;

    /* 设备类型 */
    @Column(name = "deviceType")
    public String deviceType;

    /* 用户所属的用户域的 moid */
    @Column(name = "userDomainMoid")
    public String userDomainMoid;

    /* 用户域名称 */
    @Column(name = "userDomainName")
    public String userDomainName;

    /* 用户状态 */
    @Column(name = "isEnable")
    public boolean isEnable;

    /* 用户是否被限制 */
    @Column(name = "isLimited")
    public boolean isLimited;

    /* 用户名 */
    @Column(name = "entName")
    public String entName;

    /* 职务简介 */
    @Column(name = "brief")
    public String brief;

    /* 员工号 */
    @Column(name = "jobNum")
    public String jobNum;

    /* 性别 */
    @Column(name = "isMale")
    public boolean isMale;

    /* 分机号 */
    @Column(name = "extNum")
    public String extNum;

    /* 席位 */
    @Column(name = "seat")
    public String seat;

    /* 办公地点 */
    @Column(name = "officeLocation")
    public String officeLocation;

    /* 出生年月日 */
    @Column(name = "dateOfBirth")
    public String dateOfBirth;

    /* 传真 */
    @Column(name = "fax")
    public String fax;

    /* 使用限制 */
    @Column(name = "restrictUsedOn")
    public String restrictUsedOn;

    /* 64头像 */
    @Column(name = "portrait64")
    public String portrait64;

    /* 128头像 */
    @Column(name = "portrait128")
    public String portrait128;

    /* 256头像 */
    @Column(name = "portrait256")
    public String portrait256;

    // ////////////////////////////////下面大部分好像都是会议相关属性//////////////////////////////////////////////////

    /*能否编辑用户的职位简介,联系方式,性别,固定电话，传真，部分普通联系人，不能使用我们这个接口做增删改*/
    @Column(name = "bEditName")
    public boolean bEditName;

    /*该用户是否允许加入CMS网呼审批。当被审批的目的号码为该审批次会议成员时，直接通过*/
    @Column(name = "isCMSApproval")
    public boolean isCMSApproval;

    /* 部门ID集合(JSON) */
    @Column(name = "depts")
    private String depts;

    /*能接入微博会议*/
    @Column(name = "isEnableMeeting")
    public boolean isEnableMeeting;

    @Column(name = "isEnableMeetingsms")
    public boolean isEnableMeetingsms;

    @Column(name = "isMeetingAdmin")
    public boolean isMeetingAdmin;

    @Column(name = "isWeiboAdmin")
    public boolean isWeiboAdmin;

    @Column(name = "isEnableWeibo")
    public boolean isEnableWeibo;

    @Column(name = "isDefaultUserDomainAdmin")
    public boolean isDefaultUserDomainAdmin;

    /*开高清会议权限(视频)*/
    @Column(name = "isEnableHD")
    public boolean isEnableHD;

    /*将接接入卫星等电信网的终端加入会议的权限(视频)*/
    @Column(name = "isEnableBMC")
    public boolean isEnableBMC;

    /*将接接入横向视讯网的终端加入会议的权限(视频)*/
    @Column(name = "isEnableUMC")
    public boolean isEnableUMC;

    /*作为主控终端登陆到会管权限(视频)*/
    @Column(name = "isEnableDCS")
    public boolean isEnableDCS;

    /*vrs*/
    @Column(name = "isEnableVRS")
    public boolean isEnableVRS;

    /*查询/监控横向终端的权限*/
    @Column(name = "isEnableNM")
    public boolean isEnableNM;

    /*现场监控权限(视频)*/
    @Column(name = "isEnableVenueMonitor")
    public boolean isEnableVenueMonitor;

    @Column(name = "isEnableCall")
    public boolean isEnableCall;

    @Column(name = "isEnableRoam")
    public boolean isEnableRoam;

    @Column(name = "isEnableSatellite")
    public boolean isEnableSatellite;

    @Column(name = "isEnableSatellitep2p")
    public boolean isEnableSatellitep2p;

    @Column(name = "isDCSAdmin")
    public boolean isDCSAdmin;

    @Column(name = "isVRSAdmin")
    public boolean isVRSAdmin;

    @Column(name = "isNMAdmin")
    public boolean isNMAdmin;

    /**
     * 能否发起单呼会议
     */
    @Column(name = "isEnableOut")
    public boolean isEnableOut;

    /**
     * 能否接受单呼会议
     */
    @Column(name = "isEnableIncoming")
    public boolean isEnableIncoming;

    /*是否允许录像*/
    @Column(name = "isEnableVideo")
    public boolean isEnableVideo;

    /*是否允许直播*/
    @Column(name = "isEnableLive")
    public boolean isEnableLive;

    /*是否允许放像*/
    @Column(name = "isEnablePlay")
    public boolean isEnablePlay;

    /*是否自动建会*/
    @Column(name = "isEnableAutoCreateMeeting")
    public boolean isEnableAutoCreateMeeting;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMoId() {
        return moId;
    }

    /**
     * moId is the only input to equals and hashCode, so changing it while this object is a HashMap
     * key or sits in a HashSet leaves it under its old hash.
     */
    public void setMoId(String moId) {
        this.moId = moId;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEntMail() {
        return entMail;
    }

    public void setEntMail(String entMail) {
        this.entMail = entMail;
    }

    public String getE164() {
        return e164;
    }

    public void setE164(String e164) {
        this.e164 = e164;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getUserDomainMoid() {
        return userDomainMoid;
    }

    public void setUserDomainMoid(String userDomainMoid) {
        this.userDomainMoid = userDomainMoid;
    }

    public String getUserDomainName() {
        return userDomainName;
    }

    public void setUserDomainName(String userDomainName) {
        this.userDomainName = userDomainName;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public String getNuServerID() {
        return nuServerID;
    }

    public void setNuServerID(String nuServerID) {
        this.nuServerID = nuServerID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public void setLimited(boolean limited) {
        isLimited = limited;
    }

    public String getEntName() {
        return entName;
    }

    /**
     * Returns the first field that StringUtils.isNull does not reject, in this order: entName,
     * account, the mail prefix, e164, then moId, which is returned as-is even when it is null.
     */
    public String getDisplayName() {
        if (!StringUtils.isNull(entName)) {
            return entName;
        }
        if (!StringUtils.isNull(account)) {
            return account;
        }
        if (!StringUtils.isNull(entMail)) {
            if (entMail.contains("@")) {
                return entMail.substring(0, entMail.indexOf("@"));
            }
            // A mail value with no '@' is shown whole; getSingleContact handles the same case
            // differently and leaves the mail name unset.
            return entMail;
        }
        if (!StringUtils.isNull(e164)) {
            return e164;
        }
        return moId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getJobNum() {
        return jobNum;
    }

    public void setJobNum(String jobNum) {
        this.jobNum = jobNum;
    }

    public boolean isMale() {
        return isMale;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    public String getExtNum() {
        return extNum;
    }

    public void setExtNum(String extNum) {
        this.extNum = extNum;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getOfficeLocation() {
        return officeLocation;
    }

    public void setOfficeLocation(String officeLocation) {
        this.officeLocation = officeLocation;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getRestrictUsedOn() {
        return restrictUsedOn;
    }

    public void setRestrictUsedOn(String restrictUsedOn) {
        this.restrictUsedOn = restrictUsedOn;
    }

    public String getPortrait64() {
        return portrait64;
    }

    public void setPortrait64(String portrait64) {
        this.portrait64 = portrait64;
    }

    public String getPortrait128() {
        return portrait128;
    }

    public void setPortrait128(String portrait128) {
        this.portrait128 = portrait128;
    }

    public String getPortrait256() {
        return portrait256;
    }

    public void setPortrait256(String portrait256) {
        this.portrait256 = portrait256;
    }

    public boolean isEnableWeibo() {
        return isEnableWeibo;
    }

    public void setEnableWeibo(boolean isEnableWeibo) {
        this.isEnableWeibo = isEnableWeibo;
    }

    public boolean isEnableMeetingsms() {
        return isEnableMeetingsms;
    }

    public void setEnableMeetingsms(boolean isEnableMeetingsms) {
        this.isEnableMeetingsms = isEnableMeetingsms;
    }

    public boolean isEnableMeeting() {
        return isEnableMeeting;
    }

    public void setEnableMeeting(boolean isEnableMeeting) {
        this.isEnableMeeting = isEnableMeeting;
    }

    public boolean isEnableHD() {
        return isEnableHD;
    }

    public void setEnableHD(boolean isEnableHD) {
        this.isEnableHD = isEnableHD;
    }

    public boolean isEnableCall() {
        return isEnableCall;
    }

    public void setEnableCall(boolean isEnableCall) {
        this.isEnableCall = isEnableCall;
    }

    public boolean isEnableRoam() {
        return isEnableRoam;
    }

    public void setEnableRoam(boolean isEnableRoam) {
        this.isEnableRoam = isEnableRoam;
    }

    public boolean isEnableSatellite() {
        return isEnableSatellite;
    }

    public void setEnableSatellite(boolean isEnableSatellite) {
        this.isEnableSatellite = isEnableSatellite;
    }

    public boolean isEnableSatellitep2p() {
        return isEnableSatellitep2p;
    }

    public void setEnableSatellitep2p(boolean isEnableSatellitep2p) {
        this.isEnableSatellitep2p = isEnableSatellitep2p;
    }

    public boolean isWeiboAdmin() {
        return isWeiboAdmin;
    }

    public void setWeiboAdmin(boolean isWeiboAdmin) {
        this.isWeiboAdmin = isWeiboAdmin;
    }

    public boolean isMeetingAdmin() {
        return isMeetingAdmin;
    }

    public void setMeetingAdmin(boolean isMeetingAdmin) {
        this.isMeetingAdmin = isMeetingAdmin;
    }

    public boolean isEnableBMC() {
        return isEnableBMC;
    }

    public void setEnableBMC(boolean isEnableBMC) {
        this.isEnableBMC = isEnableBMC;
    }

    public boolean isEnableUMC() {
        return isEnableUMC;
    }

    public void setEnableUMC(boolean isEnableUMC) {
        this.isEnableUMC = isEnableUMC;
    }

    public boolean isEnableDCS() {
        return isEnableDCS;
    }

    public void setEnableDCS(boolean isEnableDCS) {
        this.isEnableDCS = isEnableDCS;
    }

    public boolean isEnableVRS() {
        return isEnableVRS;
    }

    public void setEnableVRS(boolean isEnableVRS) {
        this.isEnableVRS = isEnableVRS;
    }

    public boolean isEnableNM() {
        return isEnableNM;
    }

    public void setEnableNM(boolean isEnableNM) {
        this.isEnableNM = isEnableNM;
    }

    public boolean isEnableVenueMonitor() {
        return isEnableVenueMonitor;
    }

    public void setEnableVenueMonitor(boolean isEnableVenueMonitor) {
        this.isEnableVenueMonitor = isEnableVenueMonitor;
    }

    public boolean isDefaultUserDomainAdmin() {
        return isDefaultUserDomainAdmin;
    }

    public void setDefaultUserDomainAdmin(boolean isDefaultUserDomainAdmin) {
        this.isDefaultUserDomainAdmin = isDefaultUserDomainAdmin;
    }

    public boolean isEnableOut() {
        return isEnableOut;
    }

    public void setEnableOut(boolean enableOut) {
        isEnableOut = enableOut;
    }

    public boolean isEnableIncoming() {
        return isEnableIncoming;
    }

    public void setEnableIncoming(boolean enableIncoming) {
        isEnableIncoming = enableIncoming;
    }

    public boolean isDCSAdmin() {
        return isDCSAdmin;
    }

    public void setDCSAdmin(boolean DCSAdmin) {
        isDCSAdmin = DCSAdmin;
    }

    public boolean isVRSAdmin() {
        return isVRSAdmin;
    }

    public void setVRSAdmin(boolean VRSAdmin) {
        isVRSAdmin = VRSAdmin;
    }

    public boolean isNMAdmin() {
        return isNMAdmin;
    }

    public void setNMAdmin(boolean NMAdmin) {
        isNMAdmin = NMAdmin;
    }

    public boolean isEnableVideo() {
        return isEnableVideo;
    }

    public void setEnableVideo(boolean enableVideo) {
        isEnableVideo = enableVideo;
    }

    public boolean isEnableLive() {
        return isEnableLive;
    }

    public void setEnableLive(boolean enableLive) {
        isEnableLive = enableLive;
    }

    public boolean isEnablePlay() {
        return isEnablePlay;
    }

    public void setEnablePlay(boolean enablePlay) {
        isEnablePlay = enablePlay;
    }

    public boolean isbEditName() {
        return bEditName;
    }

    public void setbEditName(boolean bEditName) {
        this.bEditName = bEditName;
    }

    public boolean isCMSApproval() {
        return isCMSApproval;
    }

    public void setCMSApproval(boolean CMSApproval) {
        isCMSApproval = CMSApproval;
    }

    /**
     * Maps a null column to an empty string for callers, while getDeptArr and the other readers
     * below use the raw field, which can still be null.
     */
    public String getDepts() {
        return null == depts ? "" : depts;
    }

    /**
     * Stores the string as given, with no JSON check; getDeptArr later turns a malformed value
     * into null.
     */
    public void setDepts(String depts) {
        this.depts = depts;
    }

    /**
     * Null and empty lists both store an empty string, not the JSON text "[]".
     */
    public void setDepts(List<Integer> data) {
        if (null == data || data.isEmpty()) {
            this.depts = "";
            return;
        }
        try {
            /*去掉list里为null的对象*/
            data.removeAll(new NullCollection());
            // Gson writes a list such as [3, 7] as the text "[3,7]", which is the form getDeptArr
            // parses back; if removeAll or toJson throws, the catch leaves depts at its previous
            // value.
            this.depts = new Gson().toJson(data);
        } catch (Exception e) {
        }
    }

    public boolean isEnableAutoCreateMeeting() {
        return isEnableAutoCreateMeeting;
    }

    public void setEnableAutoCreateMeeting(boolean enableAutoCreateMeeting) {
        isEnableAutoCreateMeeting = enableAutoCreateMeeting;
    }

    /**
     * 获取成员部门ID集合
     */
    public List<Integer> getDeptArr() {
        // Returns null, not an empty list, when there are no ids, so getDepartmentArr,
        // getFirstDept and getFirstDepartment each check for null first.
        if (StringUtils.isNull(depts)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass carries the List<Integer> type to Gson, so numbers
            // come back as Integer and not as Double. A parse failure is caught and returns null,
            // and Gson also returns null for the JSON literal null.
            return new Gson().fromJson(depts, new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取成员部门信息数组
     */
    public List<Department> getDepartmentArr() {
        // This list is always returned, never null; with no ids, or no ids that resolve, it stays
        // empty.
        List<Department> deparetmentArray = new ArrayList<>();
        Department department = null;
        List<Integer> dptIds = getDeptArr();
        if (null == dptIds || dptIds.size() == 0) {
            return deparetmentArray;
        }
        // A fresh DAO is created on each call, and the loop issues one queryByDepartmentId lookup
        // per stored id, duplicates included.
        DepartmentDao departmentDao = new DepartmentDao();
        for (Integer integer : dptIds) {
            department = departmentDao.queryByDepartmentId(integer);
            // Ids with no matching department are skipped, and duplicates are dropped by
            // Department.equals, keeping the order of first appearance; ids [5, 2, 5] give the
            // departments for 5 and 2 when equals matches the two lookups of 5.
            if (null != department && !deparetmentArray.contains(department)) {
                deparetmentArray.add(department);
            }
        }
        return deparetmentArray;
    }

    public int getFirstDept() {
        List<Integer> deptArr = getDeptArr();
        // Gives the first stored id, or 0 when there are none; "[8,3]" gives 8.
        return deptArr != null && deptArr.size() != 0 ? deptArr.get(0) : 0;
    }

    /**
     * Resolves only the first id, so "[8,3]" looks up department 8 alone; returns null when there
     * are no ids, otherwise whatever queryByDepartmentId returns for that id.
     */
    public Department getFirstDepartment() {
        List<Integer> deptArr = getDeptArr();
        if (deptArr != null && deptArr.size() != 0) {
            DepartmentDao departmentDao = new DepartmentDao();
            return departmentDao.queryByDepartmentId(deptArr.get(0));
        }
        return null;
    }

    /**
     * 创建联系人
     */
    public Contact getSingleContact() {
        // Delegates to the overload with the ordinal of EmStateLocal.invalid as the status
        // argument.
        return getSingleContact(EmStateLocal.invalid.ordinal());
    }

    /**
     * Builds a new Contact from jid, moId, e164, entName as the mark name, portrait64 as the
     * portrait URL, and PingYinUtil.getPingYin of entName as the first-spell name. No other member
     * field is copied.
     */
    public Contact getSingleContact(int status) {
        Contact contact = new Contact();
        contact.setJid(jid);
        contact.setMoId(moId);
        contact.setE164(e164);
        contact.setMarkName(entName);
        contact.setPortraitUrl(portrait64);
        contact.setFirstSpellMakeName(PingYinUtil.getPingYin(entName));
        if (!StringUtils.isNull(entMail) && entMail.contains("@")) {
            contact.setMailName(entMail.substring(0, entMail.indexOf("@")));
        }
        return contact;
    }

    @Override
    public boolean equals(Object o) {

        // For null this falls through to Object.equals, which returns false.
        if (o == null) {
            return super.equals(o);
        }

        // A non-null argument is cast straight to MemberInfo, and the result depends on moId
        // alone; other fields and _id are ignored, which also decides how List.contains and Set
        // membership behave for members.
        String remocId = ((MemberInfo) o).getMoId();
        String myMoid = this.getMoId();

        return StringUtils.equals(remocId, myMoid);
    }

    @Override
    public int hashCode() {
        try {
            HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();

            // The hash is built from moId alone, matching equals.
            hashCodeHelper.appendObj(getMoId());

            // The value depends only on what HashCodeHelper computes from moId, which keeps equal
            // members hashing alike as equals needs.
            return hashCodeHelper.getHashCode();
        } catch (Exception e) {
        }

        // Reached only when the helper throws; the catch discards the exception and the method
        // returns Object's hashCode for this instance instead.
        return super.hashCode();
    }
}
