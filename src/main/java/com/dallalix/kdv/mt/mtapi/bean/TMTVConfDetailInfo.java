/*
 * Holds the detailed settings of one video conference as public fields and extends TMtApi like the
 * beans around it. It has no methods of its own, so values are set and read directly. Grouped data
 * sits in nested beans such as TMTVConfRecord, TMTGetMixInfo, TMTVConfMember and
 * TMTVideoFormatList. Several fields, such as name, E164 number, bitrate, maximum join count and
 * status, also appear in TMTVConfInfo.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVmpMode;
import com.dallalix.truetouch.vconf.constant.EmAnswerMode;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtFecMode;
import com.dallalix.truetouch.vconf.constant.EmMtMaxJoinMt;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtVConfStatus;

import java.util.List;

public class TMTVConfDetailInfo extends TMtApi {

    // 加密密钥
    public String       achEncryptedKey;
    // 保密类型
    public EmMeetingSafeType            emMeetingType;
    // 申请会议资源时，是否抢占低优先级会议的资源；0-不抢占，1-抢占
    public boolean      bPreoccpuyResource;

    // 呼叫码率
    public int          dwBitrate;

    // 最大接入数
    public EmMtMaxJoinMt              emMaxJoinMt;
    
    /**
     * Recording settings are nested as a TMTVConfRecord, and the field stays null until one is
     * assigned.
     */
    public TMTVConfRecord tRecord;
    
    // 静音过滤
    public boolean      bMuteFilter;
    
    // 画面合成模式
    public EmVmpMode                     emVmpMode;

    
    // 与人数无关的性质
    // 会议保密属性
    public EmMtOpenMode emMeetingSafe;
    // 加密类型
    public EmEncryptArithmetic emEncryptedType;
    // 会议名
    public String       achConfName;
    // 会议号码
    public String       achConfE164;
    // 公共会议名
    public String       achVirtualRoomName;
    // 加入公共会议
    public boolean      bExclusive;
    // 会议时长（单位：min）
    public int          dwDuration;
    // 再参与人数
    public int          dwOneReforming;
    // 级联模式
    public EmRestCascadeMode                    emCascadeMode;
    // 会议状态
    public EmMtVConfStatus                   emConfStatus;

    // 呼叫次数
    public int          dwCallTimes;
    // 呼叫间隔
    public int          dwCallInterval;
    
    /**
     * This field is kept as a raw int rather than an enum, and no range is enforced on it here.
     */
    public int          dwAnonymousMt;
    // 是否启用声音激励
    public boolean      bVoiceInspireEnable;
    public EmMtFecMode     emFecMode;
    // 级联是否上传
    public boolean      bCascadeUpload;
    // 级联是否下传
    public boolean      bCascadeReturn;
    // 级联下传参数
    public int      dwCascadeReturnPara;
    
    // 初始静音
    public boolean      bInitMute;
    public EmAnswerMode     emAnswerMode;
    public EmMtDualMode             emDualMode;
  
    /**
     * Mixing settings use TMTGetMixInfo, the same type that TMTVideoConferenceInfo uses.
     */
    public TMTGetMixInfo tMixInfo;
    
    
    /**
     * This count goes with atExUser, but nothing in this class keeps it equal to the array length,
     * so set both together.
     */
    public int          dwExUsrNum;
    public TMTVConfMember[] atExUser;
    
    /**
     * This count goes with atVideoFormatList and, like dwExUsrNum, is not derived from the list
     * size.
     */
    public int dwVideoCount;
    public List<TMTVideoFormatList> atVideoFormatList;
   
}
