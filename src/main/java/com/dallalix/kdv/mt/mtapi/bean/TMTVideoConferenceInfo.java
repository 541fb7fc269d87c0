/*
 * Carries the parameters of one video conference: identity and template, security, media formats,
 * mixing, composition, polling, VIP and chase lists, timed calling, cascade settings, recording,
 * multicast and satellite data. It is a plain holder with a no-argument constructor, an all-fields
 * constructor and a toString that prints every field. Unlike most beans beside it, it does not
 * extend TMtApi. Format and member lists travel with separate count fields, and nothing in the
 * class links a count to its list, so whoever fills one must fill the other.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;

import java.util.List;

public class TMTVideoConferenceInfo {
    // 会议号码
    public int dwShortNO;
    // 会议状态(判断会议是否正在召开)
    public int dwState;
    // 是否自动邀请本地址与会
    public int dwIsAutoCall;
    // E164号
    public String achE164;
    // 模板id
    public String achTemplate_id;
    // 模板名称
    public String achTemplate_name;
    // 入会密码
    public String achPassword;
    // 会议保密属性(开放式还是密码保护式)
    public EmMtOpenMode emMeetingSafe;
    // 加密类型
    public EmEncryptArithmetic emEncryptedType;
    // 加密密钥
    public String achEncryptedKey;
    // 保密类型
    public EmMeetingSafeType emMeetingType;
    // 封闭会议
    public EmClosedMeeting emClosedMeeting;
    // 视频质量
    public EmVideoQuality emVideoQuality;
    // 双流模式
    public EmMtDualMode emDualMode;
    // 初始静音
    public boolean bInitMute;
    // 是否公开会议
    public boolean bPublicMeeting;
    // 会议人数
    public int dwMeetingScale;
    // 再参与人数，用于N+M，N+N备份会议
    public int dwOneReforming;

    // 视频格式
    public int dwVideoCount;
    /**
     * This list is paired with dwVideoCount. It may be null even when the count is positive,
     * because neither constructor derives one from the other.
     */
    public List<TMTVideoFormatList> atVideoFormatList;

    // 音频格式
    public int dwAudioCount;
    /**
     * Audio formats are paired with dwAudioCount in the same unchecked way.
     */
    public List<TMTAudioFormatList> atAudioFormatList;

    // 双流格式
    public int dwDualCount;
    /**
     * Dual-stream formats are paired with dwDualCount, and the count is never recomputed from the
     * list.
     */
    public List<TMTDualFormatList> atDualFormatList;

    // 混音信息
    public TMTGetMixInfo tMixInfo;

    // 画面合成
    public TMTCreateConfVmp tVmp;

    // 轮询
    public TMTCreateConfPoll tPoll;

    // VIP列表
    public int dwVipCount;
    /**
     * VIP members are paired with dwVipCount. The same TMTCreateConfMember type also serves
     * tSpeaker, tAdmin and atCallChaseList.
     */
    public List<TMTCreateConfMember> atVipList;

    // 指定发言人
    public TMTCreateConfMember tSpeaker;

    // 指定主席
    public TMTCreateConfMember tAdmin;

    // 定时呼叫。会议呼叫次数
    public int dwCallTimes;
    // 定时呼叫。呼下与会终端间隔（秒）
    public int dwCallInterval;
    // 定时呼叫。与会终端挂断后3分钟重呼，
    // true.多次呼叫，false.单次呼叫一次
    public boolean bCallChase;
    // 是否启用声音激励
    public boolean bVoiceInspireEnable;
    // 启动声音激励时间，毫秒为单位
    public int dwVoiceInspireTime;
    // 会议级联模式
    public EmRestCascadeMode emCascadeMode;
    // 会议级联主流和双流是否上传
    public boolean bCascadeUpload;
    // 会议级联主流和双流是否下传
    public boolean bCascadeReturn;
    // 级联下传参数
    public int dwCascadeReturnPara;
    // 录像信息
    public TMTCreateRecordRecord tRecord;
    // 组播信息
    public TMTCreateConfMultiCast tMultiCast;
    // 卫星通信信息
    public TMTCreateConfSatellite tSatellite;

    // 追呼成员个数
    public int dwCallChaseMemberCount;
    // 追呼成员列表
    public List<TMTCreateConfMember> atCallChaseList;

    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags. Unset
     * enums, lists and nested beans must therefore be checked for null.
     */
    public TMTVideoConferenceInfo() {

    }

    /**
     * Takes every field in declaration order and stores each argument as given. Lists and nested
     * beans are assigned by reference, so later changes the caller makes to them show through
     * here.
     */
    public TMTVideoConferenceInfo(int dwShortNO, int dwState,
            int dwIsAutoCall, String achE164, String achTemplate_id,
            String achTemplate_name, String achPassword,
            EmMtOpenMode emMeetingSafe,
            EmEncryptArithmetic emEncryptedType, String achEncryptedKey,
            EmMeetingSafeType emMeetingType,
            EmClosedMeeting emClosedMeeting, EmVideoQuality emVideoQuality,
            EmMtDualMode emDualMode, boolean bInitMute,
            boolean bPublicMeeting, int dwMeetingScale,
            int dwOneReforming, int dwVideoCount,
            List<TMTVideoFormatList> atVideoFormatList, int dwAudioCount,
            List<TMTAudioFormatList> atAudioFormatList, int dwDualCount,
            List<TMTDualFormatList> atDualFormatList, TMTGetMixInfo tMixInfo,
            TMTCreateConfVmp tVmp, TMTCreateConfPoll tPoll,
            int dwVipCount, List<TMTCreateConfMember> atVipList,
            TMTCreateConfMember tSpeaker, TMTCreateConfMember tAdmin,
            int dwCallTimes, int dwCallInterval, boolean bCallChase,
            boolean bVoiceInspireEnable, int dwVoiceInspireTime,
            EmRestCascadeMode emCascadeMode, boolean bCascadeUpload,
            boolean bCascadeReturn, int dwCascadeReturnPara,
            TMTCreateRecordRecord tRecord,
            TMTCreateConfMultiCast tMultiCast,
            TMTCreateConfSatellite tSatellite,
            int dwCallChaseMemberCount,
            List<TMTCreateConfMember> atCallChaseList) {
        // Runs Object's constructor, since this class extends nothing.
        super();
        this.dwShortNO = dwShortNO;
        // dwState is kept as a raw int, and no enum restricts its values here.
        this.dwState = dwState;
        this.dwIsAutoCall = dwIsAutoCall;
        this.achE164 = achE164;
        this.achTemplate_id = achTemplate_id;
        this.achTemplate_name = achTemplate_name;
        this.achPassword = achPassword;
        this.emMeetingSafe = emMeetingSafe;
        this.emEncryptedType = emEncryptedType;
        this.achEncryptedKey = achEncryptedKey;
        this.emMeetingType = emMeetingType;
        this.emClosedMeeting = emClosedMeeting;
        this.emVideoQuality = emVideoQuality;
        this.emDualMode = emDualMode;
        this.bInitMute = bInitMute;
        this.bPublicMeeting = bPublicMeeting;
        this.dwMeetingScale = dwMeetingScale;
        this.dwOneReforming = dwOneReforming;
        // dwVideoCount is stored as given, not taken from atVideoFormatList.size(), so a
        // mismatched pair passes through unchanged.
        this.dwVideoCount = dwVideoCount;
        this.atVideoFormatList = atVideoFormatList;
        this.dwAudioCount = dwAudioCount;
        this.atAudioFormatList = atAudioFormatList;
        this.dwDualCount = dwDualCount;
        this.atDualFormatList = atDualFormatList;
        // Mixing uses TMTGetMixInfo, the same type as in TMTVConfDetailInfo, while composition and
        // polling use the TMTCreateConf types.
        this.tMixInfo = tMixInfo;
        this.tVmp = tVmp;
        this.tPoll = tPoll;
        this.dwVipCount = dwVipCount;
        this.atVipList = atVipList;
        this.tSpeaker = tSpeaker;
        this.tAdmin = tAdmin;
        this.dwCallTimes = dwCallTimes;
        this.dwCallInterval = dwCallInterval;
        // bCallChase and the call counts are stored independently. Nothing here requires
        // dwCallTimes or dwCallInterval to be positive when chasing is on.
        this.bCallChase = bCallChase;
        this.bVoiceInspireEnable = bVoiceInspireEnable;
        // dwVoiceInspireTime is stored even when bVoiceInspireEnable is false, because the two are
        // not linked here.
        this.dwVoiceInspireTime = dwVoiceInspireTime;
        this.emCascadeMode = emCascadeMode;
        this.bCascadeUpload = bCascadeUpload;
        this.bCascadeReturn = bCascadeReturn;
        // dwCascadeReturnPara is kept whatever bCascadeReturn holds, since the class does not tie
        // them together.
        this.dwCascadeReturnPara = dwCascadeReturnPara;
        this.tRecord = tRecord;
        this.tMultiCast = tMultiCast;
        this.tSatellite = tSatellite;
        // The chase list follows the same rule: dwCallChaseMemberCount is stored as passed,
        // whatever atCallChaseList holds.
        this.dwCallChaseMemberCount = dwCallChaseMemberCount;
        this.atCallChaseList = atCallChaseList;
    }

    /**
     * Builds one string in declaration order and labels each field by its name. Lists and nested
     * beans contribute their own toString.
     */
    @Override
    public String toString() {
        // String concatenation turns a null reference into the text null rather than throwing, so
        // a partly filled object still prints.
        return "TMTVideoConferenceInfo [dwShortNO=" + dwShortNO
                + ", dwState=" + dwState + ", dwIsAutoCall="
                + dwIsAutoCall + ", achE164=" + achE164
                + ", achTemplate_id=" + achTemplate_id
                + ", achTemplate_name=" + achTemplate_name
                + ", achPassword=" + achPassword + ", emMeetingSafe="
                + emMeetingSafe + ", emEncryptedType=" + emEncryptedType
                + ", achEncryptedKey=" + achEncryptedKey
                + ", emMeetingType=" + emMeetingType
                + ", emClosedMeeting=" + emClosedMeeting
                + ", emVideoQuality=" + emVideoQuality
                + ", emDualMode=" + emDualMode + ", bInitMute="
                + bInitMute + ", bPublicMeeting=" + bPublicMeeting
                + ", dwMeetingScale=" + dwMeetingScale
                + ", dwOneReforming=" + dwOneReforming
                + ", dwVideoCount=" + dwVideoCount
                + ", atVideoFormatList=" + atVideoFormatList
                + ", dwAudioCount=" + dwAudioCount
                + ", atAudioFormatList=" + atAudioFormatList
                + ", dwDualCount=" + dwDualCount
                + ", atDualFormatList=" + atDualFormatList
                + ", tMixInfo=" + tMixInfo + ", tVmp=" + tVmp
                + ", tPoll=" + tPoll + ", dwVipCount=" + dwVipCount
                + ", atVipList=" + atVipList + ", tSpeaker="
                + tSpeaker + ", tAdmin=" + tAdmin
                + ", dwCallTimes=" + dwCallTimes
                + ", dwCallInterval=" + dwCallInterval
                + ", bCallChase=" + bCallChase
                + ", bVoiceInspireEnable=" + bVoiceInspireEnable
                + ", dwVoiceInspireTime=" + dwVoiceInspireTime
                + ", emCascadeMode=" + emCascadeMode
                + ", bCascadeUpload=" + bCascadeUpload
                + ", bCascadeReturn=" + bCascadeReturn
                + ", dwCascadeReturnPara=" + dwCascadeReturnPara
                + ", tRecord=" + tRecord + ", tMultiCast="
                + tMultiCast + ", tSatellite=" + tSatellite
                + ", dwCallChaseMemberCount="
                + dwCallChaseMemberCount + ", atCallChaseList="
                + atCallChaseList + "]";
    }

}
