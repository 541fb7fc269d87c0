/*
 * Holds one meeting template's settings as public fields, with no behaviour of its own. Lists of
 * these travel inside TMTCommonTemplatesList, whose Gson adapters write and read this class's enum
 * fields by ordinal, and emResolution by that enum's value field.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

public class TMTCommonTemplateMember extends TMtApi {

    /**
     * 模板ID
     */
    public String achTemplateID;

    /**
     * 模板名字
     */
    public String achName;

    /**
     * 会议码率
     */
    public int dwBitrate;

    /**
     * 会议时长
     */
    public int dwDuration;

    /**
     * 禁视频
     */
    public boolean bInitmute;

    /**
     * 禁音频
     */
    public boolean bInitSilence;

    /**
     * 分辨率
     */
    public EmMtResolution emResolution;

    /**
     * 双流格式
     */
    public EmMtDualMode emDualmode;

    /**
     * 语音激励是否开启
     */
    public boolean bVoiceActivityDetection;

    /**
     * 会议基于画面质量
     */
    public EmVideoQuality emVidoQuality;

    /**
     * TRUE为公开会议
     */
    public boolean bPublicConf;

    /**
     * 最大入会终端数
     */
    public int dwMaxJoinMt;

    public EmClosedMeeting emCloseConf;

    /**
     * Typed as EmMtOpenMode despite its name, so it is written and read by that enum's ordinal
     * adapter, not by the EmMeetingSafeType one.
     */
    public EmMtOpenMode emSafeConf;

    public EmMeetingSafeType emMeetingtype;

    public EmEncryptArithmetic emEncryptedtype;

    /**
     * 加密密钥
     */
    public String achEncryptedkey;

    /**
     * 是否验证加密密钥
     */
    public boolean bEncryptedAuth;

    /**
     * 时延重整时长
     */
    public int dwOneReforming;

}
