/*
 * Video-side details of a conference, as nested in TMTConfInfoById. It gathers numbers, security
 * settings, format lists, speaker and admin members, VIP and call-chase lists, and call retry and
 * voice settings. It also holds the vmp, poll, mix, multicast, satellite and record blocks. Every
 * field is public and there is no logic, so nested blocks and lists are null until the filler
 * assigns them.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

public class TMTVideoConferenceInfo {
    public String achTemplate_id;   // 模板id
    public String achTemplate_name;   // 模板名称
    public int dwState;
    public int dwShortNO;   //会议短号
    public String achE164;   //会议号码
    public String achPassword;   //会议密码
    public String achEncryptedKey;   //加密密钥
    public int dwIsAutoCall; // 预约的会是否自动呼叫
    public EmClosedMeeting emClosedMeeting;   // 封闭开会
    public EmRestCascadeMode emCascadeMode    ;
    /**
     * These three counts sit beside atVideoFormatList, atAudioFormatList and atDualFormatList, but
     * nothing here computes them or checks them against the list sizes.
     */
    public int dwVideoCount   ;
    public int dwAudioCount   ;
    public int dwDualCount   ;
    public EmVideoQuality emVideoQuality   ; //会议质量
    public EmMeetingSafeType emMeetingType    ;    //会议信息安全设置
    public EmMtOpenMode emMeetingSafe;   //会议类型
    public EmMtDualMode emDualMode;   // 双流模式
    public List<TMTVideoFormatList> atVideoFormatList;   // 视频格式码率信息和帧率  VideoCount
    public List<TMTDualFormatList> atDualFormatList;   // 双流格式
    public List<TMTAudioFormatList> atAudioFormatList;   // 音频格式
    public TMTCreateConfMember tSpeaker;
    public TMTCreateConfMember tAdmin;
    /**
     * Like dwCallChaseMemberCount below, this count is separate from its list, so writers must
     * keep each count and list in step.
     */
    public int dwVipCount;
    public List<TMTCreateConfMember> atVipList;   // VIP成员列表
    public boolean bCallChase    ;   // 呼叫追加
    public int dwCallChaseMemberCount;
    public List<TMTCreateConfMember> atCallChaseList;   // 追加成员列表
    public int dwCallInterval;   //呼叫间隔
    public int dwCallTimes;   //呼叫次数
    public int dwCascadeReturnPara;
    public boolean bCascadeReturn;   //是否级联返送
    public boolean bCascadeUpload;   //是否支持级联回传
    public int dwOneReforming;
    public EmEncryptArithmetic emEncryptedType;   //加密方式
    public boolean bInitMute;
    public boolean bVoiceInspireEnable;   //声音激励
    public int dwVoiceInspireTime; //声音激励值
    public TMTCreateConfVmp tVmp;
    public TMTCreateConfPoll tPoll;
    public TMTGetMixInfo tMixInfo;
    public TMTCreateConfMultiCast tMultiCast;
    public TMTCreateConfSatellite tSatellite;
    public TMTCreateRecordRecord tRecord;
    public boolean bPublicMeeting;   //是否公开会议
    public int dwMeetingScale;   //参会者规模
}
