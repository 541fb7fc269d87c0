/*
 * Carries the settings for a meeting in one mutable object extending MtApi: enum modes, encryption
 * key and type, mute, voice-inspire and password options, and VIP, video, dual and audio format
 * lists, each beside a separate count. It also holds nested record, satellite, speaker, admin,
 * mix, vmp and poll settings. Callers fill it either field by field after the empty constructor or
 * all at once through the full constructor.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;

import java.util.List;

public class TVMeetingParam extends MtApi {

    public EmClosedMeeting emClosedMeeting;
    public EmMtDualMode emDualmode;
    public String achEncryptedkey;
    public EmEncryptArithmetic emEncryptedtype;
    public boolean bInitmute;
    public EmMtOpenMode emMeetingsafe;
    public EmMeetingSafeType emMeetingtype;
    public int dwMeetingScale;
    public int dwOneReforming;
    public boolean bVoiceInspireEnable;
    public int dwVoiceInspireTime;
    public String achPassword;
    public boolean bPublicmeeting;
    /**
     * This count is stored apart from atViplist. Nothing here keeps the two equal, so callers set
     * both; the same holds for the three format counts and their lists.
     */
    public int dwVipNum;
    public List<TMTTemplateAccount> atViplist;
    public TMTCreateRecordRecord tRecord;
    public TMTCreateConfSatellite tSatellite;
    public TMTTemplateAccount tSpeaker;
    public TMTTemplateAccount tAdmin;
    public int dwVFormatNum;
    public List<TMTVideoFormatList> atVideoFormatList;
    public int dwDualFormatNum;
    public List<TMTDualFormatList> atDualFormatList;
    public int dwAFormatNum;
    public List<TMTAudioFormatList> atAudioFormatList;
    public TMTSetMixInfo tMixInfo;
    public TMTCreateConfVmp tVmp;
    public TMTCreateConfPoll tPoll;

    /**
     * Leaves every field at its Java default: null for objects and enums, 0 for ints, false for
     * booleans.
     */
    public TVMeetingParam() {
    }

    /**
     * Copies each argument into the field of the same name, in declaration order, with no checks.
     * Lists and nested objects are stored by reference, so later changes the caller makes to them
     * show through this object.
     */
    public TVMeetingParam(EmClosedMeeting emClosedMeeting, EmMtDualMode emDualmode, String achEncryptedkey,
            EmEncryptArithmetic emEncryptedtype, boolean bInitmute, EmMtOpenMode emMeetingsafe,
            EmMeetingSafeType emMeetingtype, int dwMeetingScale, int dwOneReforming, boolean bVoiceInspireEnable,
            int dwVoiceInspireTime, String achPassword, boolean bPublicmeeting, int dwVipNum,
            List<TMTTemplateAccount> atViplist, TMTCreateRecordRecord tRecord, TMTCreateConfSatellite tSatellite,
            TMTTemplateAccount tSpeaker, TMTTemplateAccount tAdmin, int dwVFormatNum,
            List<TMTVideoFormatList> atVideoFormatList, int dwDualFormatNum, List<TMTDualFormatList> atDualFormatList,
            int dwAFormatNum, List<TMTAudioFormatList> atAudioFormatList, TMTSetMixInfo tMixInfo, TMTCreateConfVmp tVmp,
            TMTCreateConfPoll tPoll) {
        this.emClosedMeeting = emClosedMeeting;
        this.emDualmode = emDualmode;
        this.achEncryptedkey = achEncryptedkey;
        this.emEncryptedtype = emEncryptedtype;
        this.bInitmute = bInitmute;
        this.emMeetingsafe = emMeetingsafe;
        this.emMeetingtype = emMeetingtype;
        this.dwMeetingScale = dwMeetingScale;
        this.dwOneReforming = dwOneReforming;
        this.bVoiceInspireEnable = bVoiceInspireEnable;
        this.dwVoiceInspireTime = dwVoiceInspireTime;
        this.achPassword = achPassword;
        this.bPublicmeeting = bPublicmeeting;
        this.dwVipNum = dwVipNum;
        this.atViplist = atViplist;
        this.tRecord = tRecord;
        this.tSatellite = tSatellite;
        this.tSpeaker = tSpeaker;
        this.tAdmin = tAdmin;
        this.dwVFormatNum = dwVFormatNum;
        this.atVideoFormatList = atVideoFormatList;
        this.dwDualFormatNum = dwDualFormatNum;
        this.atDualFormatList = atDualFormatList;
        this.dwAFormatNum = dwAFormatNum;
        this.atAudioFormatList = atAudioFormatList;
        this.tMixInfo = tMixInfo;
        this.tVmp = tVmp;
        this.tPoll = tPoll;
    }

}
