/*
 * Holds the settings of a personal meeting template as package-private fields, with no methods of
 * its own, so values are set and read by other code in this package or by the TMtApi parent. The
 * fields cover access (ID, password, encryption), call behaviour, the chairman, speaker and invite
 * members, media capability lists, and nested mix, VMP, record, poll, multicast and satellite
 * settings. Several collections have a separate count field beside them. Nothing in the class
 * keeps each count equal to the size of its collection.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmCallMode;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtFecMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;

import java.util.List;

/**
 * Inherits from TMtApi and adds only data. It has no constructor, so every field starts at its
 * Java default until assigned.
 */
public class TMTPeronalTemplate extends TMtApi {
    String achTemplateID; // 模板ID
    String achPassword; // 密码
    int dwMaxJoinMt;         // 最大参加终端数
    boolean bInitSilence;             // 入会是否静音

    boolean bInitmute;                // 入会是否哑音

    String achName;                   // 会议名
    int dwDuration;         // 会议时长

    boolean bDoubleFlow;      // 是否开启双流功能

    boolean bCallChase;               // 是否进行呼叫追呼

    int dwCallTimes;          // 呼叫追呼次数

    boolean bPublicConf;              // 是否公开会议

    boolean bAutoEnd;                 // 是否自动结束会议

    boolean bCascadeUpload;           // 是否级联上传

    boolean bPreoccpuyResouce;        // 是否自动预占资源

    boolean bEncryptedAuth;           // 是否开启入会密码认证

    TMTRecordAttribute tRecordAttr;
    EmVideoQuality emVidoQuality;            // 会议画面质量

    EmRestCascadeMode emCascadeMode;           // 混音级联策略

    TMTCreateConfMember tChairman;                // 指定的主席终端信息

    TMTCreateConfMember tSpeaker;                 // 指定的发言人信息

    int dwOneReforming;

    EmMeetingSafeType emMeetingtype;          // 会议安全类型的定义

    EmMtOpenMode emSafeConf;


    // 呼叫属性
    int dwCallInterval;         // 呼叫间隔
    EmCallMode emCallMode;             // 呼叫模式

    TMTCreateConfMember[] atInviteMembers;          // 邀请其他终端,列表用数组传送

    // 设备属性
    String achEncryptedkey;           // 会议密钥

    EmEncryptArithmetic emEncryptedtype;          // 加密类型

    /**
     * Count of invite entries, held apart from the atInviteMembers array. A reader that trusts
     * this number without checking the array length can go past its end.
     */
    int dwIMemberNum;                  // 邀请列表个数
    int dwKeepCallNum;

    /**
     * These lists start as null, not empty. Code that reads them must check for null before it
     * iterates or compares sizes with dwKeepCallNum or dwVipNum.
     */
    List<TMTCreateConfMember> atKeepCallingMembers = null;//重点成员
    List<TMTCreateConfMember> atViplist = null;// vip列表
    int dwVipNum;

    // 混音属性
    TMTConfMixInfo tMix;

    // 带宽
    int dwBitrate;

    EmMtDualMode emDualmode;

    // 会议特有
    int dwAFormatNum;          // 音频能力的数目
    /**
     * These format counts pair with the three capability lists below. The lists also default to
     * null, so a count above zero does not prove that its list exists.
     */
    int dwVFormatNum;// 视频能力的数目
    int dwDFormatNum;
    List<TMTAudioFormatList> atAudioFormatList = null; // 支持的音频能力列表
    List<TMTVideoFormatList> atVideoFormatList = null; // 支持的视频能力列表
    List<TMTDualFormatList> atDualFormatList = null; // 支持的双流能力列表

    // VAD属性
    boolean bVoiceActivityDetection;  // 语音激活检测开关
    int dwVacinterval;               // vac间隔

    EmClosedMeeting emCloseConf;    // 定义闭/封锁会议

    TMTConfVMPInfo tVmp;

    int dwAnonymousMt;        // 是否允许匿名入会

    boolean bMuteFilter;      // 噪音过滤开关

    EmMtFecMode emFecMode;                  // FEC纠错

    int dwCascadeReturnPara;          // 级联返送参数

    boolean bCascadeReturn;           // 是否级联返送

    TMTConfRecordInfo tRecord; // 录像信息

    TMTDCSAttribute tDCSAttr; //Dcs属性

    TMTConfMultiCastInfo tMultiCast; // 会议的组播模板信息

    TMTConfPollInfo tPoll; // 会议轮询模块信息

    TMTConfSatelliteInfo tSatellite;


}
