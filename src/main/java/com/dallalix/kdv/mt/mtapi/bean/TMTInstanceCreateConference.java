/*
 * Full request for creating a conference: name, id, password, duration, bit rate, capacity, safety
 * and encryption, video quality and dual-stream mode, cascade options, start-up mute and silence,
 * voice activity, call retries, and sections for invited members, VIPs, chairman, speaker, mix,
 * VMP, poll, recording and DCS.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmCallMode;
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVConfCreateType;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;

import java.util.List;

public class TMTInstanceCreateConference extends TMtApi {
	public String achName;
	public String achVConfId;
	public String achPassword;
	public int dwDuration;
	public int dwBitrate;
	public int dwMaxJoinMt;
	/**
	 * Go by the types: emMeetingtype holds an EmMeetingSafeType while emSafeConf holds an
	 * EmMtOpenMode.
	 */
	public EmMeetingSafeType emMeetingtype;
	public EmMtOpenMode emSafeConf;
	public EmEncryptArithmetic emEncryptedtype;
	public String achEncryptedkey;
	public boolean bEncryptedAuth;
	public EmClosedMeeting emCloseConf;
	public EmVideoQuality emVidoQuality;
	public EmMtDualMode emDualmode;
	public EmRestCascadeMode emCascadeMode;
	public boolean bCascadeUpload;
	public boolean bCascadeReturn;
	public int dwCascadeReturnPara;
	public boolean bPublicConf;
	public boolean bAutoEnd;
	public boolean bPreoccpuyResouce;
	public boolean bInitmute;
	public boolean bInitSilence;
	public boolean bVoiceActivityDetection;
	public int dwVacinterval;
	public EmCallMode emCallMode;
	public int dwCallTimes;
	public int dwCallInterval;
	/**
	 * dwVFormatNum, dwIMemberNum and dwVipNum are separate fields; nothing here keeps them in step
	 * with the sizes of their lists.
	 */
	public int dwVFormatNum;
	public List<TMTVideoFormatList> atVideoFormatList;
	public int dwIMemberNum;
	public List<TMTInviteMember> atInviteMembers;
	public int dwVipNum;
	public List<TMTCreateConfMember> atViplist;
	public TMTCreateConfMember tChairman;
	public TMTCreateConfMember tSpeaker;
	public TMTConfMixInfo tMix;
	public TMTConfVMPInfomation tVmp;
	public TMTConfPollInfomation tPoll;
	public TMTRecordAttribute tRecordAttr;
	public TMTDCSAttribute tDCSAttr;
	public EmVConfCreateType emVConfCreateType;
}
