/*
 * Stores one account's profile fields and privilege flags in a preferences file named by the MD5
 * of a fixed prefix plus the account, so each account string opens its own store. Two bulk methods
 * copy a server user record or a privilege record through one editor session and commit once. The
 * single-field put and get methods go through the inherited putValue, getString and getBoolean.
 * Some getters derive values instead of returning them as stored: the display name falls back
 * through several fields, the moid can be worked out from a jid, and the two right-mask flags
 * depend on the VRS flag. A separate group of keys holds pending profile edits, selected by an
 * update type.
 */
package com.dallalix.truetouch.content;

import android.content.Context;

import com.dallalix.kdv.mt.mtapi.bean.TMTWbParseKedaEntUser;
import com.dallalix.kdv.mt.mtapi.bean.TMtUserPrevilege;
import com.dallalix.truetouch.account.constant.UpdateAccountInfoType;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

public class ClientAccountInformation extends PcAbsPreferences {

    /**
     * Keys under which values are saved in the preferences file. Renaming a key makes values
     * already saved under the old key unreadable through these methods.
     */
    private final String account = "account";
    private final String nick = "achentName";
    private final String achAccount = "achAccount";
    private final String moId = "achMoId";
    private final String jid = "achJid";
    private final String e164= "achE164";
    private final String brief = "achBrief";

    private final String mail = "achentMail";
    public final String male = "bMale";
    public final String dateOfBirth = "achDateOfBirth";// 出生日期
    private final String portrait = "achPortrait64";
    private final String portraitL = "achPortrait128";
    private final String portraitXL = "achPortrait256";

    private final String xmpppwd = "achXmppPwd";
    private final String fax = "achFax";
    private final String extNum = "achExtNum";
    private final String mobileNum = "achMobileNum";

    private final String companyMoid = "achUserDomainMoid";

    private final String companyName = "achUserDomainName";

    private final String seat = "achSeat";
    private final String jobNum = "achJobNum";
    private final String officeLocation = "achOfficeLocation";

    private final String enableWeibo = "bEnableWeibo";
    private final String enableMeetingsms = "bEnableMeetingsms";
    private final String enableMeeting = "bEnableMeeting";
    private final String enableHD = "bEnableHD";
    private final String enableCall = "bEnableCall";
    private final String enableRoam = "bEnableRoam";
    private final String enableSatellite = "bEnableSatellite";
    private final String enableSatellitep2p = "bEnableSatellitep2p";
    private final String bEnableDCS = "bEnableDCS";
    private final String bEnableVRS = "bEnableVRS";
    /**
     * Only putRightMaskLive and putRightMaskVod write these two keys; neither bulk copy touches
     * them.
     */
    private final String bRightMaskLive = "bRightMaskLive";
    private final String bRightMaskVod = "bRightMaskVod";
    private final String bEnableVideo = "bEnableVideo";
    private final String bIsGuest = "bIsGuest"; //是否游客
    public final String enableServiceDomainAdmin = "enableServiceDomainAdmin";
    public final String enableUserDomainAdmin = "enableUserDomainAdmin";
    public final String enableWeiboAdmin = "enableWeiboAdmin";
    public final String enableAdmin = "enableAdmin";
    public final String enableSelfBuilt = "enableSelfBuilt";
    public final String enablePortMedia = "enablePortMedia";
    public final String emSupportConfType = "emSupportConfType";
    public final String enableAutoCreateMeeting = "bEnableAutoCreateMeeting"; //是否登陆自动创建会议



    /**
     * Keys for pending profile edits, chosen through getPreModifyKey. isModify reports whether a
     * key is present, not what it holds.
     */
    private final String modifyName = "modifyName";
    private final String modifyPhone = "modifyPhone";
    private final String modifyExtNum = "modifyExtNum";
    private final String modifyIntroduction = "modifyIntroduction";


    /**
     * Used by forceGetMoid to look up a jid by account when this store holds none.
     */
    private Context context;

    /**
     * name is the preferences file name; every public constructor derives it from an account
     * string.
     */
    private ClientAccountInformation(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    public ClientAccountInformation(String account) {
        this(account, TTBaseApplicationImpl.getContext());
    }

    /**
     * The file name is the MD5 of "clientaccount_information_" plus the account, so the same
     * account always reopens the same store.
     */
    public ClientAccountInformation(String account, Context cxt) {
        this(cxt, PcMd5.MD5("clientaccount_information_" + account));
        context = cxt;
    }

    /**
     * Opens the store of the account the application currently reports.
     */
    public ClientAccountInformation() {
        this(TTBaseApplicationImpl.getApplication().getAccount());
    }


    /**
     * Writes only the fields listed below, so account, xmpppwd, enableHD, the admin flags, guest
     * and right-mask keys keep their earlier values. A null record, or a null mEditor after
     * openEditor, returns without writing anything.
     */
    public void putFromTMTWbParseKedaEntUser(TMTWbParseKedaEntUser tmtWbParseKedaEntUser) {
        if (tmtWbParseKedaEntUser == null) {
            return;
        }

        openEditor();
        if (mEditor == null) {
            return;
        }

        mEditor.putString(nick, tmtWbParseKedaEntUser.achentName);
        mEditor.putString(achAccount, tmtWbParseKedaEntUser.achAccount);
        mEditor.putString(moId, tmtWbParseKedaEntUser.achMoid);
        mEditor.putString(jid, tmtWbParseKedaEntUser.achJid);
        mEditor.putString(e164, tmtWbParseKedaEntUser.achE164);
        mEditor.putString(brief, tmtWbParseKedaEntUser.achBrief);
        mEditor.putString(mail, tmtWbParseKedaEntUser.achentMail);
        mEditor.putBoolean(male, tmtWbParseKedaEntUser.bMale);
        mEditor.putString(dateOfBirth, tmtWbParseKedaEntUser.achDateOfBirth);
        mEditor.putString(portrait, tmtWbParseKedaEntUser.achPortrait64);
        mEditor.putString(portraitL, tmtWbParseKedaEntUser.achPortrait128);
        mEditor.putString(portraitXL, tmtWbParseKedaEntUser.achPortrait256);
        mEditor.putString(fax, tmtWbParseKedaEntUser.achFax);
        mEditor.putString(extNum, tmtWbParseKedaEntUser.achextNum);
        mEditor.putString(mobileNum, tmtWbParseKedaEntUser.achMobileNum);
        mEditor.putString(companyMoid, tmtWbParseKedaEntUser.achUserDomainMoid);
        mEditor.putString(companyName, tmtWbParseKedaEntUser.achUserDomainName);
        mEditor.putString(seat, tmtWbParseKedaEntUser.achSeat);
        mEditor.putString(jobNum, tmtWbParseKedaEntUser.achJobNum);
        mEditor.putString(officeLocation, tmtWbParseKedaEntUser.achOfficeLocation);
        mEditor.putBoolean(enableWeibo, tmtWbParseKedaEntUser.bEnableWeibo);
        mEditor.putBoolean(enableMeetingsms, tmtWbParseKedaEntUser.bEnableMeetingsms);
        mEditor.putBoolean(enableMeeting, tmtWbParseKedaEntUser.bEnableMeeting);
        mEditor.putBoolean(enableCall, tmtWbParseKedaEntUser.bEnableCall);
        mEditor.putBoolean(enableRoam, tmtWbParseKedaEntUser.bEnableRoam);
        mEditor.putBoolean(enableSatellite, tmtWbParseKedaEntUser.bEnableSatellite);
        mEditor.putBoolean(enableSatellitep2p , tmtWbParseKedaEntUser.bEnableSatellitep2p);
        mEditor.putBoolean(bEnableDCS, tmtWbParseKedaEntUser.bEnableDCS);
        mEditor.putBoolean(bEnableVRS, tmtWbParseKedaEntUser.bEnableVRS);
        mEditor.putBoolean(bEnableVideo, tmtWbParseKedaEntUser.bEnableVideo);


        // One commit persists the whole batch rather than one commit per field.
        commit();
    }

    /**
     * Writes several of the same flags as putFromTMTWbParseKedaEntUser (weibo, meeting, call,
     * roam, satellite, DCS, VRS), so whichever of the two runs last decides their values. It also
     * writes HD, the admin flags and the conference type.
     */
    public void putUserPrevilege(TMtUserPrevilege tmtUserPrevilege) {
        if (tmtUserPrevilege == null) {
            return;
        }

        openEditor();
        if (mEditor == null) {
            return;
        }

        mEditor.putBoolean(enableWeibo, tmtUserPrevilege.bEnableWeibo);
        mEditor.putBoolean(enableMeeting, tmtUserPrevilege.bEnableMeeting);
        mEditor.putBoolean(enableHD, tmtUserPrevilege.bEnableHD);
        mEditor.putBoolean(enableCall, tmtUserPrevilege.bEnableCall);
        mEditor.putBoolean(enableRoam, tmtUserPrevilege.bEnableRoam);
        mEditor.putBoolean(enableSatellite, tmtUserPrevilege.bEnableSatellite);
        mEditor.putBoolean(enableSatellitep2p, tmtUserPrevilege.bEnableSatelliteP2P);
        mEditor.putBoolean(bEnableDCS, tmtUserPrevilege.bEnableDCS);
        mEditor.putBoolean(bEnableVRS, tmtUserPrevilege.bEnableVRS);
        mEditor.putBoolean(enableServiceDomainAdmin, tmtUserPrevilege.bServiceDomainAdmin);
        mEditor.putBoolean(enableUserDomainAdmin, tmtUserPrevilege.bUserDomainAdmin);
        mEditor.putBoolean(enableWeiboAdmin, tmtUserPrevilege.bWeiboAdmin);
        mEditor.putBoolean(enableAdmin, tmtUserPrevilege.bEnableAdmin);
        mEditor.putBoolean(enableSelfBuilt, tmtUserPrevilege.bSelfBuilt);
        mEditor.putBoolean(enablePortMedia, tmtUserPrevilege.bPortMedia);
        mEditor.putBoolean(enableAutoCreateMeeting, tmtUserPrevilege.bEnableAutoCreateMeeting);
        // Stored as the enum's ordinal, so reordering that enum's constants changes what
        // getEmSupportConfType reads back for values already saved.
        mEditor.putInt(emSupportConfType, tmtUserPrevilege.emSupportConfType.ordinal());

        commit();
    }

    /**
     * 是否启用端口媒体
     * @return
     */
    public boolean getEnablePortMedia() {
        return getBoolean(enablePortMedia, false);
    }

    /**
     * Returns the raw ordinal, or 0 when nothing was stored.
     */
    public int getEmSupportConfType() {
        return getInt(emSupportConfType, 0);
    }

    public boolean getEnableSelfBuilt() {
        return getBoolean(enableSelfBuilt, false);
    }

    public void putAccount(String account_) {
        putValue(account, account_);
    }

    public String getAccount() {
        return getString(account, "");
    }

    public void putNick(String name_) {
        putValue(nick, name_);
    }

    /**
     * Returns the stored name as is, without the fallbacks that getNick applies.
     */
    public String getEntName() {
        return getString(nick, "");//用户的原始name
    }

    public String getSeat() {
        return getString(seat, "");
    }

    /**
     * Reports true when the key was never written.
     */
    public boolean getMale() {
        return getBoolean(male, true);
    }

    /**
     * Tries, in order: the stored name, then mail, then account, then E164. For mail and account,
     * only the text before the first "@" is used; a value with no "@" is used whole. Example: if
     * the name is empty and mail is "li@host", the result is "li". If mail is also empty and
     * account is "bob@host", the result is "bob". Otherwise the E164 is used. The method never
     * returns null.
     */
    public String getNick() {
        String name = "";
        name = getString(nick, "");
        if (StringUtils.isNull(name)) {
            name = getMail();
            if (!StringUtils.isNull(name) && name.contains("@")) {
                name = name.substring(0, name.indexOf("@"));
            }
        }
        if (StringUtils.isNull(name)) {
            name = getAccount();
            if (!StringUtils.isNull(name) && name.contains("@")) {
                name = name.substring(0, name.indexOf("@"));
            }
        }

        //若是也为空，用户e164值来替换
        if (StringUtils.isNull(name)) {
            name = getE164();
        }

        return null != name ? name : "";
    }

    public void putMoid(String moid_) {
        putValue(moId, moid_);
    }

    public String getMoid(String def) {
        return getString(moId, def);
    }

    public String getMoid() {
        return getString(moId, "");
    }

    /**
     * 强制获取IM的moid。
     *
     * @return
     */
    public String forceGetMoid() {
        // Does not store the moid it works out, so each call with no stored moid repeats the jid
        // lookup and conversion.
        String moid_ = getMoid();//视频的moid 。IM的moid是根据jid运算得出
        if (StringUtils.isNull(moid_)) {
            // jid —> moid
            String jid_ = getJid();
            if (StringUtils.isNull(jid_)) {
                // Falls back to a jid kept elsewhere under this account.
                jid_ = TTPreferences.getJidByAccount(context, getAccount());
            }
            if (StringUtils.isNull(jid_)) {
                // With no jid to convert, returns the stored value, which is null or empty here.
                return moid_;
            }

            // 尝试一
            moid_ = new Jid2MoidManager().getMoid(jid_);

            if (StringUtils.isNull(moid_)) {
                // 尝试二
                moid_ = com.dallalix.truetouch.account.manager.Jid2MoidManager.jid2Moid(jid_);
            }
        }
        return moid_;
    }

    public void putJid(String jid_) {
        putValue(jid, jid_);
    }

    public String getJid(String def) {
        return getString(jid, def);
    }

    public String getJid() {
        return getString(jid, "");
    }


    public void putCompanyMoId(String companyMoId_) {
        putValue(companyMoid, companyMoId_);
    }

    public String getCompanyMoId() {
        return getString(companyMoid, "");
    }

    public String getCompanyName() {
        return getString(companyName, "");
    }

    public void putExtNum(String extNum_) {
        putValue(extNum, extNum_);
    }

    public String getExtNum() {
        return getString(extNum, "");
    }

    public void putMobileNum(String mobileNum_) {
        putValue(mobileNum, mobileNum_);
    }

    public String getMobileNum() {
        return getString(mobileNum, "");
    }

    public void putMail(String mail_) {
        putValue(mail, mail_);
    }

    public String getMail() {
        return getString(mail, "");
    }

    public void putE164(String e164_) {
        putValue(e164, e164_);
    }

    public String getE164() {
        return getString(e164, "");
    }

    public void putBrief(String brief_) {
        putValue(brief, brief_);
    }

    public String getBrief() {
        return getString(brief, "");
    }

    public String getBrief(String def) {
        return getString(brief, def);
    }

    public void putPortrait(String portrait_) {
        putValue(portrait, portrait_);
    }

    public String getPortrait() {
        return getString(portrait, "");
    }

    public void putPortraitL(String portraitL_) {
        putValue(portraitL, portraitL_);
    }

    public String getPortraitL() {
        return getString(portraitL, "");
    }

    public String getPortraitXL() {
        return getString(portraitXL, "");
    }

    public void putXmpppwd(String xmpppwd_) {
        putValue(xmpppwd, xmpppwd_);
    }

    public String getXmpppwd() {
        return getString(xmpppwd, "");
    }

    public boolean isEnableWeibo(boolean def) {
        return getBoolean(enableWeibo, def);
    }

    public boolean isEnableWeibo() {
        return getBoolean(enableWeibo, false);
    }

    public boolean isEnableMeeting(boolean def) {
        return getBoolean(enableMeeting, def);
    }

    public boolean isEnableDCS(boolean def) {
        return getBoolean(bEnableDCS, def);
    }

    public boolean isEnableVRS(boolean def) {
        return getBoolean(bEnableVRS, def);
    }

    public boolean isRightMaskLive(boolean def){
        // A missing VRS flag counts as enabled. When VRS is stored as false, the result is false
        // whatever the live flag holds.
        if (isEnableVRS(true)){
            return getBoolean(bRightMaskLive,def);
        }else {
            return false;
        }
    }
    public void putRightMaskLive(boolean isOpen_){
        // When VRS is stored as false, false is written instead of the requested value.
        if (isEnableVRS(true)){
            putValue(bRightMaskLive,isOpen_);
        }else {
            putValue(bRightMaskLive,false);
        }
    }

    public boolean isRightMaskVod(boolean def){
        // On a Movision platform that is not the WebRTC app, the result is false before any stored
        // flag is read.
        if (TTBaseApplicationImpl.getApplication().isMovisionPlatform() &&
                !TTBaseApplicationImpl.getApplication().isTrueLinkWebRtcApp()){
            return false;
        }
        if (isEnableVRS(true)){
            return getBoolean(bRightMaskVod,def);
        }else {
            return false;
        }
    }
    /**
     * Does not check the platform, so true can be stored here while isRightMaskVod still returns
     * false.
     */
    public void putRightMaskVod(boolean isOpen_){
        if (isEnableVRS(true)){
            putValue(bRightMaskVod,isOpen_);
        }else {
            putValue(bRightMaskVod,false);
        }
    }

    public boolean isEnableVideo() {
        return getBoolean(bEnableVideo, false);
    }

    /**
     * Defaults to true when unset, unlike the other no-argument flag getters, which default to
     * false.
     */
    public boolean isEnableMeeting() {
        return getBoolean(enableMeeting, true);
    }

    public boolean isEnableHD(boolean def) {
        return getBoolean(enableHD, def);
    }

    public boolean isEnableHD() {
        return getBoolean(enableHD, false);
    }

    public boolean isEnableCall(boolean def) {
        return getBoolean(enableCall, def);
    }

    public boolean isEnableCall() {
        return getBoolean(enableCall, false);
    }

    public boolean isEnableRoam(boolean def) {
        return getBoolean(enableRoam, def);
    }

    public boolean isEnableRoam() {
        return getBoolean(enableRoam, false);
    }

    public void putEnableSatelliteP2P(boolean enableSatellite) {
        putValue(enableSatellitep2p, enableSatellite);
    }

    public boolean isEnableSatelliteP2P(boolean def) {
        return getBoolean(enableSatellitep2p, def);
    }

    /**
     * Maps each update type to its pending-edit key. Any type not listed gives "", which the
     * callers below treat as having no key.
     */
    private String getPreModifyKey(UpdateAccountInfoType type) {
        String key = "";
        switch (type){
            case NAME:
                key = modifyName;
                break;
            case PHONE:
                key = modifyPhone;
                break;
            case EXTNUM:
                key = modifyExtNum;
                break;
            case INTRODUCTION:
                key = modifyIntroduction;
                break;
        }
        return key;
    }
    /** 记录待提交的账号资料修改内容 */
    public void putPreModifyCotent(UpdateAccountInfoType type, String modifyCotent){
        String key = getPreModifyKey(type);
        if (StringUtils.isNull(key)){
            return;
        }
        putValue(key, modifyCotent);
    }

    /**
     * True as soon as the key exists, even if the stored content is empty.
     */
    public boolean isModify(UpdateAccountInfoType type){
        String key = getPreModifyKey(type);
        if (StringUtils.isNull(key)){
            return false;
        }
        return containsKey(key);
    }

    public void removePreModifyKey(UpdateAccountInfoType type){
        String key = getPreModifyKey(type);
        if (StringUtils.isNull(key)){
            return;
        }
        removeKey(key);
        // Commits after each removal, so removeAllPreModifyKey commits four times.
        commit();
    }

    public void removeAllPreModifyKey(){
        removePreModifyKey(UpdateAccountInfoType.EXTNUM);
        removePreModifyKey(UpdateAccountInfoType.PHONE);
        removePreModifyKey(UpdateAccountInfoType.INTRODUCTION);
        removePreModifyKey(UpdateAccountInfoType.NAME);
    }

    public String getPreModify(UpdateAccountInfoType type, String def){
        String key = getPreModifyKey(type);
        return getString(key, def);
    }

    /**
     * Written only by putGuestValue; neither bulk copy sets it.
     */
    public boolean isGuest(){
        return getBoolean(bIsGuest,false);
    }

    public void putGuestValue(boolean result){
        putValue(bIsGuest, result);
    }

    /**
     * Reads the account field copied from the server record, which is a different key from the one
     * putAccount writes and getAccount reads.
     */
    public String getAchAccount(){
        return getString(achAccount,"");
    }

    public boolean isEnableAutoCreateMeeting(boolean def) {
       return getBoolean(enableAutoCreateMeeting,def);
    }
}
