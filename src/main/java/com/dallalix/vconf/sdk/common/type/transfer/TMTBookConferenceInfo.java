/*
 * Public-field record describing a conference to book, with no constructor or logic, so a new
 * instance starts with references null, ints 0 and booleans false. Nested blocks such as
 * tChairman, tSpeaker, tVmp, tPoll, tMix, tRecordAttr and tDCSAttr, and the lists, must each be
 * created by the caller before their fields are set.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

public class TMTBookConferenceInfo {
   public String achConfID;
   public String achName;
   public int dwRealConfType;
   public String achPassword;
   public String achEncryptedkey;
   public EmEncryptArithmetic emEncryptedtype;
   public EmClosedMeeting emCloseConf;
   public EmMeetingSafeType emConfType;
   public EmMtOpenMode emSafeConf;
   /**
    * Times are plain strings, and nothing here checks their format, so parsing is left to the
    * reader.
    */
   public String achStartTime;
   public String achEndTime;
   public boolean bMuteFilter;
   public boolean bAutoEnd;
   public boolean bPublicConf;
   public boolean bEnableAudience;
   public int dwMaxJoinMt;
   public int dwAnonymousMt;
   public int dwInvitedMtNum;
   public int dwOneReforming;
   public EmMtDualMode emDualmode;
   public EmMtFecMode emFecMode;
   public int dwBitrate;
   public int dwCallTimes;
   public int dwCallInterval;
   public boolean bPreoccpuyResouce;
   public boolean bPollEnable;
   public boolean bMixEnable;
   public boolean bInitmute;
   public boolean bInitSilence;
   public boolean bVoiceActivityDetection;
   public int dwCascadeReturnPara;
   public boolean bCascadeUpload;
   public boolean bDoubleFlow;
   public int dwDuration;
   public String achMeetingID;
   public boolean bCascadeReturn;
   public TMTConfInitiator tConfInitiator;
   public boolean bVmpEnable;
   public EmVideoQuality emVidoQuality;
   public EmCallMode emCallMode;
   public EmRestCascadeMode emCascadeMode;
   public TMTCreateConfMember tChairman;
   public TMTCreateConfMember tSpeaker;
   public TMTConfVMPInfo tVmp;
   public TMTConfPollInfo tPoll;
   public TMTConfMixInfo tMix;
   public boolean bEncryptedAuth;
   public TMTRecordAttribute tRecordAttr;
   /**
    * This list and dwKeepCallNum are set separately, and neither is derived from the other, so the
    * code that fills the list must set both.
    */
   public List<TMTCreateConfMember> atKeepCallingMembers;
   public int dwKeepCallNum;
   public TMTDCSAttribute tDCSAttr;
   public List<TMTVideoFormatList> atVideoFormatList;
}
