/*
 * Full conference description as a flat public-field record. It covers identity, timing, cascade,
 * safety, call retry, media and encryption settings, plus room, member and video-format lists and
 * the chairman, speaker and initiator objects. With no behavior, references start null and numbers
 * zero until filled. Unlike the booking record, it also carries emState and three separate count
 * fields.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

public class TMTConferenceInfo {
    public String achConfID;
    public String achMeetingID;
    public String achName;
    public String achBrief;
    public String achPassword;
    public String achStartTime;
    public String achEndTime;
    public EmRestCascadeMode emCascadeMode;
    public boolean bVoiceActivityDetection;
    public boolean bEnableAudience;
    public boolean bPublicConf;
    public boolean bDoubleFlow;
    public boolean bMuteFilter;
    public boolean bCascadeReturn;
    public int dwCascadeReturnPara;
    public boolean bCascadeUpload;
    /**
     * These three counts sit beside atRooms, atVideoFormatList and atMembers but are not computed
     * from them, so readers should not assume they match the list sizes.
     */
    public int dwRoomNum;
    public int dwVFormatNum;
    public int dwMemberNum;
    public EmMeetingSafeType emConfType;
    public EmClosedMeeting emCloseConf;
    public int dwAnonymousMt;
    public EmMtOpenMode emSafeConf;
    public EmVideoQuality emVidoQuality;
    public int dwCallInterval;
    public int dwCallTimes;
    public int dwDuration;
    public int dwBitrate;
    public EmMtDualMode emDualmode;
    public EmEncryptArithmetic emEncryptedtype;
    public boolean bEncryptedAuth;
    public boolean bVideoMeeting;
    public boolean bInitSilence;
    public boolean bInitmute;
    public boolean bPreoccpuyResouce;
    public EmRestMeetingState emState;
    public String achEncryptedkey;
    public boolean bAutoEnd;
    public int dwMaxJoinMt;
    public int dwOneReforming;
    public EmMtFecMode emFecMode;
    public List<TMTVideoFormatList> atVideoFormatList;
    public List<TMTMeetingRoom> atRooms;
    public List<TMTInviteMember> atMembers;
    public TMTCreateConfMember tChairman;
    public TMTCreateConfMember tSpeaker;
    public TMTConfInitiator tConfInitiator;
}
